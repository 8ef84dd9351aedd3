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

    /** The androidx list hands the creator a row's position; the app's creator gets its view type. */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        super.setSwipeMenuCreator(creator == null ? null : (com.yanzhenjie.recyclerview.SwipeMenuCreator)
                (left, right, position) -> creator.onCreateMenu(left, right, getOriginAdapter().getItemViewType(position)));
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        setOnItemMenuClickListener(listener == null ? null
                : (bridge, adapterPosition) -> listener.onItemClick(new SwipeMenuBridge(bridge, adapterPosition)));
    }
}
