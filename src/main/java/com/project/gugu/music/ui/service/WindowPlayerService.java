/*
 * Plays a queue of music entities in a floating window, through either the YouTube web player or a
 * native ExoMedia VideoView, depending on mPlayerType. Clients bind through IMusicServiceStub or
 * send start intents. The play and queue methods set mPlayQueue and mPlayingPos, and
 * playCurrentAndNext then builds the window through setupPlayer and starts the selected engine.
 * Callbacks from both engines write the shared playerState field, which is then pushed to the
 * static listener list, a sticky EventBus event and the media session, and each state change
 * rebuilds the foreground notification. While playing, a one-second Rx interval feeds progress to
 * the listeners. stopService tears everything down and, when asked, ends the whole process.
 */
package com.project.gugu.music.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.project.gugu.music.R;
import com.project.gugu.music.app.ForegroundCallbacks;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.player.IMusicServiceStub;
import com.project.gugu.music.mvvm.player.PlayQueueManager;
import com.project.gugu.music.player.FloatingWindow;
import com.project.gugu.music.player.PlayerType;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.entity.AppConfig;
import com.project.gugu.music.service.eventbus.events.EventBusEvent;
import com.project.gugu.music.service.eventbus.events.PlayerStateChangeEvent;
import com.project.gugu.music.service.presenter.HistoryPlayPresenter;
import com.project.gugu.music.ui.activity.FullScreenPlayerActivity;
import com.project.gugu.music.ui.activity.LockScreenActivity;
import com.project.gugu.music.ui.activity.MainActivity;
import com.project.gugu.music.ui.interfaces.OnVideoStateListener;
import com.project.gugu.music.utils.AppUtils;
import com.project.gugu.music.utils.LanguageUtil;
import com.project.gugu.music.utils.LockManager;
import com.project.gugu.music.utils.PrefsUtils;
import com.project.gugu.music.utils.player.AudioReactor;
import com.project.gugu.music.utils.player.MediaSessionManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing the window listener and the two ExoMedia listeners makes this service the callback
 * target for the floating window's buttons and for native player preparation and errors.
 */
public class WindowPlayerService extends Service implements FloatingWindow.OnFloatingWindowListener, OnPreparedListener, OnErrorListener {

    public static final String TAG = "WindowPlayerService";
    public static final boolean DEBUG = false;
    /**
     * Holds at most one interval subscription. set() disposes the previous one, and a non-null
     * get() is how isProgressLoopRunning tells that the loop is active.
     */
    private final SerialDisposable progressUpdateDisposable = new SerialDisposable();
    /**
     * Used for binding to this service
     */
    private IMusicServiceStub mBindStub = new IMusicServiceStub(this);
    /**
     * Set true only when createNotification takes the media-style branch, and cleared in
     * cancelNotification. HeadsetReceiver ignores every broadcast while it is false.
     */
    private boolean isRunningForeground = false;
    DefaultPlayerUiController ytPlayerUiController;
    /**
     * The newest start id from onStartCommand, passed to stopSelf. It stays -1 until a start
     * command arrives.
     */
    private int mServiceStartId = -1;
    protected AudioReactor audioReactor;
    private LockManager lockManager;
    private NotificationCompat.Action playPauseAction;
    public static final String FROM_MEDIA_BUTTON = "media";
    boolean mServiceInUse = false;

    private WindowManager windowManager;
    /**
     * mPlayingPos indexes this list. A value of -1 means nothing is selected, and
     * playCurrentAndNext range-checks it before any use.
     */
    private List<MusicEntity> mPlayQueue = new ArrayList<>();
    public MusicEntity mPlayingMusic = null;
    private int mPlayingPos = -1;
    /**
     * Compared against the id passed to play(list, ...) to detect a request for the item that is
     * already playing from the same list.
     */
    private String mPlaylistId = "default";

    /**
     * Selects which engine handles play, pause, seek and volume. Every branch between native and
     * YouTube reads this through nativePlayerSelected.
     */
    private PlayerType mPlayerType = PlayerType.YOUTUBE;

    /**
     * A change in this flag forces players to be prepared again in play(list, ...). While it is
     * true, play(item) and nextPlay clear the queue before adding.
     */
    private boolean mIsFromFM = false;
    /**
     * Recomputed by isAudio in playCurrentAndNext and passed to the window, which lays out its
     * player UI from it.
     */
    private boolean mIsAudio = false;
    /**
     * Shared by both engines. It is written by the YouTube listener, the native analytics and
     * completion listeners, and stopService, and it is read by playOrPause, isPause, isPlaying and
     * getPlayerState.
     */
    private PlayerConstants.PlayerState playerState = PlayerConstants.PlayerState.UNKNOWN;

    /**
     * True only between the YouTube onReady callback and stopService. playCurrentAndNext loads a
     * video only when this is set, because before that point onReady loads the current item
     * itself.
     */
    private boolean isYouTubePlayerOnReady = false;
    /**
     * Both values are in milliseconds. The YouTube callbacks report seconds and are scaled by 1000
     * before they are stored.
     */
    private long videoDuration = 0;
    private long mCurrentPosition = 0;

    private FloatingWindow floatingWindow;
    private VideoView mNativeVideoPlayer;
    private YouTubePlayer mYouTubePlayer;
    private YouTubePlayerView youTubePlayerView;

    /**
     * Bitmap of the last successful thumbnail load, or null after a failed load. getThumbnail
     * substitutes a bundled icon when it is null.
     */
    private Bitmap currentThumbnail;

    /**
     * Static, so registrations outlive any one service instance until removeListener is called.
     * Every fan-out loop in this class iterates this list by index.
     */
    private static List<OnVideoStateListener> mListeners = new ArrayList<>();
    private MediaSessionManager mediaSessionManager;
    private IntentFilter mIntentFilter = null;
    private BroadcastReceiver mMyBroadcastRecvier = null;
    HeadsetReceiver mHeadsetReceiver;

    private NotificationManager notificationManager;
    private Notification mNotification;
    /**
     * Also used as the request code of every notification button PendingIntent.
     */
    private static final int NOTIFICATION_ID = 291;
    /**
     * Serves both as the notification channel id and as the package name given to RemoteViews.
     */
    public static final String NOTIFICATION_NAME = "com.gugu.music";
    private NotificationCompat.Builder mNotificationBuilder;

    private HistoryPlayPresenter mHistoryPlayPresenter;

    /**
     * A start intent whose action equals SERVICE_CMD carries one of the CMD_* values in its
     * CMD_NAME extra, and handleCommandIntent maps that value to a playback call.
     */
    public static final String SERVICE_CMD = "cmd_service";
    public static final String CMD_NAME = "name";
    public static final String CMD_TOGGLE_PAUSE = "toggle_pause";
    public static final String CMD_PAUSE = "pause";
    public static final String CMD_STOP = "stop";
    public static final String CMD_PLAY = "play";
    public static final String CMD_PREVIOUS = "previous";
    public static final String CMD_NEXT = "next";
    public static final String CMD_FORWARD = "forward";
    public static final String CMD_REWIND = "reward";

