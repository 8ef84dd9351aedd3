package com.project.gugu.music.mvvm.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Play mode and play order of the service's queue. Modes: 0 in order (stops after the last item),
 * 1 repeat the current item, 2 repeat the list. Positions move over the order list, which is the
 * queue order or, with shuffle on, a shuffled copy of it.
 */
public class PlayQueueManager {

    public static final int MODE_ORDER = 0;
    public static final int MODE_REPEAT_ONE = 1;
    public static final int MODE_REPEAT_LIST = 2;

    private static final PlayQueueManager INSTANCE = new PlayQueueManager();

    private int playMode = MODE_ORDER;
    private boolean shuffle = false;
    private final List<Integer> orderList = new ArrayList<>();
    private final List<Integer> shuffleList = new ArrayList<>();

    public static PlayQueueManager getInstance() {
        return INSTANCE;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    /**
     * Switches between the queue order and a freshly shuffled order of the same size.
     */
    public void switchShuffle(int size) {
        shuffle = !shuffle;
        initOrderList(size);
    }

    public void initOrderList(int size) {
        orderList.clear();
        for (int i = 0; i < size; i++) {
            orderList.add(i);
        }
        shuffleList.clear();
        shuffleList.addAll(orderList);
        if (shuffle) {
            Collections.shuffle(shuffleList);
        }
    }

    private List<Integer> playOrder(int size) {
        if (orderList.size() != size) {
            initOrderList(size);
        }
        return shuffle ? shuffleList : orderList;
    }

    /**
     * The position after current in the play order; after the last one, the first again unless the
     * mode is 0, which gives -1. An unknown current gives the first. -1 for an empty queue.
     */
    public int getNextPosition(int size, int current) {
        if (size <= 0) {
            return -1;
        }
        List<Integer> order = playOrder(size);
        int index = order.indexOf(current) + 1;
        if (index < size) {
            return order.get(index);
        }
        return playMode == MODE_ORDER ? -1 : order.get(0);
    }

    /**
     * The position before current in the play order; before the first one, the last in modes 1 and
     * 2, the first again in mode 0. -1 for an empty queue.
     */
    public int getPreviousPosition(int size, int current) {
        if (size <= 0) {
            return -1;
        }
        List<Integer> order = playOrder(size);
        int index = order.indexOf(current) - 1;
        if (index >= 0) {
            return order.get(index);
        }
        return playMode == MODE_ORDER ? order.get(0) : order.get(size - 1);
    }
}
