package com.project.gugu.music.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.service.eventbus.events.EventBusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the screen while the player window is in state 5; leaving it returns the window to the
 * bottom bar (state 1), and the window leaving state 5 closes it (event 11).
 */
public class FullScreenPlayerActivity extends AppCompatActivity {

    /** The window state this screen holds. */
    protected int windowState() {
        return 5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        PlayManager.changeWindowState(windowState());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (PlayManager.getWindowState() == windowState()) {
            PlayManager.changeWindowState(1);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusEvent event) {
        if (event.getEventType() == 11) {
            finish();
        }
    }
}
