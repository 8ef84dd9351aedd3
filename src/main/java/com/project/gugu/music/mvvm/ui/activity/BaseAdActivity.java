package com.project.gugu.music.mvvm.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.project.gugu.music.service.eventbus.events.EventBusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity: the content view from getContentView() or else getLayoutId(), the title, the top
 * ad banner and the event-bus subscription (while the activity exists).
 */
public abstract class BaseAdActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected View getContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getContentView();
        if (contentView != null) {
            setContentView(contentView);
        } else {
            setContentView(getLayoutId());
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void setActivityTitle(int stringRes) {
        setTitle(stringRes);
    }

    /**
     * The banner comes from the ad service; no ad is ever loaded here, so nothing is shown.
     */
    protected void initTopBanner(boolean top) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusEvent event) {
    }
}
