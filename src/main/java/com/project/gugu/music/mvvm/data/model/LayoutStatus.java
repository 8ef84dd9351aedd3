package com.project.gugu.music.mvvm.data.model;

/**
 * What a list screen shows: the loading view, the empty view, the list or the error view.
 */
public enum LayoutStatus {
    STATUS_LOADING,
    STATUS_EMPTY,
    STATUS_SUCCESS,
    STATUS_ERROR
}
