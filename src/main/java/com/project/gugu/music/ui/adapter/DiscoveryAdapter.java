/*
 * Drives a sectioned discovery list whose rows can be headers with an optional "more" link,
 * playlist or artist cards, a horizontal genre strip, or a horizontal grid of ringtones. Tapping a
 * ringtone does one of two things: if the file is already saved in the public Ringtones folder it
 * plays that file, otherwise it starts an Aria download to that path. Download callbacks arrive
 * through DiscoveryAdapter$$DownloadListenerProxy, refresh the inner ringtone adapter and play the
 * finished file. A child click opens a dialog that records the saved file in MediaStore and makes
 * it the default phone, alarm or notification sound. The host must call onResume and onPause so
 * that callbacks are registered only while visible and playback stops when leaving.
 */
package com.project.gugu.music.ui.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.mvvm.ui.adapter.RingtoneAdapter;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.entity.DiscoverySectionEntity;
import com.project.gugu.music.service.entity.SingerModel;
import com.project.gugu.music.service.entity.YYPlaylistInfo;
import com.project.gugu.music.ui.activity.CommonActivity;
import com.project.gugu.music.ui.customview.HorizontalRecyclerView;
import com.project.gugu.music.utils.CommonUtil;
import com.project.gugu.music.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class DiscoveryAdapter extends BaseSectionQuickAdapter<DiscoverySectionEntity, BaseViewHolder> {

    /**
     * Inner adapter from the most recent ringtone-section bind; download callbacks update only
     * this instance.
     */
    RingtoneAdapter adapter;
    /**
     * The single preview shared by tap playback and download-complete playback, and stopped before
     * dialogs, downloads and rebinds.
     */
    Ringtone ringtone;
    /**
     * Last tapped grid position, handed to every new RingtoneAdapter so a rebind keeps the
     * highlight; -1 means nothing tapped yet.
     */
    private int selectedIndex = -1;
    /**
     * Written only after a tap has been handled, so during playRingtone it still holds the
     * previous tap's position.
     */
    private int lastIndex = -1;
    /**
     * Replaced with a new instance on every genre bind.
     */
    GenreAdapter genreAdapter;


    /**
     * The super call supplies the header layout, the four item types each get their own row layout,
     * and check_more is registered so its clicks reach the item-child-click listener.
     */
    public DiscoveryAdapter() {
        super(R.layout.layout_section_header);
        addItemType(DiscoverySectionEntity.GENRES, R.layout.item_genres_layout);
        addItemType(DiscoverySectionEntity.ARTIST, R.layout.item_singer_layout);
        addItemType(DiscoverySectionEntity.RINGTONES, R.layout.item_view_ringtones);
        addItemType(DiscoverySectionEntity.PLAYLIST, R.layout.item_list_layout);
        addChildClickViewIds(R.id.check_more);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, final DiscoverySectionEntity item) {
        if (item.getObject() instanceof String) {
            helper.setText(R.id.tv_title, (String) item.getObject());
            int type = item.getHeader();
            LinearLayout btn = helper.getView(R.id.ll_more);
            btn.setVisibility(View.VISIBLE);
            if (type == 1) {
                btn.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), CommonActivity.class);
                    intent.putExtra("fragmentType", 3);
                    getContext().startActivity(intent);
                });
            } else if (type == 2) {
                helper.getView(R.id.ll_more).setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), CommonActivity.class);
                    intent.putExtra("fragmentType", 2);
                    getContext().startActivity(intent);
                });
            } else {
                btn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverySectionEntity item) {
        if (item.isPlaylist()) {
            YYPlaylistInfo playlist = (YYPlaylistInfo) item.getObject();
            //设置列表封面
            Glide.with(getContext()).load(playlist.getCoverUrl()).error(R.drawable.ringtone_default_blue).placeholder(R.drawable.ringtone_default_blue).dontAnimate().into((ImageView) helper.getView(R.id.img_cover));
            //设置列表昵称
            helper.setText(R.id.text_playlist_name, playlist.getName());
        } else if (item.isArtist()) {
            SingerModel.ArtistsBean singer = (SingerModel.ArtistsBean) item.getObject();
            //设置列表封面
            Glide.with(getContext()).load(singer.getImageurl()).error(R.mipmap.icon_cd).placeholder(R.mipmap.icon_cd).dontAnimate().into((ImageView) helper.getView(R.id.img_cover));
            //设置列表昵称
            helper.setText(R.id.text_playlist_name, singer.getName());
        } else if (item.isGenre()) {
            // For genre rows the item view itself is the RecyclerView, so no child lookup is
            // needed.
            List genres = (List) item.getObject();
            RecyclerView genreView = (RecyclerView)helper.itemView;
            genreAdapter = new GenreAdapter(genres);
            // A row bound again keeps the decoration it got the first time.
            if (genreView.getItemDecorationCount() == 0) genreView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Only the first chip gets a 10px left inset; every chip gets 10px on the
                    // right, so chips 0 and 1 end up 10px apart instead of 20px.
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == 0) {
                        outRect.set(10, 10, 10, 10);
                    } else {
                        outRect.set(0, 10, 10, 10);
                    }
                }
            });
            genreView.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
            genreView.setAdapter(genreAdapter);
        } else {
            HorizontalRecyclerView listView = helper.getView(R.id.recyclerView);
            // Three rows laid out horizontally, so ringtones fill columns of three and the list
            // scrolls sideways.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3, RecyclerView.HORIZONTAL, false);
            listView.setLayoutManager(manager);
            List<MusicEntity> ringtones = (List<MusicEntity>) item.getObject();
            // A new adapter is built on every bind and receives the current selectedIndex, so the
            // highlighted item survives the rebind.
            adapter = new RingtoneAdapter(ringtones, selectedIndex);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // A child-view click leads to the set-as-ringtone dialog instead of playback,
                    // once the file is saved.
                    MusicEntity music = (MusicEntity) adapter.getItem(position);
                    if (isDownloaded(music)) {
                        setRingtoneDialog(music);
                    }
                }
            });
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, final int position) {
                    // selectedIndex is set before playRingtone and lastIndex after it, which lets
                    // playRingtone tell a repeated tap from a new one.
                    selectedIndex = position;
                    MusicEntity music = adapter.getItem(position);
                    if (isDownloaded(music)) {
                        // The position is marked present when the file is already on disk;
                        // otherwise it is marked downloading before the download starts.
                        adapter.selected(position, RingtoneAdapter.STATE_PRESENT);
                        playRingtone(music);
                    } else {
                        adapter.selected(position, RingtoneAdapter.STATE_DOWNLOADING);
                        download(music);
                    }
                    lastIndex = position;
                }
            });
            listView.setAdapter(adapter);

            // Any playing preview is stopped whenever a ringtone section is rebound.
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
        }
    }

    /**
     * Without WRITE_SETTINGS permission this only opens the system permission screen for this
     * package, so the user has to tap again after granting it.
     */
    void setRingtoneDialog(MusicEntity music) {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }

        boolean permission = Settings.System.canWrite(getContext());
        if (!permission) {
            // 打開許可權設定介面
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else {
            Context context = getContext();
            CharSequence[] items = {
                    context.getString(R.string.ringtone_phone),
                    context.getString(R.string.ringtone_alarm),
                    context.getString(R.string.ringtone_notification),
            };
            // A one-element array lets the lambda store the choice; it starts at 0 to match the
            // preselected item, so pressing OK without choosing sets the phone ringtone.
            final int[] checkedItem = {0};

            String path = ringtoneFilePath(music);

            new AlertDialog.Builder(getContext())
                    .setTitle(context.getString(R.string.setting_ringtone)) //設定標題
                    .setSingleChoiceItems(items, 0,
                            (dialog, which) -> checkedItem[0] = which)
                    .setPositiveButton(R.string.dialog_ok,
                            (dialog, which) -> {
                                if (checkedItem[0] == 0) {
                                    setRingtone(path, music.getTitle());
                                } else if (checkedItem[0] == 1) {
                                    setAlarm(path);
                                } else if (checkedItem[0] == 2) {
                                    setNotification(path);
                                }
                            })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show();        //顯示對話窗
        }
    }

    /**
     * Any MediaStore row with the same file name is deleted first so repeated use does not stack
     * duplicate rows; a failed delete is only logged. The new row is flagged as a ringtone only,
     * receives the file's bytes, its Uri becomes the default, and the title column holds the file
     * name.
     */
    public void setRingtone(String path, String title) {
        File file = new File(path);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Context context = MyApplication.getAppContext();
        Uri newUri = null;
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        try {
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{file.getName()});
            } catch (Exception e) {
                   e.printStackTrace();
             }
        newUri = MyApplication.getAppContext().getContentResolver().insert(uri, values);
        CommonUtil.copyToUri(context, file, newUri);

        RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, newUri);
        ToastUtils.show(getContext(), context.getString(R.string.ringtone_phone_success));
    }

    /**
     * 設置通知鈴聲
     *
     * @param path void
     */
    public void setNotification(String path) {
        File file = new File(path);

        // Same delete-then-insert sequence as setRingtone, except that only IS_NOTIFICATION is
        // true and the Uri is set for TYPE_NOTIFICATION.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Context context = MyApplication.getAppContext();
        Uri newUri = null;
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        try {
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{file.getName()});
            } catch (Exception e) {
                   e.printStackTrace();
             }
        newUri = context.getContentResolver().insert(uri, values);
        CommonUtil.copyToUri(context, file, newUri);

        RingtoneManager.setActualDefaultRingtoneUri(MyApplication.getAppContext(),
                RingtoneManager.TYPE_NOTIFICATION, newUri);
        ToastUtils.show(getContext(), context.getString(R.string.ringtone_notification_success));
    }

    /**
     * 設置鬧鐘鈴聲
     *
     * @param path void
     */
    public void setAlarm(String path) {
        File file = new File(path);

        // Same delete-then-insert sequence as setRingtone, except that only IS_ALARM is true and
        // the Uri is set for TYPE_ALARM.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Context context = MyApplication.getAppContext();

        Uri newUri = null;
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        try {
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{file.getName()});
            } catch (Exception e) {
            e.printStackTrace();
            }

        newUri = getContext().getContentResolver().insert(uri, values);
        CommonUtil.copyToUri(context, file, newUri);
        RingtoneManager.setActualDefaultRingtoneUri(getContext(),
                RingtoneManager.TYPE_ALARM, newUri);
        ToastUtils.show(getContext(), context.getString(R.string.ringtone_alarm_success));
    }

    /**
     * Existence of a file at the derived path is the only test.
     */
    boolean isDownloaded(MusicEntity music) {
        String path = ringtoneFilePath(music);
        File file = new File(path);
        return file.exists();
    }

    /**
     * The extension is taken from the last '.' of the download URL and appended to the title, and
     * path separators become '_'. For example, title "Rain/Day" with a URL ending "a.mp3" gives
     * "Rain_Day.mp3" in the public Ringtones directory.
     */
    String ringtoneFilePath(MusicEntity music) {
        String url = music.getDownloadUrl();
        String newSufix = url.substring(url.lastIndexOf("."));
        String fileName = (music.getTitle() + newSufix).replace(File.separatorChar, '_');
        // A bare "." or ".." would name the current or parent directory, so its dots become
        // underscores.
        if (fileName.equals(".") || fileName.equals("..")) {
            fileName = fileName.replace('.', '_');
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getPath() + File.separator + fileName;
    }

    /**
     * Stops the preview and downloads to the same path that isDownloaded and playRingtone derive;
     * progress callbacks arrive only while registered via onResume.
     */
    public void download(MusicEntity music) {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        String path = ringtoneFilePath(music);
        Aria.download(this)
                .load(music.getDownloadUrl())   //读取下载地址
                .setFilePath(path) //设置文件保存的完整路径
                .ignoreCheckPermissions()
                .create();   //启动下载
    }

    /**
     * Tapping a playing item again acts as a stop toggle. Tap 2 plays it; tap 2 again finds
     * selectedIndex 2 equal to lastIndex 2, stops it and returns. Tap 5 instead stops the preview
     * and plays 5. If the earlier preview has already finished, a repeat tap plays it again.
     */
    public void playRingtone(MusicEntity music) {
        String path = ringtoneFilePath(music);
        Uri uri = Uri.parse("file://" + path);
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
            if (selectedIndex == lastIndex) {
                return;
            }
        }
        ringtone = RingtoneManager.getRingtone(getContext(), uri);
        ringtone.play();
    }

    /**
     * Unregistering means no download callbacks reach this adapter while the screen is paused.
     */
    public void onPause() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        Aria.download(this).unRegister();
    }

    public void onResume() {
        Aria.download(this).register();
    }

    /**
     * The task seen most recently in onTaskStart, used to keep only one download active.
     */
    DownloadTask mTask;
    /**
     * A start for a different key cancels the earlier task; a restart of an already completed task
     * is cancelled instead. The task is then remembered and its state pushed to the ringtone row.
     */
    public void onTaskStart(DownloadTask task) {
        Log.d("Download", task.getTaskName() + ":"+task.getState());
        if (!RingtoneAdapter.isRingtone(task)) return;
        if (mTask != null) {
            if (!mTask.getKey().equals(task.getKey())) {
                mTask.cancel();
            } else if (mTask.isComplete()) {
                task.cancel();
            }
        }
        mTask = task;
        if (adapter != null) {
            adapter.updateDownloadState(task);
        }
    }
    /**
     * Only logged.
     */
    public void onTaskPre(DownloadTask task) {
        Log.d("onTaskPre", task.getTaskName() + ":"+task.getState());
    }
    /**
     * Pushes the queued state to the row so it can update before any bytes arrive.
     */
    public void onPre(DownloadTask task) {
        Log.d("onPre", task.getTaskName() + ":"+task.getState());
        if (adapter != null) {
            adapter.updateDownloadState(task);
        }
    }
    /**
     * Stop and cancel are only logged; the row is not updated.
     */
    public void onTaskStop(DownloadTask task) {
        Log.d("onTaskStop", task.getTaskName() + ":"+task.getState());
    }
    public void onTaskCancel(DownloadTask task) {
        Log.d("onTaskCancel", task.getTaskName() + ":"+task.getState());
    }
    /**
     * Pushes the failed state so the row can leave its downloading display.
     */
    public void onTaskFail(DownloadTask task) {
        Log.d("onTaskFail", task.getTaskName() + ":"+task.getState());
        if (adapter != null) {
            adapter.updateDownloadState(task);
        }
    }
    /**
     * Refreshes the row, then plays the finished file from the task's own path, stopping any
     * preview first.
     */
    public void onTaskComplete(DownloadTask task) {
        Log.d("onTaskComplete", task.getTaskName() + ":"+task.getState());
        if (!RingtoneAdapter.isRingtone(task)) return;
        if (adapter != null) {
            adapter.updateDownloadState(task);
        }
        Uri uri = Uri.parse("file://" + task.getFilePath());
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        ringtone = RingtoneManager.getRingtone(getContext(), uri);
        ringtone.play();
    }
    /**
     * Percentage is current bytes times 100 divided by total size, for example 250000 of 1000000
     * gives 25, and 0 while the size is unknown; it is only logged.
     */
    public void onTaskRunning(DownloadTask task) {
        long len = task.getFileSize();      //文件总大小
        int p = len > 0 ? (int) (task.getCurrentProgress()*100/len) : 0;     //当前进度百分比
        Log.d("Download[Running]", "progress:" + p);
    }
}
