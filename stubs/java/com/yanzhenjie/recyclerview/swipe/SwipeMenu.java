// Stand-in for SwipeRecyclerView 1.x's SwipeMenu: adds items to the androidx library's menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenu {

    private final com.yanzhenjie.recyclerview.SwipeMenu mMenu;

    SwipeMenu(com.yanzhenjie.recyclerview.SwipeMenu menu) {
        mMenu = menu;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mMenu.addMenuItem(item);
    }
}
