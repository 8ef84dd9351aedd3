package com.project.gugu.music.mvvm.ui.adapter;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.project.gugu.music.R;
import com.project.gugu.music.service.database.collect.model.MusicEntity;

import java.io.File;
import java.util.List;

/**
 * Ringtone rows (item_ringtone): title, channel and cover. The selected row shows its mark
 * (v_tag) and, while its file downloads, the loading indicator. A click on iv_ringtone reaches the
 * item-child-click listener (the set-as-ringtone dialog).
 */
public class RingtoneAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {
    /** State of the selected row: 1 file present/playing, -1 downloading, 0 none. */
    public static final int STATE_PRESENT = 1, STATE_DOWNLOADING = -1, STATE_NONE = 0;

    private int selectedIndex;
    private int state = STATE_NONE;

    public RingtoneAdapter(@Nullable List<MusicEntity> data, int selectedIndex) {
        super(R.layout.item_ringtone, data);
        this.selectedIndex = selectedIndex;
        addChildClickViewIds(R.id.iv_ringtone);
    }

    /** Whether the task saves a ringtone; the app's song downloads pass by. */
    public static boolean isRingtone(DownloadTask task) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES)
                .equals(new File(task.getFilePath()).getParentFile());
    }

    public void selected(int position, int state) {
        this.selectedIndex = position;
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Follows the download of the selected row: complete → present, failed/stopped/cancelled →
     * none, otherwise downloading. Tasks of other rows are ignored.
     */
    public void updateDownloadState(DownloadTask task) {
        if (selectedIndex < 0 || selectedIndex >= getData().size()
                || !getData().get(selectedIndex).getDownloadUrl().equals(task.getDownloadUrl())) {
            return;
        }
        switch (task.getState()) {
            case IEntity.STATE_COMPLETE:
                state = STATE_PRESENT;
                break;
            case IEntity.STATE_FAIL:
            case IEntity.STATE_STOP:
            case IEntity.STATE_CANCEL:
                state = STATE_NONE;
                break;
            default:
                state = STATE_DOWNLOADING;
        }
        notifyItemChanged(selectedIndex);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MusicEntity item) {
        helper.setText(R.id.text_title, item.getTitle())
                .setText(R.id.text_channel_title, item.getChannelTitle());
        Glide.with(getContext()).load(item.getThumbnailURL())
                .error(R.drawable.ringtone_default_blue)
                .placeholder(R.drawable.ringtone_default_blue)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.img_cover));
        boolean selected = helper.getLayoutPosition() - getHeaderLayoutCount() == selectedIndex;
        helper.getView(R.id.v_tag).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.indicator).setVisibility(
                selected && state == STATE_DOWNLOADING ? View.VISIBLE : View.GONE);
    }
}
