/*
 * Wraps one MediaSessionCompat for the player. Transport callbacks from the session are forwarded
 * to the service binder on the given handler. updatePlaybackState and updateMetaData push the
 * binder's current state, position and duration into the session, which is active from
 * construction until release.
 */
package com.project.gugu.music.utils.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.project.gugu.music.mvvm.player.IMusicServiceStub;
import com.project.gugu.music.service.database.collect.model.MusicEntity;

/**
 * The player's media session: item metadata, playback state, and transport controls that reach
 * the service through its binder.
 */
public class MediaSessionManager {

    private static final String TAG = "MediaSessionManager";
    /**
     * The same set of actions is advertised in every state, even when stopped.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;

    private final IMusicServiceStub control;
    private final MediaSessionCompat mediaSession;

    public MediaSessionManager(IMusicServiceStub control, Context context, Handler handler) {
        this.control = control;
        mediaSession = new MediaSessionCompat(context, TAG);
        // The callbacks run on the given handler's thread.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                // playPause is used only when not already playing, so a repeated play command
                // cannot pause.
                if (!control.isPlaying()) {
                    control.playPause();
                }
            }

            @Override
            public void onPause() {
                control.pause();
            }

            @Override
            public void onSkipToNext() {
                control.next();
            }

            @Override
            public void onSkipToPrevious() {
                control.prev();
            }

            @Override
            public void onStop() {
                control.stop();
            }

            @Override
            public void onSeekTo(long pos) {
                control.seekTo(pos);
            }
        }, handler);
        mediaSession.setActive(true);
    }

    public void updatePlaybackState() {
        int state;
        // The binder reports the state as a PlayerState ordinal, which is mapped back by index; a
        // value outside the enum would throw ArrayIndexOutOfBoundsException.
        PlayerConstants.PlayerState playerState = PlayerConstants.PlayerState.values()[control.getPlayerState()];
        switch (playerState) {
            case PLAYING:
                state = PlaybackStateCompat.STATE_PLAYING;
                break;
            case PAUSED:
                state = PlaybackStateCompat.STATE_PAUSED;
                break;
            case BUFFERING:
                state = PlaybackStateCompat.STATE_BUFFERING;
                break;
            // Any other state, such as UNKNOWN, is shown as stopped.
            default:
                state = PlaybackStateCompat.STATE_STOPPED;
                break;
        }
        // Speed 1f lets controllers advance the position themselves from the moment of this
        // update.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, control.getCurrentPosition(), 1f)
                .build());
    }

    public void updateMetaData(MusicEntity item, Bitmap art, long durationMs) {
        // A null item leaves the last metadata in place.
        if (item == null) {
            return;
        }
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.getChannelTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs);
        // Without art, the album art key is left out instead of being set to null.
        if (art != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, art);
        }
        mediaSession.setMetadata(builder.build());
    }

    public void updateMetaData(MusicEntity item, Bitmap art) {
        // Both shorter forms take the duration from the binder at the time of the call.
        updateMetaData(item, art, control.getDuration());
    }

    public void updateMetaData(MusicEntity item) {
        updateMetaData(item, null, control.getDuration());
    }

    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }

    public void release() {
        // Deactivates, then releases; the session cannot be used afterwards.
        mediaSession.setActive(false);
        mediaSession.release();
    }
}
