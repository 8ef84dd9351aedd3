package com.project.gugu.music.service.download;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.project.gugu.music.mvvm.data.manager.StorageManager;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.eventbus.events.DownloadTaskEvent;
import com.project.gugu.music.service.eventbus.events.DownloadTaskEvent.TaskState;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.schedulers.Schedulers;

/**
 * Downloads songs' audio through Aria, keeps the running tasks, posts a DownloadTaskEvent as a
 * task changes and records a finished download in the downloads playlist. Aria reaches the task
 * callbacks through DownloadHelper$$DownloadListenerProxy with every task's events; only the song
 * downloads, the files in the Download folder, are kept and recorded.
 */
public class DownloadHelper {

    private static volatile DownloadHelper sInstance;

    private final Context mContext;
    /** Running tasks by key (the download URL). */
    private final Map<String, DownloadTask> mRunningTasks = new LinkedHashMap<>();
    /** The songs asked for, by download URL, until their task ends. */
    private final Map<String, MusicEntity> mItems = new ConcurrentHashMap<>();
    private final MutableLiveData<Integer> mDownloadingCount = new MutableLiveData<>(0);

    private DownloadHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static DownloadHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadHelper.class) {
                if (sInstance == null) {
                    sInstance = new DownloadHelper(context);
                    // Aria must be set up before a receiver can be registered.
                    Aria.init(sInstance.mContext);
                    Aria.download(sInstance).register();
                }
            }
        }
        return sInstance;
    }

    /** Downloads the item's audio into the app's download directory. */
    public void download(MusicEntity item) {
        final File dir = downloadDir();
        dir.mkdirs();
        final String name = item.getTitle() != null ? item.getTitle() : String.valueOf(item.getDownloadUrl().hashCode());
        final File file = new File(dir, name.replaceAll("[\\\\/:*?\"<>|]", "_") + ".mp3");
        mItems.put(item.getDownloadUrl(), item);
        Aria.download(this).load(item.getDownloadUrl()).setFilePath(file.getPath(), true).ignoreCheckPermissions().create();
    }

    private File downloadDir() {
        return new File(StorageManager.Companion.getAppRootDir(mContext), "Download");
    }

    /** Whether the task is a song download of this helper (another part of the app saves ringtones). */
    private boolean isSong(DownloadTask task) {
        return downloadDir().equals(new File(task.getFilePath()).getParentFile());
    }

    public List<DownloadTask> getRunningTasks() {
        synchronized (mRunningTasks) {
            return new ArrayList<>(mRunningTasks.values());
        }
    }

    public LiveData<Integer> getDownloadingCount() {
        return mDownloadingCount;
    }

    private void onChanged(DownloadTask task, TaskState state) {
        if (!isSong(task)) return;
        final int count;
        synchronized (mRunningTasks) {
            if (state == TaskState.START || state == TaskState.RUNNING) {
                mRunningTasks.put(task.getKey(), task);
            } else {
                mRunningTasks.remove(task.getKey());
            }
            count = mRunningTasks.size();
        }
        mDownloadingCount.postValue(count);
        EventBus.getDefault().post(new DownloadTaskEvent(state));
    }

    void onTaskStart(DownloadTask task) {
        onChanged(task, TaskState.START);
    }

    void onTaskRunning(DownloadTask task) {
        onChanged(task, TaskState.RUNNING);
    }

    void onTaskStop(DownloadTask task) {
        onChanged(task, TaskState.STOP);
    }

    void onTaskCancel(DownloadTask task) {
        mItems.remove(task.getKey());
        onChanged(task, TaskState.CANCEL);
    }

    void onTaskFail(DownloadTask task) {
        mItems.remove(task.getKey());
        onChanged(task, TaskState.FAIL);
    }

    void onTaskComplete(DownloadTask task) {
        if (!isSong(task)) return;
        MusicEntity item = mItems.remove(task.getKey());
        if (item == null) {
            item = new MusicEntity();
            item.setTitle(task.getTaskName());
            item.setDownloadUrl(task.getKey());
        }
        item.setFilePath(task.getFilePath());
        item.setFileSize(task.getFileSize());
        final MusicEntity done = item;
        Schedulers.io().scheduleDirect(() -> {
            MyMusicLocalDataSource.getInstance(mContext).upsertToPlaylist(PlaylistEntity.DOWNLOADS_ID, done);
            onChanged(task, TaskState.COMPLETE);
        });
    }
}
