/*
 * A text-only footer view driven by the swipe recycler view's load-more callbacks: each callback
 * sets its visibility and text. It starts hidden. The list hands over a listener in
 * onWaitToLoadMore, and from then on a tap shows the loading text and asks that listener for the
 * next page.
 */
package com.project.gugu.music.ui.customview.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.project.gugu.music.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The list's footer: shows that the next page loads, that there is no more, or an error; a tap
 * asks for the next page.
 */
public class LoadMoreFooterView extends TextView implements SwipeMenuRecyclerView.LoadMoreView {

    private SwipeRecyclerView.LoadMoreListener mListener;

    public LoadMoreFooterView(Context context) {
        super(context);
        // The padding is 16dp in pixels; at density 2.0, for example, that is 32 pixels on each
        // side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        // Taps do nothing until onWaitToLoadMore has supplied a listener.
        setOnClickListener(v -> {
            if (mListener != null) {
                onLoading();
                mListener.onLoadMore();
            }
        });
        setVisibility(View.GONE);
    }

    @Override
    public void onLoading() {
        setVisibility(View.VISIBLE);
        setText(R.string.status_loading);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        // While more pages remain nothing changes here; at the end the footer shows the no-more
        // text, or hides when the list is empty.
        if (!hasMore) {
            setVisibility(dataEmpty ? View.GONE : View.VISIBLE);
            setText(R.string.load_more_none);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        mListener = loadMoreListener;
        setVisibility(View.VISIBLE);
        setText(R.string.load_more);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(View.VISIBLE);
        setText(errorMessage);
    }
}
