/*
 * Static helpers for the app's own external directory and for reading audio entries from
 * MediaStore. The lyric directory is built under getExternalFilesDir, and queryMedia wraps a
 * content query in an Observable that maps each row to a MusicEntity.
 */
package com.project.gugu.music.mvvm.data.manager

import android.content.Context
import android.provider.MediaStore
import com.project.gugu.music.service.database.collect.model.MusicEntity
import io.reactivex.Observable
import java.io.File

/**
 * App-specific storage (Android 10 and later) and the audio files MediaStore knows.
 */
class ScopedStorageManager {
    companion object {

        /**
         * 应用专属存储根目录
         */
        fun getExternalFilesDir(context: Context): File {
            // Falls back to the internal files directory when external storage is unavailable and
            // the call returns null.
            return context.getExternalFilesDir(null) ?: context.filesDir
        }

        /**
         * 歌词目录
         */
        fun getLyricStorageDir(context: Context): File {
            val file = File(getExternalFilesDir(context), "Lyric")
            // The result of mkdirs is not checked (it is false when the directory already exists),
            // and the File is returned either way.
            file.mkdirs()
            return file
        }

        /**
         * The audio files of MediaStore, read when subscribed.
         */
        fun queryMedia(context: Context): Observable<List<MusicEntity>> {
            val resolver = context.applicationContext.contentResolver
            // fromCallable runs the query again on each subscription, on the subscribing thread,
            // not when queryMedia is called.
            return Observable.fromCallable {
                val list = ArrayList<MusicEntity>()
                val projection = arrayOf(
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION
                )
                // Columns are read by index in projection order; for example, index 1 is ARTIST,
                // stored as channelTitle. A null cursor yields an empty list.
                resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)?.use {
                    while (it.moveToNext()) {
                        val item = MusicEntity()
                        item.title = it.getString(0)
                        item.channelTitle = it.getString(1)
                        item.filePath = it.getString(2)
                        item.fileSize = it.getLong(3)
                        item.duration = it.getLong(4)
                        list.add(item)
                    }
                }
                list
            }
        }
    }
}
