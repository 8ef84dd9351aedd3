/*
 * Carries one song or video as plain fields that pass between components in a Parcel and are
 * filled either from a remote SongsBean or from PlaylistDao's song query. fromSongsBean copies
 * metadata only, leaving id, file path, file size and type at their defaults, while the query sets
 * all ten fields. Equality and hashing use only video id, download URL and file path, so two items
 * with different ids or titles still count as one when those three match.
 */
package com.project.gugu.music.service.database.collect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.project.gugu.music.service.entity.YYPlaylist;

import java.util.Objects;

/**
 * A song or video as the app lists, plays, downloads and keeps in local playlists.
 * Two items are the same when video id, download URL and file path all match.
 */
public class MusicEntity implements Parcelable {

    /**
     * Stream uid when read from the database; 0 for items built by fromSongsBean.
     */
    private long id;
    private String title;
    private String channelTitle;
    private String thumbnailURL;
    private String videoId;
    /**
     * Local file path; null when there is no download record and for items from fromSongsBean.
     */
    private String filePath;
    private long fileSize;
    private String downloadUrl;
    private int type;
    private long duration;

    public MusicEntity() {
    }

    /**
     * A song of a remote playlist or track page; null when it has neither a video id nor a
     * download URL.
     */
    public static MusicEntity fromSongsBean(YYPlaylist.SongsBean bean) {
        // An empty string counts the same as null, and one of the two keys is enough. Example:
        // videoId "" with downloadUrl null returns null, while videoId "" with a download URL
        // returns an entity.
        if (bean == null || (isEmpty(bean.getVideoId()) && isEmpty(bean.getDownloadUrl()))) {
            return null;
        }
        MusicEntity entity = new MusicEntity();
        entity.title = bean.getTitle();
        entity.channelTitle = bean.getArtist();
        entity.thumbnailURL = bean.getCover();
        entity.videoId = bean.getVideoId();
        entity.downloadUrl = bean.getDownloadUrl();
        entity.duration = bean.getDuration();
        return entity;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; a new field must be added to
     * both at the same position, or every later field is read from the wrong place.
     */
    protected MusicEntity(Parcel in) {
        id = in.readLong();
        title = in.readString();
        channelTitle = in.readString();
        thumbnailURL = in.readString();
        videoId = in.readString();
        filePath = in.readString();
        fileSize = in.readLong();
        downloadUrl = in.readString();
        type = in.readInt();
        duration = in.readLong();
    }

    public static final Creator<MusicEntity> CREATOR = new Creator<MusicEntity>() {
        @Override
        public MusicEntity createFromParcel(Parcel in) {
            return new MusicEntity(in);
        }

        @Override
        public MusicEntity[] newArray(int size) {
            return new MusicEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(channelTitle);
        dest.writeString(thumbnailURL);
        dest.writeString(videoId);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeString(downloadUrl);
        dest.writeInt(type);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MusicEntity)) return false;
        MusicEntity that = (MusicEntity) o;
        // id, title and the other fields are ignored, and two items whose three keys are all null
        // are equal.
        return Objects.equals(videoId, that.videoId)
                && Objects.equals(downloadUrl, that.downloadUrl)
                && Objects.equals(filePath, that.filePath);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal items always share a hash code.
        return Objects.hash(videoId, downloadUrl, filePath);
    }
}
