package com.project.gugu.music.ui.interfaces;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.project.gugu.music.service.database.collect.model.MusicEntity;

/**
 * Receives the player service's item, state and progress updates (on the main thread).
 */
public interface OnVideoStateListener {

    void onProgressUpdate(long currentProgress, long duration, int bufferPercent);

    void onVideoState(PlayerConstants.PlayerState state);

    void onVideoInfo(MusicEntity item);
}
