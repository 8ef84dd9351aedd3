/*
 * Holds one download record: track metadata, the chosen stream's format, resolution and size, its
 * remote and local URLs, and whether it has finished. Every field has a default value.
 */
package com.project.gugu.music.service.entity

import java.io.Serializable
import java.util.Date

data class DownloadInfoModel(
    var uid: Long = 0,
    var title: String? = null,
    var channelTitle: String? = null,
    var videoId: String? = null,
    var thumbnailURL: String? = null,
    var duration: Long = 0L,
    var streamUid: Long = 0,
    var format: String? = null,
    var resolution: String? = null,
    var size: String? = null,
    var streamUrl: String? = null,
    var localUrl: String? = null,
    var isDownloaded: Boolean = false,
    var creationAt: Date? = null,
    var index: Int = 0,

    ): Serializable
{

}
