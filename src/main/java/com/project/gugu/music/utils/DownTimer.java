package com.project.gugu.music.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread: every interval it reports the time left, and when the total
 * time has passed it reports the end. cancel stops it without a report.
 */
public class DownTimer {

    public interface TimeListener {
        void onFinish();

        void onInterval(long remain);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mTotalTime;
    private long mIntervalTime = 1000;
    private long mEndTime;
    private TimeListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            final long remain = mEndTime - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                if (mListener != null) mListener.onFinish();
                return;
            }
            if (mListener != null) mListener.onInterval(remain);
            mHandler.postDelayed(this, Math.min(mIntervalTime, remain));
        }
    };

    public void setTotalTime(long totalTime) {
        mTotalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        mIntervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        mListener = listener;
    }

    public void start() {
        mHandler.removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + mTotalTime;
        mHandler.postDelayed(mTick, Math.min(mIntervalTime, mTotalTime));
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
    }
}
