/*
 * Holds one partial wake lock and one high-performance Wi-Fi lock, which are taken and given back
 * together.
 */
package com.project.gugu.music.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

/**
 * Keeps the CPU and Wi-Fi awake while the player plays.
 */
public class LockManager {

    private static final String TAG = "gugu:LockManager";

    private final PowerManager.WakeLock wakeLock;
    private final WifiManager.WifiLock wifiLock;

    public LockManager(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // Not reference-counted, so one release frees the lock however many acquires came before;
        // with the isHeld checks, repeated acquire or release calls are harmless.
        wakeLock.setReferenceCounted(false);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG);
        wifiLock.setReferenceCounted(false);
    }

    public void acquireWifiAndCpu() {
        if (!wakeLock.isHeld()) {
            // No timeout: the lock stays held until releaseWifiAndCpu.
            wakeLock.acquire();
        }
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    public void releaseWifiAndCpu() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }
}
