// Stand-in for SwipeRecyclerView 1.x's SwipeMenuRecyclerView: the old names on the androidx SwipeRecyclerView.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SwipeMenuRecyclerView extends SwipeRecyclerView {

    public interface LoadMoreListener extends SwipeRecyclerView.LoadMoreListener {
    }

    public interface LoadMoreView extends SwipeRecyclerView.LoadMoreView {
    }

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        setOnItemMenuClickListener(listener == null ? null
                : (bridge, adapterPosition) -> listener.onItemClick(new SwipeMenuBridge(bridge, adapterPosition)));
    }
}
