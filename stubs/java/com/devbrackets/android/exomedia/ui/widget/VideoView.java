// Stand-in for ExoMedia's VideoView: plays a Uri through android.media.MediaPlayer on a SurfaceView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;

public class VideoView extends FrameLayout implements SurfaceHolder.Callback {

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenReady;
    private int bufferPercent;
    private SurfaceHolder surfaceHolder;

    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnSeekCompletionListener seekCompletionListener;
    private AnalyticsListener analyticsListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (playWhenReady) {
                    mp.start();
                }
                reportState(Player.STATE_READY);
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                reportState(Player.STATE_ENDED);
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                prepared = false;
                reportState(Player.STATE_IDLE);
                if (errorListener != null) {
                    errorListener.onError(new Exception("MediaPlayer error " + what + ", " + extra));
                }
                return true;
            });
            mediaPlayer.setOnSeekCompleteListener(mp -> {
                if (analyticsListener != null) {
                    analyticsListener.onSeekProcessed(eventTime());
                }
                if (seekCompletionListener != null) {
                    seekCompletionListener.onSeekComplete();
                }
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }
        return mediaPlayer;
    }

    private AnalyticsListener.EventTime eventTime() {
        long position = getCurrentPosition();
        // Every event time here carries an empty timeline, window 0, no media period and a total
        // buffered duration of 0. ExoPlayer's own events carry the player's current timeline and
        // buffering figures.
        return new AnalyticsListener.EventTime(SystemClock.elapsedRealtime(), Timeline.EMPTY, 0, null,
                position, Timeline.EMPTY, 0, null, position, 0);
    }

    private void reportState(int playbackState) {
        if (analyticsListener != null) {
            analyticsListener.onPlayerStateChanged(eventTime(), playWhenReady, playbackState);
        }
    }

    public void setVideoURI(Uri uri) {
        MediaPlayer mp = player();
        mp.reset();
        prepared = false;
        // Local media counts as fully buffered; streams report through the buffering listener.
        boolean local = uri.getScheme() == null || "file".equals(uri.getScheme());
        bufferPercent = local ? 100 : 0;
        try {
            // A local path comes percent-encoded (as ExoPlayer's file source takes it): open the decoded path.
            if (local) mp.setDataSource(uri.getPath());
            else mp.setDataSource(getContext(), uri);
            mp.prepareAsync();
            reportState(Player.STATE_BUFFERING);
        } catch (Exception e) {
            reportState(Player.STATE_IDLE);
            if (errorListener != null) {
                errorListener.onError(e);
            }
        }
    }

    public void start() {
        playWhenReady = true;
        if (prepared) {
            mediaPlayer.start();
            reportState(Player.STATE_READY);
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared) {
            mediaPlayer.pause();
            reportState(Player.STATE_READY);
        }
    }

    public void stopPlayback() {
        playWhenReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        prepared = false;
        reportState(Player.STATE_IDLE);
    }

    public void reset() {
        stopPlayback();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playWhenReady = false;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercent;
    }

    public void setVolume(float volume) {
        player().setVolume(volume, volume);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener listener) {
        seekCompletionListener = listener;
    }

    public void setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
    }

    /**
     * MediaPlayer exposes no ID3 frames, so there is nothing to report to the listener.
     */
    public void setId3MetadataListener(MetadataOutput listener) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
