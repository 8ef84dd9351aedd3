/*
 * Picks scoped app storage or the legacy shared folders, then returns the root and lyric paths for
 * that choice. The database path is built from the chosen root.
 */
package com.project.gugu.music.mvvm.data.manager

import android.content.Context
import android.os.Build
import android.os.Environment
import java.io.File
import kotlin.jvm.JvmStatic

class StorageManager {
    companion object {

        /**
         * 应用主目录
         */
        fun getAppRootDir(context: Context): String {
            // Scoped storage is used only on API 29 or later when the app is not in legacy
            // external storage mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                return ScopedStorageManager.getExternalFilesDir(context).path
            }else{
                return OldStorageManager.getOldStorageRootDir().path
            }
        }

        /**
         * 获取持久化数据存储路径
         */
        @JvmStatic
        fun getPersistenceDBPath(context: Context): String{
            // For example, a root of /data/x gives /data/x/.persistence.db.
            return getAppRootDir(context) + File.separator + ".persistence.db"
        }



        /**
         * lrc 歌词缓存目录
         */
        @JvmStatic
        fun getLrcDir(context: Context): String{
            // This is the same test as in getAppRootDir, so the lyrics stay on the same kind of
            // storage as the root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                return ScopedStorageManager.getLyricStorageDir(context).path
            }else{
                return OldStorageManager.getLyricDir().path
            }
        }
    }
}
