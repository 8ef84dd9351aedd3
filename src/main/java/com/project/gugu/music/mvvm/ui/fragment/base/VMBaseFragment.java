package com.project.gugu.music.mvvm.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment: the subclass's content view is kept as mContentView inside a frame, so the
 * status layouts can take its place in that frame.
 */
public abstract class VMBaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    protected View mContentView;

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContentView = onCreateContentView(inflater, container);
        // A content view kept from an earlier view of this fragment leaves its old frame first.
        if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(mContentView);
        return frame;
    }

    public void loadData() {
    }

    public void onSubscribe() {
    }
}
