package com.project.gugu.music.ui.activity;

/**
 * Holds the screen while the player window is in state 6 (locked); leaving it returns the window
 * to the bottom bar (state 1), and the window leaving state 6 closes it (event 11).
 */
public class LockScreenActivity extends FullScreenPlayerActivity {

    @Override
    protected int windowState() {
        return 6;
    }
}
