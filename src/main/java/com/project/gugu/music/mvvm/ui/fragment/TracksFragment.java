/*
 * Shows a paged list of tracks from TracksViewModel and lets the user preview each one as a
 * ringtone. Tapping an item plays the local copy in the public Ringtones directory if it exists;
 * otherwise it starts an Aria download, and the completion callback plays the file. A child-view
 * click opens a dialog that registers the file in MediaStore and makes it the default phone, alarm
 * or notification sound. The paths share one Ringtone, the latest DownloadTask and the tap
 * indexes. Registering in onCreate and unregistering in onDestroy bound when download callbacks
 * arrive.
 */
package com.project.gugu.music.mvvm.ui.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.ui.adapter.RingtoneAdapter;
import com.project.gugu.music.mvvm.ui.fragment.base.VMBaseListFragment;
import com.project.gugu.music.mvvm.utils.ViewModelFactory;
import com.project.gugu.music.mvvm.viewmodel.TracksViewModel;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.utils.CommonUtil;
import com.project.gugu.music.utils.NavigationHelper;
import com.project.gugu.music.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class TracksFragment extends VMBaseListFragment<TracksViewModel> {
    private RingtoneAdapter mAdapter;

    /**
     * selectedIndex holds the tap being handled and lastIndex the previous tap. Both stay -1 until
     * the first tap. playRingtone compares them to detect a repeat tap.
     */
    private int selectedIndex = -1;
    private int lastIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets Aria deliver this fragment's task callbacks, possibly before
        // onViewCreated has built mAdapter.
        Aria.download(this).register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the preview when the view goes away, so the sound does not outlive the list.
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = ViewModelFactory.obtainViewModel(getActivity(), TracksViewModel.class);
        mViewModel.setLoadMoreEnable(true);

        // The adapter starts empty; rows arrive later through the observer in onSubscribe.
        mAdapter = new RingtoneAdapter(null, selectedIndex);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MusicEntity entity = (MusicEntity) adapter.getItem(position);
                // The dialog works from the computed file path, so only a saved file offers it.
                if (isDownloaded(entity)) {
                    setRingtoneDialog(entity);
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedIndex = position;
                MusicEntity entity = mAdapter.getItem(position);
                // An item already on disk plays at once; otherwise a download starts, and
                // onTaskComplete plays it when the file is written.
                if (isDownloaded(entity)) {
                    mAdapter.selected(position, RingtoneAdapter.STATE_PRESENT);
                    playRingtone(entity);
                } else {
                    mAdapter.selected(position, RingtoneAdapter.STATE_DOWNLOADING);
                    download(entity);
                }
                // lastIndex is updated only after playRingtone has run, so during that call it
                // still holds the previous tap.
                lastIndex = position;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    boolean isDownloaded(MusicEntity entity) {
        String filePath = ringtoneFilePath(entity);
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Ringtones directory plus the sanitized title plus the URL's extension. For example, a URL
     * ending "song.mp3" with title "AC/DC" gives ".../Ringtones/AC_DC.mp3". A URL with no '.'
     * makes substring(-1) throw.
     */
    String ringtoneFilePath(MusicEntity entity) {
        String url = entity.getDownloadUrl();
        String postfix = url.substring(url.lastIndexOf("."));
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getPath() + File.separator + toFileName(entity.getTitle() + postfix);
    }

    /**
     * Replacing both separators keeps a title from creating subdirectories. A whole name of "." or
     * ".." becomes "_" or "__".
     */
    private static String toFileName(String name) {
        String result = name.replace('/', '_').replace('\\', '_');
        if (result.equals(".") || result.equals("..")) {
            result = result.replace('.', '_');
        }
        return result;
    }

    public void download(MusicEntity entity) {
        // Stops the current preview so it does not overlap the sound that onTaskComplete will
        // start.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        // The download is written to the same path that isDownloaded checks, so the next tap on
        // this item plays it directly.
        String filePath = ringtoneFilePath(entity);
        Aria.download(this)
                .load(entity.getDownloadUrl())
                .setFilePath(filePath)
                .ignoreCheckPermissions()
                .create();
    }

    public void playRingtone(MusicEntity entity) {
        String filePath = ringtoneFilePath(entity);
        Uri uri = Uri.parse("file://" + filePath);

        // A repeat tap on the item that is playing works as a toggle. For example, tap item 3 and
        // it plays; tap 3 again and selectedIndex == lastIndex == 3, so playback stops and nothing
        // restarts.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
            if (selectedIndex == lastIndex) return;
        }

        // An unfinished download is cancelled; otherwise its onTaskComplete would later replace
        // this preview with its own file.
        if (mTask != null && !mTask.isComplete()) {
            mTask.cancel();
            mTask = null;
        }

        ringtone = RingtoneManager.getRingtone(getContext(), uri);
        ringtone.play();
    }


    void setRingtoneDialog(MusicEntity entity) {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }

        // Setting a default sound writes system settings, which needs the special write-settings
        // grant. Without it, the user is sent to the system screen and no dialog is shown; a new
        // tap is needed afterwards.
        if (!android.provider.Settings.System.canWrite(getContext())) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else {
            Context context = getContext();

            final CharSequence[] items = {
                    context.getString(R.string.ringtone_phone),
                    context.getString(R.string.ringtone_alarm),
                    context.getString(R.string.ringtone_notification)};

            // A one-element array lets the lambdas change the choice. It starts at 0, matching the
            // preselected item, so OK without a change picks the phone ringtone.
            final int[] checkedItem = {0};

            final String filePath = ringtoneFilePath(entity);

            new AlertDialog.Builder(getContext())
                    .setTitle(context.getString(R.string.setting_ringtone))
                    .setSingleChoiceItems(items, 0, (dialog, which) -> {
                        checkedItem[0] = which;
                    })
                    .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                        // The case numbers follow the order of the items array: 0 is phone, 1 is
                        // alarm, 2 is notification.
                        switch (checkedItem[0]) {
                            case 0:  //电话
                                setRingtone(filePath, entity.getTitle());
                                break;
                            case 1:  //提示(闹钟)
                                setAlarm(filePath);
                                break;
                            case 2:  //通知
                                setNotification(filePath);
                                break;
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show();
        }
    }


    /**
     * Deletes any existing MediaStore row with this file name, inserts a fresh row flagged only as
     * a ringtone, writes the file's bytes into it, and makes the new row's URI the default.
     * Deleting first keeps repeated settings of the same file from piling up rows.
     */
    public void setRingtone(String filePath, String title) {
        File sdFile = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, sdFile.getName());
        values.put(MediaStore.MediaColumns.TITLE, sdFile.getName());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Context context = MyApplication.getAppContext();

        // getContentUriForPath picks the external or internal audio table by whether the path lies
        // under external storage.
        Uri sdUri = MediaStore.Audio.Media.getContentUriForPath(sdFile.getAbsolutePath());
        try {
            context.getContentResolver().delete(sdUri, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{sdFile.getName()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri newUri = MyApplication.getAppContext().getContentResolver().insert(sdUri, values);
        CommonUtil.copyToUri(context, sdFile, newUri);
        RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
        ToastUtils.show(getContext(), context.getString(R.string.ringtone_phone_success));
    }

    /**
     * Same steps as setRingtone, but the row is flagged only as a notification and becomes the
     * notification default.
     */
    public void setNotification(String filePath) {
        File sdFile = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, sdFile.getName());
        values.put(MediaStore.MediaColumns.TITLE, sdFile.getName());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Context context = MyApplication.getAppContext();

        Uri sdUri = MediaStore.Audio.Media.getContentUriForPath(sdFile.getAbsolutePath());
        try {
            context.getContentResolver().delete(sdUri, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{sdFile.getName()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri newUri = context.getContentResolver().insert(sdUri, values);
        CommonUtil.copyToUri(context, sdFile, newUri);
        RingtoneManager.setActualDefaultRingtoneUri(MyApplication.getAppContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
        ToastUtils.show(getContext(), context.getString(R.string.ringtone_notification_success));
    }

    /**
     * Same steps as setRingtone, but the row is flagged only as an alarm and becomes the alarm
     * default.
     */
    public void setAlarm(String filePath) {
        File sdFile = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, sdFile.getName());
        values.put(MediaStore.MediaColumns.TITLE, sdFile.getName());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Context context = MyApplication.getAppContext();

        Uri sdUri = MediaStore.Audio.Media.getContentUriForPath(sdFile.getAbsolutePath());
        try {
            context.getContentResolver().delete(sdUri, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{sdFile.getName()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri newUri = getContext().getContentResolver().insert(sdUri, values);
        CommonUtil.copyToUri(context, sdFile, newUri);
        RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM, newUri);
        ToastUtils.show(getContext(), context.getString(R.string.ringtone_alarm_success));
    }

    /**
     * The single player shared by tap previews, download completion and the dialogs; each path
     * stops it before replacing it.
     */
    Ringtone ringtone;

    public void stopRingtone() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    @Override
    public void onSubscribe() {
        super.onSubscribe();
        // Each emission replaces the adapter's whole list. The load-more footer differs only in
        // its second argument, which follows isHasMore.
        mViewModel.getItems().observe(getViewLifecycleOwner(), musicEntities -> {
            mAdapter.setNewData(musicEntities);
            if (mViewModel.isHasMore()) {
                mRecyclerView.loadMoreFinish(false, true);
            } else {
                mRecyclerView.loadMoreFinish(false, false);
            }
        });
    }

    private void playVideo(int position) {
        // Hands the whole play queue and the start position to NavigationHelper with the tag
        // "freeMp3".
        ArrayList<MusicEntity> list = mViewModel.getPlayQueue();
        MusicEntity entity = list.get(position);
        if (entity == null) return;
        if (!list.isEmpty()) {
            NavigationHelper.playAudios(getContext(), list, position, "freeMp3");
        }
    }

    /**
     * The latest task reported by onTaskStart; onTaskStart and playRingtone cancel it when another
     * item takes over.
     */
    DownloadTask mTask;

    public void onTaskStart(DownloadTask task) {
        Log.d("Download", task.getTaskName());
        if (!RingtoneAdapter.isRingtone(task)) return;
        // Only one download runs at a time: a new task cancels the previous one
        if (mTask != null) {
            // For example, if A is tapped and then B, the start of B cancels A. If the same key
            // restarts after its file is complete, the new task is cancelled instead. In every
            // case the incoming task becomes mTask.
            if (!mTask.getKey().equals(task.getKey())) {
                mTask.cancel();
            } else if (mTask.isComplete()) {
                task.cancel();
            }
        }
        mTask = task;
    }

    public void onPre(DownloadTask task) {
        Log.d("onPre", task.getTaskName() + ":" + task.getState());
        // The null check covers callbacks that arrive after registration in onCreate but before
        // onViewCreated has created the adapter.
        if (mAdapter != null) {
            mAdapter.updateDownloadState(task);
        }
    }

    public void onTaskFail(DownloadTask task) {
        if (mAdapter != null) {
            mAdapter.updateDownloadState(task);
        }
    }

    public void onTaskComplete(DownloadTask task) {
        Log.d("Download", "" + task.getState());
        if (!RingtoneAdapter.isRingtone(task)) return;
        if (mAdapter != null) {
            mAdapter.updateDownloadState(task);
        }

        // Plays the finished file at once, replacing any preview that is still sounding; with the
        // view gone there is no list to stop it from, so nothing plays.
        if (getView() == null) return;
        Uri uri = Uri.parse("file://" + task.getFilePath());
        stopRingtone();

        Log.e(TAG, "onTaskComplete");
        ringtone = RingtoneManager.getRingtone(getContext(), uri);
        ringtone.play();
    }

    public void onTaskRunning(DownloadTask task) {
        long len = task.getFileSize();
        // Percent equals bytes done × 100 / size, so 250000 of 1000000 logs 25, and 0 while the
        // size is unknown.
        Log.d("Download[Running]", "progress:" + (len > 0 ? (int) (task.getCurrentProgress() * 100 / len) : 0));
    }

    /**
     * Stop and cancel leave the adapter row unchanged, including cancels issued from onTaskStart.
     */
    public void onTaskStop(DownloadTask task) {
    }

    public void onTaskCancel(DownloadTask task) {
    }
}
