/*
 * Serves as the process-wide application object that starts the music app's services and tracks
 * its foreground, screen and sleep-timer state. onCreate stores the instance in mInstance, which
 * the static service accessors rely on, then sets up Firebase and preferences, hands setup work to
 * AppExecutors and binds to the playback service through PlayManager. Foreground and background
 * callbacks and a screen listener share isBackground, isScreenOff, isLocked and
 * pauseBecauseScreenOff to decide when to change the player window, refresh the remote config and
 * pause or resume playback. A global RxJava error handler swallows IO-related errors and forwards
 * the rest to the thread's uncaught exception handler.
 */
package com.project.gugu.music.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.arialyy.aria.core.Aria;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.project.gugu.music.BuildConfig;
import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.data.source.MyMusicRepository;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.mvvm.player.PlayManager;
import com.project.gugu.music.mvvm.utils.Injection;
import com.project.gugu.music.service.RetrofitService;
import com.project.gugu.music.service.download.DownloadHelper;
import com.project.gugu.music.service.download.DownloaderImpl;
import com.project.gugu.music.service.entity.AppConfig;
import com.project.gugu.music.service.entity.UserInfoModel;
import com.project.gugu.music.ui.activity.SettingActivity;
import com.project.gugu.music.ui.receiver.TimerBroadcastReceiver;
import com.project.gugu.music.utils.AdHelper;
import com.project.gugu.music.utils.DownTimer;
import com.project.gugu.music.utils.LanguageUtil;
import com.project.gugu.music.utils.PrefsUtils;
import com.yuyakaido.android.rxmedialoader.util.PermissionUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Downloader;

public class MyApplication extends Application implements ComponentCallbacks2 {

    private static final String TAG = "MyApplication";

    /**
     * Assigned in onCreate; until then getInstance returns null, and accessors such as
     * getAppContext would throw a NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    public static MyApplication mInstance;
    public static final boolean DEBUG = BuildConfig.DEBUG;
    /**
     * Only assigned when DEBUG is true; otherwise getDeviceId_2 returns null.
     */
    private static String deviceId;
    public String currentLanguage = "";
    /**
     * Set only when the screen-off handler paused playback itself, so unlocking resumes that pause
     * and never one the user made.
     */
    private boolean pauseBecauseScreenOff = false;
    private DownTimer timer;
    private boolean isSettingLanguage = false;
    public boolean isBackground = false;
    public boolean isScreenOff = false;
    private boolean isSleepTimerEnabled;
    private PlayManager.ServiceToken mToken;

    private UserInfoModel curUserInfo;
    private AppExecutors mAppExecutors;
    public long becameForegroundTime;
    private ScreenListener mScreenListener;
    private boolean isLocked;
    /**
     * Set to one hour after the last move to the background; it starts at 0, so any early
     * comparison against it counts as expired.
     */
    private long sessionExpiryTime;