    /**
     * Created once in initYtPlayer. setupPlayer attaches it to the YouTube player or detaches it
     * when the engine changes, and each of its callbacks also returns early while native is
     * selected.
     */
    private AbstractYouTubePlayerListener mYouTubePlayerListener;

    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(R.style.LightTheme);
        // initConfig creates the MediaSessionManager here, and it must exist before any
        // notification is built, because the media-style branch of createNotification reads its
        // session token.
        initConfig();
        // Needed before the first notification build, since initChannelId registers its channel
        // through this manager.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        initBroadcastReceiver();
        mHistoryPlayPresenter = new HistoryPlayPresenter(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Resource lookups such as the getString calls for notification text go through the
        // context that LanguageUtil returns.
        super.attachBaseContext(LanguageUtil.attachBaseContext(base));
    }

    private void initConfig() {
        PlayQueueManager.getInstance().getPlayMode();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        lockManager = new LockManager(this);
        audioReactor = new AudioReactor(this);
        initMediaSeesionManager();
    }

    /**
     * Always passes true, so the shutdown action, CMD_STOP and unbinding all finish the activity
     * stack and end the process.
     */
    private void releaseServiceUiAndStop() {
        stopService(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept so that stopService can call stopSelf with the newest start id.
        mServiceStartId = startId;
        mServiceInUse = true;

        if (intent != null) {
            if ("com.gugu.music.shutdown".equals(intent.getAction())) {
                if (DEBUG) {
                    Log.e(TAG, "即将关闭音乐播放器");
                }
                releaseServiceUiAndStop();
                // START_NOT_STICKY on both paths means the system does not recreate the service
                // after killing it. A null intent is accepted and does nothing.
                return START_NOT_STICKY;
            }

            handleCommandIntent(intent);
        }
        return START_NOT_STICKY;
    }

    /**
     * Tears down in this order: players, then the window, then listener reset, the progress loop,
     * audio, locks and notification, and finally stopSelf. With destroy true it also finishes
     * every activity and kills the process, so nothing after that point runs.
     */
    public void stopService(final boolean destroy) {
        playerState = PlayerConstants.PlayerState.UNKNOWN;
        // The YouTube view is released before the window closes. Clearing mYouTubePlayer and the
        // ready flag makes initYtPlayer rewire a new view on the next setupPlayer.
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
            youTubePlayerView = null;
            mYouTubePlayer = null;
            isYouTubePlayerOnReady = false;
        }
        if (mNativeVideoPlayer != null) {
            mNativeVideoPlayer.release();
            mNativeVideoPlayer = null;
        }
        if (floatingWindow != null) {
            // The window is removed from the listeners before the loop below, so the closing
            // window is not sent the reset values.
            WindowPlayerService.removeListener(floatingWindow);
            floatingWindow.setOnFloatingWindowListener(null);
            floatingWindow.onClose(true);
            floatingWindow = null;
        }

        // Each remaining listener gets zero progress and the UNKNOWN state, so bound UIs show an
        // idle player.
        for (int i = 0; i < mListeners.size(); ++i) {
            mListeners.get(i).onProgressUpdate(0, 0, 0);
            mListeners.get(i).onVideoState(playerState);
        }

        stopProgressLoop();
        if (audioReactor != null) {
            audioReactor.dispose();
        }
        if (lockManager != null) {
            lockManager.releaseWifiAndCpu();
        }
        cancelNotification();
        // stopSelf with a start id stops the service only if no newer start request has arrived
        // since that id.
        stopSelf(mServiceStartId);
        if (destroy) {
            ForegroundCallbacks.get().finishActivityStack();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }


    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        // Returns the same stub for every intent, so all clients share one binder.
        return mBindStub;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (DEBUG) {
            Log.d(TAG, "onUnbind");
        }
        mServiceInUse = false;

        // Unbinding tears down the window and kills the process, because releaseServiceUiAndStop
        // always destroys.
        releaseServiceUiAndStop();

        return super.onUnbind(intent);
    }

