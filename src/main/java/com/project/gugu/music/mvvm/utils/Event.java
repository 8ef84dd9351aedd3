package com.project.gugu.music.mvvm.utils;

/**
 * Wraps a value posted through LiveData that must be consumed once (a toast, a navigation).
 */
public class Event<T> {

    private final T mContent;
    private boolean mHandled;

    public Event(T content) {
        mContent = content;
    }

    /**
     * Returns the content the first time, then null.
     */
    public synchronized T getContentIfNotHandled() {
        if (mHandled) {
            return null;
        }
        mHandled = true;
        return mContent;
    }

    public T peekContent() {
        return mContent;
    }
}
