package com.project.gugu.music.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.project.gugu.music.R;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.download.DownloadHelper;
import com.project.gugu.music.utils.ToastUtils;

/**
 * Asks before downloading a song's audio; on OK the download starts through DownloadHelper.
 */
public class DownloadDialog {

    /**
     * @param video passed by callers that offer a video; only the audio is downloaded
     */
    public static AlertDialog newInstance(Context context, MusicEntity item, boolean video) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.menu_download)
                .setMessage(context.getString(R.string.download_confirm, item.getTitle()))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    DownloadHelper.getInstance(context).download(item);
                    ToastUtils.show(context, context.getString(R.string.download_started));
                })
                .create();
    }
}