    /**
     * Starts this service as a foreground service. On Android O and later startForeground must
     * then follow, so a fresh notification is built and attached straight away. Any failure,
     * including a missing session, is only printed.
     */
    public void forceForeground() {
        Intent intent = new Intent(this, WindowPlayerService.class);
        try {
            ContextCompat.startForegroundService(this, intent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resetNotification();
                startForeground(WindowPlayerService.NOTIFICATION_ID, mNotificationBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addListener(OnVideoStateListener videoStateListener) {
        // Duplicate registrations are skipped, so a window that is added again is not called twice
        // per event.
        if (!mListeners.contains(videoStateListener)) {
            mListeners.add(videoStateListener);
        }
    }

    public static void removeListener(OnVideoStateListener videoStateListener) {
        mListeners.remove(videoStateListener);
    }

    @Override
    public void onPlayOrPause() {
        playOrPause();
    }

    @Override
    public void onPlayLast() {
        prev();
    }

    @Override
    public void onPlayNext() {
        next();
    }

    /**
     * The first switch undoes what the old state turned on, and the second applies the new state.
     * States 2 and 3 show the YouTube UI controller. State 5 opens FullScreenPlayerActivity. State
     * 6 sets the app-wide locked flag and opens LockScreenActivity, and leaving state 6 clears
     * that flag.
     */
    @Override
    public void onWindowStateChange(int oldState, int newState) {
        switch (oldState) {
            case 2:
            case 3:
                if (ytPlayerUiController != null) {
                    ytPlayerUiController.showUi(false);
                }
                break;
            case 6:
                MyApplication.getInstance().setLocked(false);
                break;
        }

        switch (newState) {
            case 2:
            case 3:
                if (ytPlayerUiController != null) {
                    ytPlayerUiController.showUi(true);
                }
                break;
            case 5:
                // The activity is started by sending a PendingIntent. FLAG_IMMUTABLE is passed
                // only on API 23 and above, because the constant exists only from that level.
                Intent intent = new Intent(this, FullScreenPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                            PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                            0);
                }
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                MyApplication.getInstance().setLocked(true);
                // Sends the same request-code-0 intent for LockScreenActivity five times in a row,
                // each with FLAG_ACTIVITY_NEW_TASK.
                for (int i = 0; i < 5; i++) {
                    Intent loc_intent = new Intent(this, LockScreenActivity.class);
                    loc_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent loc_pendingIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        loc_pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, loc_intent,
                                PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        loc_pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, loc_intent,
                                0);
                    }
                    try {
                        loc_pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackHome() {
        // Brings MainActivity forward from the window through the same PendingIntent pattern used
        // for full screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    0);
        }

        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShuffleClicked() {
        // Passes the current queue length so that the shuffle order PlayQueueManager builds covers
        // exactly the queued items.
        PlayQueueManager.getInstance().switchShuffle(mPlayQueue.size());
    }

    @Override
    public void onFavoriteClicked() {
        // The playing item is captured before the async work, so skipping tracks during the insert
        // does not change which entity goes into favorites. The insert runs on the io scheduler,
        // and a failure is only logged.
        final MusicEntity item = mPlayingMusic;
        if (item == null) return;
        Completable.fromAction(() -> MyApplication.getLocalDataSource().addToPlaylist(PlaylistEntity.FAVORITES_ID, item))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, (Throwable e) -> Log.e(TAG, "Favorite failure: ", e));
    }

    @Override
    public void onCloseService(boolean destroy) {
        stopService(destroy);
    }

    @Override
    public void onExitFullScreen() {
        // Passes the window's exit request on as an EventBus event with code 11. Nothing else here
        // reacts to it.
        EventBus.getDefault().post(new EventBusEvent(11));
    }

    /**
     * Pauses playback when a wired headset is unplugged or a Bluetooth headset disconnects. It is
     * registered with the same filter object as the notification receiver, so each of the two
     * receivers sees every action and ignores the ones it does not handle.
     */
    private class HeadsetReceiver extends BroadcastReceiver {

        final BluetoothAdapter bluetoothAdapter;

        public HeadsetReceiver() {
            // The constructor adds to the shared mIntentFilter. It must therefore run after
            // initBroadcastReceiver creates the filter and before either receiver is registered,
            // or these actions would be missing.
            mIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);//有线耳机断开广播
            mIntentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);//蓝牙耳机断开广播
            // Can be null on devices without Bluetooth. The check below then skips the Bluetooth
            // branch.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();    // Get the default adapter
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isRunningForeground) {
                switch (intent.getAction()) {
                    case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                        Log.e(TAG, "蓝牙耳机插拔状态改变");
                        // Pauses only when the headset profile reports disconnected, so a connect
                        // event leaves playback alone.
                        if (bluetoothAdapter != null && bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                            if (isPlaying()) {
                                pause();
                            }
                        }
                        break;
                    // The platform sends this when audio is about to move from headphones to the
                    // speaker.
                    case AudioManager.ACTION_AUDIO_BECOMING_NOISY://插拔状态改变的广播
                        Log.e(TAG, "有线耳机插拔状态改变");
                        if (isPlaying()) {
                            pause();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Makes sure the window and both player views exist, then, when prepare is true, switches
     * visibility and listeners to the selected engine. Creating a new window forces prepare to
     * true, because the new window's players are not configured yet. With prepare false it only
     * refreshes the window's audio layout.
     */
    private void setupPlayer(boolean prepare) {
        if (floatingWindow == null) {
            floatingWindow = new FloatingWindow(this, windowManager);
            floatingWindow.setOnFloatingWindowListener(this);
            WindowPlayerService.addListener(floatingWindow);
            prepare = true;
            notifyPlayQueueChanged();
        }
        if (mNativeVideoPlayer == null) {
            // The native player is the view owned by the window. It is cached here and released in
            // stopService.
            mNativeVideoPlayer = floatingWindow.nativePlayerView;
        }
        floatingWindow.updatePlayerUI(mIsAudio);
        // Called every time but idempotent: its null checks create the listener and wire the
        // YouTube view only once per window.
        initYtPlayer();
        if (!prepare) return;
        if (nativePlayerSelected()) {
            if (mNativeVideoPlayer != null) {
                // Reset before the listeners are attached, so the previous source is dropped
                // before the new URI is set in playCurrentAndNext.
                mNativeVideoPlayer.reset();
                mNativeVideoPlayer.setOnPreparedListener(this);
                mNativeVideoPlayer.setOnErrorListener(this);
                mNativeVideoPlayer.setOnCompletionListener(() -> {
                    // The state becomes ENDED before onCompleted advances the queue. Unlike the
                    // analytics path, this does not call onPlayerStateChanged.
                    playerState = PlayerConstants.PlayerState.ENDED;
                    onCompleted();
                });
                mNativeVideoPlayer.setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
                        if (mNativeVideoPlayer == null) {
                            return;
                        }
                        if (DEBUG) {
                            Log.d(TAG, "onPlayerStateChanged:" + playbackState);
                        }

                        // Maps ExoPlayer states onto the YouTube library's PlayerState enum so
                        // that both engines share playerState. STATE_ENDED is not mapped here, so
                        // the state is left unchanged and only the fan-out below runs.
                        switch (playbackState) {
                            case Player.STATE_IDLE: {
                                playerState = PlayerConstants.PlayerState.UNSTARTED;
                                break;
                            }
                            case Player.STATE_BUFFERING: {
                                playerState = PlayerConstants.PlayerState.BUFFERING;
                                onBuffering();

                                break;
                            }
                            case Player.STATE_READY: {
                                // READY without playWhenReady means the player is loaded but
                                // paused, for example after pause(), so it maps to PAUSED.
                                if (playWhenReady) {
                                    playerState = PlayerConstants.PlayerState.PLAYING;
                                    onPlaying();
                                } else {
                                    playerState = PlayerConstants.PlayerState.PAUSED;
                                    onPaused();
                                }
                                break;
                            }
                        }
                        // The fan-out runs after the per-state handler, so the notification and
                        // locks are already updated when listeners hear of the change.
                        WindowPlayerService.this.onPlayerStateChanged();
                    }

                    @Override
                    public void onTimelineChanged(EventTime eventTime, int reason) {
                        if (mNativeVideoPlayer == null) {
                            return;
                        }
                        if (DEBUG) {
                            Log.d(TAG, "onTimelineChanged:" + reason);
                        }
                    }

                    @Override
                    public void onSeekProcessed(EventTime eventTime) {
                        if (mNativeVideoPlayer == null) {
                            return;
                        }
                        if (DEBUG) {
                            Log.d(TAG, "onTimelineChanged:" + eventTime);
                        }
                    }
                });
                mNativeVideoPlayer.setOnSeekCompletionListener(() -> {
                    if (mNativeVideoPlayer == null) {
                        return;
                    }
                    if (DEBUG) {
                        Log.d(TAG, "onSeekComplete");
                    }
                });
                mNativeVideoPlayer.setVisibility(View.VISIBLE);
            }
            if (youTubePlayerView != null) {
                youTubePlayerView.setVisibility(View.INVISIBLE);
            }

            // Detaching the YouTube listener stops its callbacks from overwriting playerState
            // while the native engine is active.
            if (mYouTubePlayer != null) {
                mYouTubePlayer.removeListener(mYouTubePlayerListener);
            }

        } else {
            if (youTubePlayerView != null) {
                youTubePlayerView.setVisibility(View.VISIBLE);
            }
            if (mYouTubePlayer != null) {
                mYouTubePlayer.addListener(mYouTubePlayerListener);
            }

            if (mNativeVideoPlayer != null) {
                // The listeners are cleared before stopPlayback, so stopping the native player
                // cannot trigger callbacks that would skip tracks or change state.
                mNativeVideoPlayer.setOnPreparedListener(null);
                mNativeVideoPlayer.setOnErrorListener(null);
                mNativeVideoPlayer.setId3MetadataListener(null);
                mNativeVideoPlayer.setOnSeekCompletionListener(null);
                mNativeVideoPlayer.stopPlayback();
                mNativeVideoPlayer.setVisibility(View.INVISIBLE);
            }
        }
        // Always runs after the branch, so the window's layout matches the local and audio flags
        // of the current item.
        floatingWindow.setupPlayerView(isLocal(), mIsAudio);
    }

    /**
     * Notifies registered listeners, posts a sticky event so late subscribers get the last state,
     * and refreshes the media session. Subscribers receive the ordinal, so the enum's order is
     * part of the event contract.
     */
    private void onPlayerStateChanged() {
        for (int i = 0; i < mListeners.size(); ++i) {
            mListeners.get(i).onVideoState(playerState);
        }
        EventBus.getDefault().postSticky(new PlayerStateChangeEvent(playerState.ordinal()));
        if (mediaSessionManager != null) {
            mediaSessionManager.updatePlaybackState();
        }
    }

    /**
     * Creates the shared YouTube listener once, then connects the window's YouTube view once. Its
     * onReady stores the player, hides the progress spinner, installs a UI controller with every
     * control hidden, and loads the current item if YouTube is the selected engine.
     */
    private void initYtPlayer() {
        if (mYouTubePlayerListener == null) {
            mYouTubePlayerListener = new AbstractYouTubePlayerListener() {
                @Override
                public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                    if (nativePlayerSelected()) return;
                    // Unlike the native path, this updates the media session and posts the event
                    // before notifying listeners, and runs the per-state handler last.
                    playerState = state;

                    if (mediaSessionManager != null) {
                        mediaSessionManager.updatePlaybackState();
                    }
                    EventBus.getDefault().postSticky(new PlayerStateChangeEvent(state.ordinal()));
                    for (int i = 0; i < mListeners.size(); ++i) {
                        mListeners.get(i).onVideoState(state);
                    }
                    switch (state) {
                        case ENDED:
                            onCompleted();
                            break;
                        case PLAYING:
                            onPlaying();
                            break;
                        case PAUSED:
                            onPaused();
                            break;
                        case BUFFERING:
                            onBuffering();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
                    if (nativePlayerSelected()) return;
                    // The cast applies before the multiplication. For example, a duration of 215.7
                    // seconds becomes 215, then 215000 ms.
                    videoDuration = (long) duration * 1000;
                    if (mediaSessionManager != null) {
                        // The duration only becomes known at this point, so the session metadata
                        // is sent again with the duration included.
                        mediaSessionManager.updateMetaData(mPlayingMusic, getThumbnail(), videoDuration);
                    }
                }

                @Override
                public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
                    if (nativePlayerSelected()) return;
                    // Whole seconds are scaled to milliseconds: 42.9 is stored as 42000.
                    // triggerProgressUpdate reads this value on each tick.
                    mCurrentPosition = (long) second * 1000;
                    if (DEBUG) {
                        Log.d(TAG, "onCurrentSecond:" + second);
                    }
                }

                @Override
                public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                    if (nativePlayerSelected()) return;
                    // A YouTube error skips to the next item. next() does nothing while the screen
                    // is off and the background setting is disabled.
                    next();
                }
            };
        }
        if (youTubePlayerView == null) {
            youTubePlayerView = floatingWindow.youTubePlayerView;
            // The spinner stays visible until onReady hides it.
            floatingWindow.setProgressVisible(true);
            // Lets the web player keep playing while its view is hidden, for example while the
            // native view is shown.
            youTubePlayerView.enableBackgroundPlayback(true);
            youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    super.onReady(youTubePlayer);
                    mYouTubePlayer = youTubePlayer;
                    mYouTubePlayer.addListener(mYouTubePlayerListener);
                    isYouTubePlayerOnReady = true;
                    floatingWindow.setProgressVisible(false);
                    ytPlayerUiController = new DefaultPlayerUiController(youTubePlayerView, youTubePlayer);
                    ytPlayerUiController.showUi(false);
                    ytPlayerUiController.showSeekBar(false);
                    ytPlayerUiController.showDuration(false);
                    ytPlayerUiController.showCurrentTime(false);
                    ytPlayerUiController.showPlayPauseButton(false);
                    ytPlayerUiController.showFullscreenButton(false);
                    youTubePlayerView.setCustomPlayerUi(ytPlayerUiController.getRootView());
                    if (youtubePlayerSelected()) {
                        // Relies on mPlayingPos still indexing mPlayQueue when the player finishes
                        // loading. playCurrentAndNext checked the range before it called
                        // setupPlayer.
                        mYouTubePlayer.loadVideo(mPlayQueue.get(mPlayingPos).getVideoId(), 0);
                    }
                }
            });

        }
    }

    private void resetNotification() {
        // A new builder is made on every update, so the title, thumbnail and play/pause icon
        // always reflect the state at build time.
        mNotificationBuilder = createNotification();
    }

    /**
     * Builds one of two layouts. API 21 and 22 from one manufacturer get a custom RemoteViews
     * layout. Everything else gets a media-style notification with four actions, all shown in
     * compact view. Each button fires a broadcast action that mMyBroadcastRecvier handles, and the
     * play/pause icon is chosen from isPlaying at build time.
     */
    private NotificationCompat.Builder createNotification() {
        Intent i = new Intent(this, MainActivity.class);

        PendingIntent mContentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            mContentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        boolean useHuaweiIsland = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
                && Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");

        NotificationCompat.Builder result;
        if (useHuaweiIsland) {
            RemoteViews mRemoteViews = new RemoteViews(NOTIFICATION_NAME, R.layout.notification_layout);
            int playPauseButton = isPlaying() ? R.mipmap.icon_pause : R.mipmap.icon_play;

            mRemoteViews.setTextViewText(R.id.text_title, getVideoTitle());
            mRemoteViews.setTextViewText(R.id.text_channel_title, getChannelTitle());
            mRemoteViews.setImageViewBitmap(R.id.img_cover, getThumbnail());

            mRemoteViews.setImageViewResource(R.id.notificationPlayPause, playPauseButton);
            mRemoteViews.setOnClickPendingIntent(R.id.notificationPlayPause, retrievePlaybackAction("action.notification.PLAY_PAUSE"));

            mRemoteViews.setOnClickPendingIntent(R.id.notificationFRewind, retrievePlaybackAction("action.notification.PLAY_PREVIOUS"));
            mRemoteViews.setOnClickPendingIntent(R.id.notificationFForward, retrievePlaybackAction("action.notification.PLAY_NEXT"));
            mRemoteViews.setOnClickPendingIntent(R.id.notificationStop, retrievePlaybackAction("action.notification.CLOSE"));
            mRemoteViews.setOnClickPendingIntent(R.id.notice, mContentIntent);

            // This branch never sets isRunningForeground, so HeadsetReceiver stays inactive on
            // these devices.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, initChannelId())
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_track_white_24dp)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContent(mRemoteViews);
            result = builder;
        } else {
            int playPauseButton = isPlaying() ? R.drawable.baseline_pause_white_24 : R.drawable.baseline_play_arrow_white_24;

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, initChannelId())
                    .setSmallIcon(R.drawable.ic_track_white_24dp)
                    .setContentIntent(mContentIntent)
                    .setContentTitle(getVideoTitle())
                    .setContentText(getChannelTitle())
                    .setLargeIcon(currentThumbnail)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    // Add media control buttons that invoke intents in your media service
                    .addAction(R.drawable.ic_skip_previous, "", retrievePlaybackAction("action.notification.PLAY_PREVIOUS")) // #0
                    .addAction(playPauseButton, "", retrievePlaybackAction("action.notification.PLAY_PAUSE"))  // #1
                    .addAction(R.drawable.ic_skip_next, "", retrievePlaybackAction("action.notification.PLAY_NEXT"))     // #2
                    .addAction(R.drawable.baseline_close_white_24, "", retrievePlaybackAction("action.notification.CLOSE"))     // #3
                    .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP));

            isRunningForeground = true;
            builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSessionManager.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2, 3));
            result = builder;
        }
        return result;
    }

    /**
     * On O and later the channel is created on every build. The platform accepts repeated creation
     * with the same id and updates only its name and description.
     */
    private String initChannelId() {
        String name = getString(R.string.app_name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_NAME, name, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        return NOTIFICATION_NAME;
    }

    /**
     * All four buttons share the request code NOTIFICATION_ID. They still stay distinct
     * PendingIntents because their actions differ, and FLAG_UPDATE_CURRENT replaces extras on a
     * match.
     */
    private PendingIntent retrievePlaybackAction(final String action) {
        PendingIntent p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            p = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            p = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return p;
    }

    public void initMediaSeesionManager() {
        // The manager gets the shared stub and a Handler on the main looper.
        mediaSessionManager = new MediaSessionManager(mBindStub, this, new Handler(Looper.getMainLooper()));
    }

    private void updateNotification(boolean updateMediaSessionManager, Bitmap thump) {
        resetNotification();
        // Calling startForeground with the rebuilt notification both keeps the service in the
        // foreground and replaces the visible content under the same id.
        startForeground(NOTIFICATION_ID, mNotificationBuilder.build());
        notificationManager.notify(NOTIFICATION_ID, mNotificationBuilder.build());

    }

    private void cancelNotification() {
        // Releases the media session along with the notification. A later media-style build after
        // this would read the token of a released session.
        stopForeground(true);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        if (mediaSessionManager != null) {
            mediaSessionManager.release();
        }
        isRunningForeground = false;
    }

    /**
     * Creates the single filter for both receivers. After HeadsetReceiver adds its two actions,
     * the filter holds seven, and both receivers are registered with all of them.
     */
    private void initBroadcastReceiver() {
        mIntentFilter = new IntentFilter();//实例化过滤器并设置要过滤的广播
        mIntentFilter.addAction("action.notification.CLOSE");
        mIntentFilter.addAction("action.notification.PLAY_PAUSE");
        mIntentFilter.addAction("action.notification.PLAY_PREVIOUS");
        mIntentFilter.addAction("action.notification.PLAY_NEXT");
        mIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);

        mMyBroadcastRecvier = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(intent);
            }
        };
        mHeadsetReceiver = new HeadsetReceiver();
        registerReceiver(mHeadsetReceiver, mIntentFilter);
        registerReceiver(mMyBroadcastRecvier, mIntentFilter);
    }

    /**
     * Handles the notification button broadcasts. Play/pause is ignored while the screen is off
     * unless the background setting is enabled, and prev and next apply the same check inside
     * themselves. Close ends the process.
     */
    private void onBroadcastReceived(@Nullable Intent intent) {
        if (intent == null) return;
        // ACTION_HEADSET_PLUG carries a state extra in which 1 means plugged in. The value is only
        // logged.
        if (intent.hasExtra("state")) {
            Bundle extras = intent.getExtras();
            Log.e(TAG, "耳机插入状态 ：" + (extras != null && extras.getInt("state") == 1));
        }
        if (intent.getAction() == null) return;
        switch (intent.getAction()) {
            case "action.notification.PLAY_PAUSE":
                if (MyApplication.getInstance().isScreenOff && !AppConfig.getInstance().isBb_enable()) {
                    return;
                }
                playOrPause();
                break;
            case "action.notification.PLAY_PREVIOUS":
                prev();
                break;
            case "action.notification.PLAY_NEXT":
                next();
                break;
            case "action.notification.CLOSE":
                stopService(true);
                break;
        }
    }

    /**
     * Loads the cover asynchronously with Glide. On success or failure it stores the bitmap or
     * null, updates session metadata and rebuilds the notification. For a null or empty URL
     * nothing happens, so currentThumbnail and the notification keep what the previous item set.
     */
    private void initThumbnail(String img_url) {
        if (DEBUG) {
            Log.d(TAG, "Thumbnail - initThumbnail() called");
        }

        if (img_url != null && !img_url.isEmpty()) {
            Glide.with(this)
                    .asBitmap()
                    .load(img_url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            currentThumbnail = resource;
                            if (mediaSessionManager != null) {
                                mediaSessionManager.updateMetaData(mPlayingMusic, resource);
                            }
                            updateNotification(false, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            currentThumbnail = null;
                            if (mediaSessionManager != null) {
                                mediaSessionManager.updateMetaData(mPlayingMusic, null);
                            }
                            updateNotification(false, null);
                        }
                    });
        }
    }

    public void handleCommandIntent(Intent intent) {
        if (DEBUG) {
            Log.d(TAG, "handleIntent() called with: intent = [" + intent + "]");
        }
        final String action = intent.getAction();
        // The CMD_NAME extra is read only when the action is SERVICE_CMD, so notification actions
        // and commands are matched through separate checks below.
        final String command = SERVICE_CMD.equals(action) ? intent.getStringExtra(CMD_NAME) : null;
        // For example, with the screen off and the background setting disabled this is false:
        // toggle and play are then ignored, while pause and stop still run.
        boolean musicControlEnable = (!MyApplication.getInstance().isScreenOff || AppConfig.getInstance().isBb_enable());
        if (CMD_NEXT.equals(command) || "action.notification.PLAY_NEXT".equals(action)) {
            next();
        } else if (CMD_PREVIOUS.equals(command) || "action.notification.PLAY_PREVIOUS".equals(action)) {
            prev();
        } else if (CMD_TOGGLE_PAUSE.equals(command) || "action.notification.PLAY_PAUSE".equals(action)) {
            if (musicControlEnable) playOrPause();
        } else if (CMD_PLAY.equals(command)) {
            if (musicControlEnable) play();
        } else if (CMD_PAUSE.equals(command)) {
            pause();
        } else if (CMD_STOP.equals(command)) {
            // Pauses and rewinds first, then releases the service with destroy true, which
            // finishes the activities and kills the process.
            pause();
            seekTo(0);
            releaseServiceUiAndStop();
        } else if ("action.notification.CLOSE".equals(action)) {
            stopService(true);
        }
    }

    /**
     * Rebuilds the notification so its play/pause icon follows the new state.
     */
    public void onBuffering() {
        updateNotification(true, null);
    }

    /**
     * Starts the progress loop only if it is not already running, and holds the Wi-Fi and CPU
     * locks while playback continues.
     */
    public void onPlaying() {
        if (!isProgressLoopRunning()) startProgressLoop();
        updateNotification(true, null);
        lockManager.acquireWifiAndCpu();
    }

    /**
     * Stops progress ticks and drops the locks, so a paused player does not keep the device awake.
     */
    public void onPaused() {
        if (isProgressLoopRunning()) {
            stopProgressLoop();
        }
        updateNotification(true, null);
        lockManager.releaseWifiAndCpu();
    }

    public void onCompleted() {
        if (isProgressLoopRunning()) {
            stopProgressLoop();
        }
        updateNotification(true, null);
        lockManager.releaseWifiAndCpu();

        // REPEAT_ONE replays the same index without moving mPlayingPos. ORDER and REPEAT_LIST both
        // call next(), which asks PlayQueueManager for the following index. Any other mode stops
        // after the item.
        switch (PlayQueueManager.getInstance().getPlayMode()) {
            case PlayQueueManager.MODE_ORDER:
                next();
                break;
            case PlayQueueManager.MODE_REPEAT_ONE:
                playCurrentAndNext();
                break;
            case PlayQueueManager.MODE_REPEAT_LIST:
                next();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared() {
        if (mNativeVideoPlayer == null) {
            return;
        }
        if (DEBUG) {
            Log.d(TAG, "onPrepared:" + mNativeVideoPlayer.getBufferPercentage());
        }
        videoDuration = mNativeVideoPlayer.getDuration();
        if (mediaSessionManager != null) {
            mediaSessionManager.updateMetaData(mPlayingMusic, getThumbnail(), videoDuration);
        }
        triggerProgressUpdate();
    }

    @Override
    public boolean onError(Exception e) {
        // A native playback error skips to the next item, subject to the same screen-off check as
        // next().
        if (nativePlayerSelected()) {
            next();
        }
        return false;
    }

    private void onProgressUpdate(final long currentProgress, final long duration, final int bufferPercent) {
        for (int i = 0; i < mListeners.size(); ++i) {
            mListeners.get(i).onProgressUpdate(currentProgress, duration, bufferPercent);
        }
    }


    /**
     * Setting a new subscription disposes any previous one, so two loops never run at once.
     */
    private void startProgressLoop() {
        progressUpdateDisposable.set(getProgressUpdateDisposable());
    }

    private void stopProgressLoop() {
        // set(null) disposes the current subscription, which also makes isProgressLoopRunning
        // return false.
        progressUpdateDisposable.set(null);
    }

    private boolean isProgressLoopRunning() {
        return (progressUpdateDisposable.get() != null);
    }

    /**
     * The native engine is read live on each tick. For YouTube the values cached by
     * onCurrentSecond and onVideoDuration are used, with a buffer percentage of 0. Negative
     * positions are clamped to 0.
     */
    private void triggerProgressUpdate() {
        int bufferPercent = 0;
        if (nativePlayerSelected() && mNativeVideoPlayer != null) {
            bufferPercent = mNativeVideoPlayer.getBufferPercentage();
            mCurrentPosition = mNativeVideoPlayer.getCurrentPosition();
            videoDuration = mNativeVideoPlayer.getDuration();
        }
        onProgressUpdate(
                Math.max(mCurrentPosition, 0),
                videoDuration,
                bufferPercent
        );

    }

    private Disposable getProgressUpdateDisposable() {
        // Ticks every 1000 ms on the main thread, with the first tick one second after
        // subscribing, so listener callbacks can touch views directly.
        return Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Long l) -> triggerProgressUpdate()
                        ,
                        (Throwable e) -> Log.e(TAG, "Progress update failure: ", e)
                );
    }


    public void playCurrentAndNext() {
        playCurrentAndNext(false);
    }

    /**
     * Plays the item at mPlayingPos and returns silently when the index is out of range, for
     * example -1 or the queue size. mPlayingMusic is set first, because isAudio, setupPlayer, the
     * thumbnail and the listeners all read it. History, audio focus and metadata are handled only
     * on the YouTube branch.
     */
    public void playCurrentAndNext(boolean prepare) {
        if (mPlayingPos >= mPlayQueue.size() || mPlayingPos < 0) return;
        mPlayingMusic = mPlayQueue.get(mPlayingPos);
        mIsAudio = isAudio();
        mCurrentPosition = 0;
        setupPlayer(prepare);
        initThumbnail(mPlayingMusic.getThumbnailURL());
        for (int i = 0; i < mListeners.size(); ++i) {
            mListeners.get(i).onVideoInfo(mPlayingMusic);
        }
        if (nativePlayerSelected()) {
            if (isLocal()) {

                // Local files go through encodeFilePath. Otherwise the download URL is used. When
                // neither is set, start() is still called on whatever source the player holds.
                mNativeVideoPlayer.setVideoURI(Uri.parse(encodeFilePath(mPlayingMusic.getFilePath())));
            } else if (!TextUtils.isEmpty(mPlayingMusic.getDownloadUrl())) {
                mNativeVideoPlayer.setVideoURI(Uri.parse(mPlayingMusic.getDownloadUrl()));
            }
            mNativeVideoPlayer.start();
        } else {
            // Before onReady, the ready callback loads the current item itself, so nothing is
            // loaded here.
            if (mYouTubePlayer != null && isYouTubePlayerOnReady) {
                // Pauses the old video before the new one is loaded at second 0.
                mYouTubePlayer.pause();
                mYouTubePlayer.loadVideo(mPlayQueue.get(mPlayingPos).getVideoId(), 0);
            }

            if (audioReactor != null) {
                audioReactor.requestAudioFocus();
            }

            if (mediaSessionManager != null) {
                mediaSessionManager.updateMetaData(mPlayingMusic);
            }
            triggerProgressUpdate();
            mHistoryPlayPresenter.addHistory(mPlayingMusic);
        }
    }

    /**
     * Form-encodes the whole path, separators included, then turns each plus into %20. For
     * example, /a b.mp3 becomes %2Fa+b.mp3 and then %2Fa%20b.mp3. UTF-8 is always supported in
     * Java, so the catch does not run in practice.
     */
    private String encodeFilePath(String filepath) {
        try {
            filepath = URLEncoder.encode(filepath, "utf-8");
            filepath = filepath.replaceAll("\\+","%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return filepath;
    }




    /**
     * Synchronized on the service so that concurrent prev and next calls apply their index changes
     * one at a time. If PlayQueueManager returns an index out of range, playCurrentAndNext returns
     * without playing.
     */
    public void prev() {
        synchronized (WindowPlayerService.this) {
            if (MyApplication.getInstance().isScreenOff && !AppConfig.getInstance().isBb_enable()) return;
            mPlayingPos = PlayQueueManager.getInstance().getPreviousPosition(mPlayQueue.size(), mPlayingPos);
            if (DEBUG) {
                Log.d(TAG, "prev: " + mPlayingPos);
            }
            stopPlayer();
            playCurrentAndNext();
        }
    }

    public void next() {
        synchronized (WindowPlayerService.this) {
            // Does nothing while the screen is off and the background setting is disabled. The
            // same check guards prev and the toggle commands.
            if (MyApplication.getInstance().isScreenOff && !AppConfig.getInstance().isBb_enable()) return;
            mPlayingPos = PlayQueueManager.getInstance().getNextPosition(mPlayQueue.size(), mPlayingPos);
            if (DEBUG) {
                Log.d(TAG, "next: " + mPlayingPos);
            }
            stopPlayer();
            playCurrentAndNext();
        }
    }


    public void seekTo(long position) {
        // The target is stored at once, so the next progress tick shows it before the player
        // reports. YouTube takes seconds, so 90500 ms becomes 90.5.
        mCurrentPosition = position;
        if (nativePlayerSelected() && mNativeVideoPlayer != null) {
            mNativeVideoPlayer.seekTo(position);
        } else if (mYouTubePlayer != null) {
            mYouTubePlayer.seekTo(position / 1000f);
        }
    }

    /**
     * Decides from the cached playerState, not from the player itself. PLAYING pauses and gives up
     * audio focus, PAUSED resumes and asks for focus, and every other state, such as UNKNOWN or
     * ENDED, restarts the current item.
     */
    public void playOrPause() {
        switch (playerState) {
            case PLAYING:
                pause();
                if (audioReactor != null) {
                    audioReactor.abandonAudioFocus();
                }
                break;
            case PAUSED:
                play();
                if (audioReactor != null) {
                    audioReactor.requestAudioFocus();
                }
                break;
            default:
                playCurrentAndNext();
                break;
        }
    }

    public boolean isPause() {
        return playerState == PlayerConstants.PlayerState.PAUSED;
    }

    public boolean isPlaying() {
        // The native engine is asked directly. For YouTube the answer comes from the cached state,
        // which only callbacks update.
        if (nativePlayerSelected() && mNativeVideoPlayer != null) {
            return mNativeVideoPlayer.isPlaying();
        }
        return (mYouTubePlayer != null && playerState == PlayerConstants.PlayerState.PLAYING);
    }

    public List<MusicEntity> getPlayQueue() {
        // Returns the live list, so callers that modify it change the queue directly without
        // notifying the window.
        return mPlayQueue;
    }

    /**
     * Removes one item. Removing an earlier item moves the position back so the playing item stays;
     * removing the playing item plays the one that takes its place, or the new last one.
     */
    public void removeFromQueue(int position) {
        // Example: with five items and item 2 playing, removing item 0 moves the position to 1, so
        // the same entity keeps playing. Removing the playing last item 4 leaves size 4 and
        // position min(4, 3) = 3.
        if (position < 0 || position >= mPlayQueue.size()) return;
        if (mPlayQueue.size() == 1) {
            clearQueue();
            return;
        }
        mPlayQueue.remove(position);
        // The order list is rebuilt for the new size before the position is adjusted, so shuffle
        // order never refers to the removed slot.
        PlayQueueManager.getInstance().initOrderList(mPlayQueue.size());
        notifyPlayQueueChanged();
        if (position < mPlayingPos) {
            mPlayingPos--;
        } else if (position == mPlayingPos) {
            mPlayingPos = Math.min(mPlayingPos, mPlayQueue.size() - 1);
            stopPlayer();
            playCurrentAndNext();
        }
    }

    /**
     * Stops playback and empties the queue; nothing is selected afterwards.
     */
    public void clearQueue() {
        // stop() keeps the window and the players. Only the queue and the selection are emptied.
        stop();
        mPlayQueue.clear();
        mPlayingPos = -1;
        mPlayingMusic = null;
        PlayQueueManager.getInstance().initOrderList(0);
        notifyPlayQueueChanged();
    }

    public int getPlayPosition() {
        // Maps -1 to 0, so callers cannot tell whether nothing is selected or the first item is.
        return (mPlayingPos >= 0) ? mPlayingPos : 0;
    }

    public long getCurrentPosition() {
        return mCurrentPosition;
    }


    public long getDuration() {
        return videoDuration;
    }

    public int getPlayerState() {
        return playerState.ordinal();
    }

    public int getCurWindowState() {
        if (floatingWindow != null) {
            return floatingWindow.getCurWindowState();
        }
        // Returns -1 while no floating window exists.
        return -1;
    }

    public void changeWindowState(int newWindowState) {
        if (floatingWindow != null) {
            floatingWindow.changeWindowState(newWindowState);
        }

    }

    /**
     * Ignores invalid positions and repeated requests for the same list, position and size.
     * prepare compares the list's first item, not the item at position, with the current one, and
     * also turns true when the FM flag or the engine changes.
     */
    public void play(List<MusicEntity> items, int position, String playlistID, PlayerType playerType, boolean fromFM) {
        if (position >= items.size() || position < 0) {
            return;
        }

        if (mPlaylistId.equals(playlistID) && position == mPlayingPos && mPlayQueue.size() == items.size()) {
            return;
        }

        boolean prepare = shouldReset(items.get(0)) || mIsFromFM != fromFM || mPlayerType != playerType;
        // The early return needs all three to match, so reaching this point means at least one
        // differs and the queue is always replaced here.
        if (prepare || !mPlaylistId.equals(playlistID) || mPlayQueue.size() != items.size() || mPlayingPos != position) {
            setPlayQueue(items);
            mPlaylistId = playlistID;
        }
        mPlayerType = playerType;
        mIsFromFM = fromFM;

        mPlayingPos = position;
        // Stops the old engine before the new type takes effect in playCurrentAndNext.
        stopPlayer();
        playCurrentAndNext(prepare);
    }

    /**
     * Inserts the item at the playing index, which pushes the current item one place later, then
     * plays it. For example, with [A, B, C] and position 1, the queue becomes [A, X, B, C] and X
     * plays at index 1. When prepare clears the queue, X becomes the only item at index 0.
     */
    public void play(MusicEntity item, PlayerType playerType) {
        if (item == null) {
            return;
        }
        boolean prepare = shouldReset(item) || mIsFromFM;
        if (prepare) {
            mPlayQueue.clear();
        }
        mPlayerType = playerType;
        if (mPlayQueue.size() == 0 || mPlayingPos == -1) {
            mPlayQueue.add(item);
            mPlayingPos = 0;
        } else {
            if (mPlayingPos < mPlayQueue.size()) {
                mPlayQueue.add(mPlayingPos, item);
            } else {
                mPlayQueue.add(mPlayQueue.size(), item);
            }
        }
        notifyPlayQueueChanged();
        mPlayingMusic = item;
        playCurrentAndNext(prepare);
    }

    /**
     * Inserts the item right after the current one without interrupting it. With [A, B, C] and
     * position 1, the queue becomes [A, B, X, C]. An empty queue, including one just cleared by
     * prepare, hands off to play(item), which starts X immediately.
     */
    public void nextPlay(MusicEntity item, PlayerType playerType) {
        if (item == null) {
            return;
        }
        boolean prepare = shouldReset(item) || mIsFromFM;
        if (prepare) {
            mPlayQueue.clear();
        }
        mPlayerType = playerType;
        if (mPlayQueue.size() == 0) {
            play(item, playerType);
        } else {

            // Nothing is inserted when mPlayingPos is past the end. With -1 and a non-empty queue
            // the item goes to index 0.
            if (mPlayingPos < mPlayQueue.size()) {
                mPlayQueue.add(mPlayingPos + 1, item);
                notifyPlayQueueChanged();
            }
        }
    }

    public void play(int pos) {
        // A valid index is used as is. Any other value, such as the queue size, is passed to
        // PlayQueueManager as the current index, and a -1 result aborts without playing.
        if (pos < mPlayQueue.size() && pos != -1) {
            mPlayingPos = pos;
        } else {
            mPlayingPos = PlayQueueManager.getInstance().getNextPosition(mPlayQueue.size(), pos);
        }
        if (mPlayingPos == -1) {
            return;
        }
        playCurrentAndNext();
    }

    public void play() {
        // Resumes a stopped or paused native player. If it is already playing, the current item is
        // restarted. YouTube resumes only from PAUSED, and any other state reloads the item.
        if (nativePlayerSelected() && mNativeVideoPlayer != null) {
            if (!mNativeVideoPlayer.isPlaying()) {
                mNativeVideoPlayer.start();
            } else {
                playCurrentAndNext();
            }
        } else if (mYouTubePlayer != null) {
            if (playerState == PlayerConstants.PlayerState.PAUSED) {
                mYouTubePlayer.play();
            } else {
                playCurrentAndNext();
            }
        }
    }

    public void pause() {
        if (nativePlayerSelected() && mNativeVideoPlayer != null) {
            mNativeVideoPlayer.pause();
        } else if (mYouTubePlayer != null) {
            mYouTubePlayer.pause();
        }
    }

    /**
     * Stops the current item and gives up the locks and audio focus; the queue and position stay,
     * so playOrPause starts the item again.
     */
    public void stop() {
        // stopPlayer fully stops the native source, so resuming needs playCurrentAndNext, which
        // sets the URI again. The locks are released whether or not anything was playing.
        stopPlayer();
        if (isProgressLoopRunning()) {
            stopProgressLoop();
        }
        lockManager.releaseWifiAndCpu();
        if (audioReactor != null) {
            audioReactor.abandonAudioFocus();
        }
    }

    public void stopPlayer() {
        // YouTube is paused whichever engine is selected, so switching to native also silences it.
        // The native player is stopped only while native is selected.
        if (mYouTubePlayer != null) {
            mYouTubePlayer.pause();
        }
        if (nativePlayerSelected() && mNativeVideoPlayer != null) {
            mNativeVideoPlayer.stopPlayback();
        }
    }

    public void setVolume(float volume) {
        // Native takes a float from 0 to 1. YouTube takes an integer percentage, and the cast
        // truncates: 0.455 becomes 45.
        if (nativePlayerSelected() && mNativeVideoPlayer != null) {
            mNativeVideoPlayer.setVolume(volume);
        } else if (mYouTubePlayer != null) {
            mYouTubePlayer.setVolume((int) (volume * 100));
        }
    }

    public void changeQuality(String videoId, float second) {
        if (mYouTubePlayer != null) {
            PrefsUtils.getBoolean("save_data", false);
            // Reloads the given video and continues from the given second.
            mYouTubePlayer.loadVideo(videoId, second);
        }
    }

    /**
     * Resends the current item, progress and, when a YouTube player exists, state to every
     * listener, so a UI that appears later can catch up.
     */
    public void resetFM() {
        for (int i = 0; i < mListeners.size(); ++i) {
            mListeners.get(i).onVideoInfo(mPlayingMusic);
            mListeners.get(i).onProgressUpdate(
                    mCurrentPosition,
                    videoDuration,
                    0
            );

            if (mYouTubePlayer != null) {
                mListeners.get(i).onVideoState(playerState);
            }
        }
    }

    public void updateBottomPosY(int height) {
        // Moves the bottom panel only while the window is in state 1.
        if (floatingWindow != null && floatingWindow.getCurWindowState() == 1) {
            floatingWindow.setBottomPanelPosY(height);
        }
    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            Log.e(TAG, "onDestroy() method called");
        }
        super.onDestroy();
        // Receivers are unregistered before stopService, because stopService(true) kills the
        // process and nothing after it runs.
        if (mMyBroadcastRecvier != null) {
            unregisterReceiver(mMyBroadcastRecvier);
        }
        if (mHeadsetReceiver != null) {
            unregisterReceiver(mHeadsetReceiver);
        }
        stopService(true);
    }

    /**
     * Native only. Any download URL counts as audio whatever its type, while a local file counts
     * only if AppUtils reports AUDIO. A local .mp4 with no download URL therefore gives false.
     */
    public boolean isAudio() {
        return nativePlayerSelected() && mPlayingMusic != null &&
                (
                        !TextUtils.isEmpty(mPlayingMusic.getDownloadUrl()) ||

                                (
                                        !TextUtils.isEmpty(mPlayingMusic.getFilePath()) &&
                                                AppUtils.getFileType(mPlayingMusic.getFilePath()) == AppUtils.FileType.AUDIO
                                )

                );
    }

    public boolean isOnlineAudio() {
        return nativePlayerSelected() && mPlayingMusic != null &&
                !TextUtils.isEmpty(mPlayingMusic.getDownloadUrl());
    }

    public boolean isLocal() {
        return nativePlayerSelected() && mPlayingMusic != null &&
                !TextUtils.isEmpty(mPlayingMusic.getFilePath());
    }

    /**
     * True when nothing is playing or the new item differs from the current one in whether it has
     * a file path or a download URL. A streamed item compared with a local file gives true; two
     * local files give false.
     */
    public boolean shouldReset(MusicEntity item) {
        return mPlayingMusic == null ||
                (TextUtils.isEmpty(mPlayingMusic.getFilePath()) && !TextUtils.isEmpty(item.getFilePath())) ||
                (!TextUtils.isEmpty(mPlayingMusic.getFilePath()) && TextUtils.isEmpty(item.getFilePath())) ||
                (TextUtils.isEmpty(mPlayingMusic.getDownloadUrl()) && !TextUtils.isEmpty(item.getDownloadUrl())) ||
                (!TextUtils.isEmpty(mPlayingMusic.getDownloadUrl()) && TextUtils.isEmpty(item.getDownloadUrl())
                );
    }

    public PlayerType getPlayerType() {
        return mPlayerType;
    }

    public boolean nativePlayerSelected() {
        return mPlayerType == PlayerType.NATIVE;
    }

    public boolean youtubePlayerSelected() {
        return mPlayerType == PlayerType.YOUTUBE;
    }

    public String getVideoTitle() {
        return (mPlayingMusic != null) ? mPlayingMusic.getTitle() : getString(R.string.unknown_content);
    }

    public String getChannelTitle() {
        return (mPlayingMusic != null) ? mPlayingMusic.getChannelTitle() : getString(R.string.unknown_content);
    }

    public Bitmap getThumbnail() {
        if (currentThumbnail == null) {
            // Decodes the bundled icon again on each call while no thumbnail is loaded.
            return BitmapFactory.decodeResource(getResources(), R.mipmap.icon_squre);
        }
        return currentThumbnail;
    }

    public void setPlayQueue(List<MusicEntity> queue) {
        // Copies into the existing list instance, so references obtained from getPlayQueue stay
        // current. The shuffle order is rebuilt to the new size.
        mPlayQueue.clear();
        mPlayQueue.addAll(queue);

        notifyPlayQueueChanged();
        PlayQueueManager.getInstance().initOrderList(queue.size());
    }


    public void notifyPlayQueueChanged() {
        if (floatingWindow != null) {
            // Only the window is told about queue changes. Other listeners learn of them through
            // their own calls to getPlayQueue.
            floatingWindow.onPlayQueueChange();
        }
    }

    public void notifyLanguageChanged() {
    }

    public MusicEntity getPlayingMusic() {
        return mPlayingMusic;
    }

    public MediaSessionManager getMediaSessionManager() {
        return mediaSessionManager;
    }


    public int getAudioSessionId() {
        return 0;
    }

    public boolean isFromFM() {
        return mIsFromFM;
    }

}
