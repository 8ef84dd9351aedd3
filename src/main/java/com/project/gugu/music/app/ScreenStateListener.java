package com.project.gugu.music.app;

/** Told when the screen turns on or off and when the user unlocks the device. */
public interface ScreenStateListener {
    void onScreenOn();

    void onScreenOff();

    void onUserPresent();
}
