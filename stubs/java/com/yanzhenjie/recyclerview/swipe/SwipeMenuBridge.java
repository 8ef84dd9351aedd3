// Stand-in for SwipeRecyclerView 1.x's SwipeMenuBridge: the tapped menu item and its row.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final com.yanzhenjie.recyclerview.SwipeMenuBridge mBridge;
    private final int mAdapterPosition;

    SwipeMenuBridge(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge, int adapterPosition) {
        mBridge = bridge;
        mAdapterPosition = adapterPosition;
    }

    /** -1 for the right menu, 1 for the left one. */
    public int getDirection() {
        return mBridge.getDirection();
    }

    /** The position of the item in its menu. */
    public int getPosition() {
        return mBridge.getPosition();
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mBridge.closeMenu();
    }
}
