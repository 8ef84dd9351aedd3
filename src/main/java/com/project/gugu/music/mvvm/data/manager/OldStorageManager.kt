/*
 * Builds the legacy shared-storage folders under the external storage directory: a root folder, a
 * lyric folder inside it, and a download folder under a separate top-level folder.
 */
package com.project.gugu.music.mvvm.data.manager

import android.os.Environment
import android.util.Log
import java.io.File
import kotlin.jvm.JvmStatic

class OldStorageManager {
    companion object {
        val TAG: String = ScopedStorageManager::class.java.simpleName

        /**
         * 旧版的共享存储根目录
         */
        @JvmStatic
        fun getOldStorageRootDir(): File{
            return File(Environment.getExternalStorageDirectory(),"/com.gugu.music/")
        }

        /**
         * 旧版的共享存储音频文件下载目录
         */
        @JvmStatic
        fun getDownloadStorageDir(): File{
            val file = File( File(Environment.getExternalStorageDirectory(),"/YY Music/"),"/Download")
            // mkdirs also returns false when the folder already exists, so this error is logged on
            // every call after the first. The file is returned either way.
            if (!file.mkdirs()){
                Log.e(TAG,"旧版存储下载目录创建失败")
            }

            return file
        }

        /**
         * 旧版存储歌词目录
         */
        @JvmStatic
        fun getLyricDir(): File{
            val file = File(getOldStorageRootDir(),"/Lyric")
            if (!file.mkdirs()){
                Log.e(TAG,"旧版存储歌词目录创建失败")
            }
            return file
        }
    }
}
