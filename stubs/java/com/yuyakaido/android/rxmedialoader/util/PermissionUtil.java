// Stand-in for RxMediaLoader's PermissionUtil: whether the app may read/write shared media storage.
package com.yuyakaido.android.rxmedialoader.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    /** Android 13+ asks for the audio media permission, older versions for external storage. */
    public static boolean hasStoragePermission(Context context) {
        final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