    static {
        // Runs when the class loads, before onCreate and before any activity inflates vector
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public boolean isSleepTimerEnabled() {
        return isSleepTimerEnabled;
    }

    public boolean isSettingLanguage() {
        return isSettingLanguage;
    }

    public void setSettingLanguage(boolean settingLanguage) {
        isSettingLanguage = settingLanguage;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the chosen language before super receives it, so
        // resources resolved through this application use that locale; MultiDex is installed
        // afterwards on the attached context.
        super.attachBaseContext(LanguageUtil.attachBaseContext(base));
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtil.attachBaseContext(this);
        // Re-read after a configuration change so currentLanguage matches the language query now
        // in effect.
        currentLanguage = LanguageUtil.getLanguageQuery(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that everything later in startup, including callbacks and executor tasks,
        // can reach the application through the static accessors.
        mInstance = this;
        mAppExecutors = new AppExecutors();
        FirebaseApp.initializeApp(this);
        if (DEBUG) {
            // The debug device id is the MD5 hex of ANDROID_ID in upper case, logged so it can be
            // registered as a test device.
            deviceId = MD5(
                            Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                    .toUpperCase();
            Log.i(TAG, "test device: " + deviceId);
        }

        // Preferences are initialised before initApp and bindService, because later code such as
        // getCurrentUser reads through PrefsUtils.
        PrefsUtils.initPrefs(this);

        initApp();
        bindService();
    }

    private void initApp() {
        // Settings are initialised on the main-thread executor, the app config on the disk
        // executor, and NewPipe on the network executor with the downloader from getDownloader.
        mAppExecutors.mainThread().execute(() -> SettingActivity.initSettings(getApplicationContext()));
        mAppExecutors.diskIO().execute(() -> AppConfig.getInstance().init());
        mAppExecutors.networkIO().execute(() -> NewPipe.init(getDownloader()));
        // Runs directly on the onCreate thread, so the foreground listener is registered before
        // the first activity appears.
        initForegroundCallbacks();

        // The screen listener, the RxJava error handler and both download helpers are set up
        // together in one network-executor task, in this order.
        mAppExecutors.networkIO().execute(() -> {
            initScreenListener();
            configureRxJavaErrorHandler();
            Aria.init(getApplicationContext());
            DownloadHelper.init(getApplicationContext());
            if (BuildConfig.DEBUG) Log.e(TAG, "networkIO 1:" + System.currentTimeMillis());
        });
    }


    /**
     * Installs one process-wide RxJava handler; replacing it elsewhere would change how every
     * undeliverable error is treated.
     */
    private void configureRxJavaErrorHandler() {
        // Errors caused by IO or interruption are ignored; anything else is passed to the
        // thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "RxJavaPlugins.ErrorHandler called with -> : " + "throwable = [" + throwable.getClass().getName() + "]");
                        // RxJava wraps errors that had no subscriber to receive them; unwrapping
                        // lets the cause be classified.
                        if (throwable instanceof UndeliverableException) {
                            // As UndeliverableException is a wrapper, get the cause of it to get the "real" exception
                            throwable = throwable.getCause();
                        }

                        // If any one member of a composite error is IO-related, the whole
                        // composite is ignored.
                        if (throwable instanceof CompositeException) {
                            for (final Throwable error : ((CompositeException) throwable).getExceptions()) {
                                if (checkThrowable(error)) {
                                    return;
                                }
                            }
                        }
                        // Checked before checkThrowable, so an IllegalStateException reaches the
                        // uncaught handler even when its cause is an IO error.
                        if (throwable instanceof IllegalStateException) {
                            Thread.currentThread()
                                    .getUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), throwable);
                            return;
                        }
                        if (checkThrowable(throwable)) {
                            return;
                        }
                        // Anything that is neither IO-related nor an IllegalStateException also
                        // goes to the thread's uncaught handler.
                        Thread.currentThread()
                                .getUncaughtExceptionHandler()
                                .uncaughtException(Thread.currentThread(), throwable);
                    }

                    private boolean checkThrowable(Throwable throwable) {
                        // isAssignableFrom also matches subclasses, so a SocketTimeoutException
                        // counts as an IOException.
                        return hasAssignableCauseThrowable(
                                throwable,
                                IOException.class,
                                SocketException.class,
                                InterruptedException.class,
                                InterruptedIOException.class);
                    }
                });
    }

    /**
     * Check if a {@link Throwable} has as any of its causes match one or more classes. Traverses
     * the full exception tree for causes, use with care.
     * @param throwable the throwable
     * @param causesToCheck the classes to check if anything matches
     * @return {@code false} if there's no match, otherwise {@code true}
     */
    public static boolean hasAssignableCauseThrowable(
            final Throwable throwable, final Class<?>... causesToCheck) {
        // The throwable itself is tested first, then each cause in turn.
        Throwable cause = throwable;

        Class<? extends Throwable> errorClass = cause.getClass();
        for (Class<?> someCauseToCheck : causesToCheck) {
            if (someCauseToCheck.isAssignableFrom(errorClass)) {
                return true;
            }
        }

        // Walks the getCause chain until it ends in null or a throwable lists itself as its cause;
        // for example, a RuntimeException wrapping a SocketTimeoutException fails the first test
        // and matches IOException on the second step.
        do {
            Throwable previousCause = cause;
            cause = cause.getCause();
            if (cause == null || previousCause == cause) {
                break;
            }
            errorClass = cause.getClass();
            for (final Class<?> someCauseToCheck : causesToCheck) {
                if (someCauseToCheck.isAssignableFrom(errorClass)) {
                    return true;
                }
            }
        } while (true);
        return false;
    }

    private void showDialog() {
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The key defaults to true, so the dialog appears until the user confirms once; the button
        // then stores false.
        if (defaultSharedPreferences.getBoolean("isFirstUseApp", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
            builder
                    .setMessage(getResources().getString(R.string.first_use_dialog))
                    .setPositiveButton(
                            getResources().getString(R.string.create_confirm),
                            (di, i) -> {
                                defaultSharedPreferences.edit().putBoolean("isFirstUseApp", false).apply();
                                di.dismiss();
                            })
                    .setCancelable(false);
            AlertDialog dialog = builder.create();
            // The dialog is shown from the application context, so it needs a system window type:
            // TYPE_APPLICATION_OVERLAY on Android O and later, TYPE_SYSTEM_ALERT before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.show();
        }
    }

    private void initScreenListener() {
        mScreenListener = new ScreenListener(this);
        mScreenListener.begin(
                new ScreenStateListener() {
                    @Override
                    public void onScreenOn() {
                        Log.i(TAG, "屏幕打开");
                    }

                    @Override
                    public void onScreenOff() {
                        Log.i(TAG, "屏幕关闭");
                        isScreenOff = true;
                        // Playback is paused on screen-off only when it is playing and the config
                        // flag isBb_enable is false.
                        if (PlayManager.getPlayerState() == PlayerConstants.PlayerState.PLAYING.ordinal()
                                && !AppConfig.getInstance().isBb_enable()) {
                            showDialog();
                            pauseBecauseScreenOff = true;
                            // playPause toggles, so while playing this call pauses.
                            PlayManager.playPause();
                        }
                    }

                    @Override
                    public void onUserPresent() {
                        Log.i(TAG, "屏幕解锁");
                        isScreenOff = false;

                        // Resumes only if the player is still paused and the pause came from
                        // screen-off; the flag is cleared before toggling so a second unlock does
                        // nothing.
                        if (PlayManager.getPlayerState() == PlayerConstants.PlayerState.PAUSED.ordinal()
                                && pauseBecauseScreenOff) {
                            pauseBecauseScreenOff = false;
                            PlayManager.playPause();
                        }
                    }
                });
    }

    private void initForegroundCallbacks() {
        ForegroundCallbacks.get(this).addListener((new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // While locked, both callbacks return early, so isBackground, becameForegroundTime
                // and sessionExpiryTime keep their previous values.
                if (isLocked) {
                    return;
                }
                becameForegroundTime = System.currentTimeMillis();
                if (isBackground) {
                    // The config is refreshed only on a return from the background more than an
                    // hour after leaving; for example, leaving at 10:00 sets the expiry to 11:00,
                    // so returning at 11:01 refreshes and returning at 10:30 does not.
                    if (becameForegroundTime > sessionExpiryTime) {
                        if (PermissionUtil.hasStoragePermission(getApplicationContext())) {
                            // Each refresh gets its own disposable, which both the success and the
                            // error callback dispose, releasing the subscription after its single
                            // result.
                            final CompositeDisposable disposable = new CompositeDisposable();
                            disposable.add(
                                    getRepository()
                                            .getConfig(getApplicationContext())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                    config -> {
                                                        if (DEBUG) {
                                                            Log.e(TAG, "刷新配置成功");
                                                        }

                                                        disposable.dispose();
                                                    },
                                                    e -> {
                                                        if (DEBUG) {
                                                            Log.e(TAG, "刷新配置失败:" + e.getMessage());
                                                        }
                                                        disposable.dispose();
                                                    }));
                        }
                    }
                }
                // Cleared only after the check above, so the refresh decision sees the state from
                // before this foreground event.
                isBackground = false;
                final int windowState = PlayManager.getWindowState();
                if (DEBUG) {
                    Log.e("fullScreenPlayer", "onBecameForeground:" + becameForegroundTime);
                }
                // A window state of 5 is left untouched; otherwise the state becomes -1 if
                // AdHelper reports a shown ad, else 1.
                if (windowState != 5) {
                    if (AdHelper.getInstance().onAdShowed) {
                        PlayManager.changeWindowState(-1);
                    } else {
                        PlayManager.changeWindowState(1);
                    }
                }
            }

            @Override
            public void onBecameBackground() {
                if (isLocked) {
                    return;
                }
                // 3600_000 ms is one hour from the moment the app went to the background.
                sessionExpiryTime = System.currentTimeMillis() + (3600_000);
                isBackground = true;
                if (DEBUG) {
                    Log.e("fullScreenPlayer", "onBecameBackground:" + System.currentTimeMillis());
                }
                // Any window state other than 4 or 5 is switched to 4.
                if (PlayManager.getWindowState() != 5 && PlayManager.getWindowState() != 4) {
                    PlayManager.changeWindowState(4);
                }
            }
        }));
    }

    /**
     * Each call replaces the timer field with a new DownTimer that ticks every 1000 ms up to the
     * given total.
     */
    public void startTimer(long time) {
        isSleepTimerEnabled = true;
        // One intent is reused for every broadcast, so extras build up and the finish broadcast
        // still carries the last "remain" value.
        final Intent intent = new Intent("action.timer");
        timer = new DownTimer();
        timer.setTotalTime(time);
        timer.setIntervalTime(1000);
        timer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onFinish() {
                // On completion the flag is cleared, the playback service is stopped and the timer
                // reference is dropped before the finished state is broadcast.
                isSleepTimerEnabled = false;
                PlayManager.stopService();
                timer = null;
                intent.putExtra("state", TimerBroadcastReceiver.TIMER_FINISHED);
                sendBroadcast(intent);
            }

            @Override
            public void onInterval(long remain) {
                // 每一秒会调这个方法
                intent.putExtra("remain", remain);
                sendBroadcast(intent);
            }
        });
        // 倒计时开始
        timer.start();
    }

    public void stopTimer() {
        isSleepTimerEnabled = false;
        timer.cancel();
    }

    public void bindService() {
        // Binding happens at most once while a token is held, so repeated calls do not create
        // extra connections.
        if (mToken == null) {
            mToken = PlayManager.bindToService(this, null);
        }
    }

    public void unbindService() {
        if (mToken != null) {
            // Unbind from the service
            PlayManager.unbindFromService(mToken);
            // Cleared so that a later bindService call binds again.
            mToken = null;
        }
    }

    public String getCurrentUserId() {
        final UserInfoModel currentUser = getCurrentUser();
        // "tryout" is returned when no user is stored or cached.
        return currentUser == null ? "tryout" : currentUser.getId();
    }

    public UserInfoModel getCurrentUser() {
        // The user is parsed from the "key_user_info" preference on first use and cached; if
        // nothing is stored, null is returned and the preference is read again on the next call.
        if (curUserInfo == null) {
            final String info_str = PrefsUtils.getString("key_user_info", null);
            if (info_str != null) curUserInfo = UserInfoModel.fromJson(info_str);
        }
        return curUserInfo;
    }

    public void setCurUserInfo(UserInfoModel curUserInfo) {
        // Replaces only the in-memory cache; the stored preference is not written here.
        this.curUserInfo = curUserInfo;
    }

    protected Downloader getDownloader() {
        return DownloaderImpl.init(null);
    }

    public static DownloadHelper getDownloadHelper() {
        return DownloadHelper.getInstance(getInstance().getApplicationContext());
    }

    public static FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(getInstance().getApplicationContext());
    }

    public static RetrofitService getApiService() {
        return Injection.provideRetrofitService(getInstance());
    }

    public static MyMusicRepository getRepository() {
        return Injection.provideMyMusicRepository(getAppContext());
    }

    public static MyMusicLocalDataSource getLocalDataSource() {
        return Injection.provideLocalDataSource(getAppContext());
    }

    public SharedPreferences getDefaultSP() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    public static String getDeviceId_2() {
        return deviceId;
    }

    public String MD5(String content) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(content.getBytes());
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // OR-ing with 0x100 forces three hex digits, and the substring keeps the last two,
                // so each byte becomes two zero-padded characters; for example, byte 0x0A gives
                // "10a" and then "0a".
                String md5Str = Integer.toHexString((digest[i] & 0xFF) | 0x100).substring(1, 3);
                hex.append(md5Str);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns null only when the platform has no MD5 implementation.
            return null;
        }
    }
}
