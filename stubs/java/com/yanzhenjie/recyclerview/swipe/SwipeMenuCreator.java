// Stand-in for SwipeRecyclerView 1.x's SwipeMenuCreator: builds the left and right menus of a row.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator extends com.yanzhenjie.recyclerview.SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);

    @Override
    default void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu,
                              com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int viewType) {
        onCreateMenu(new SwipeMenu(leftMenu), new SwipeMenu(rightMenu), viewType);
    }
}
