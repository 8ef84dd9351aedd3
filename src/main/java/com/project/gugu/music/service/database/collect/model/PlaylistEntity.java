/*
 * Represents a playlist either as a row of the playlists table keyed by uid, or as a remote
 * playlist built from YYPlaylistInfo and keyed by pid. Only uid, name and thumbnail_url are
 * columns; pid and audio live in memory and in Parcels. Rows read by getPlaylistsAfter are built
 * with the (id, name) constructor, after which setThumbnailUrl fills the thumbnail.
 */
package com.project.gugu.music.service.database.collect.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.project.gugu.music.service.entity.YYPlaylistInfo;

/**
 * A playlist: a local one (row of the playlists table) or a remote one (pid set).
 */
@Entity(tableName = "playlists")
public class PlaylistEntity implements Parcelable {

    /** Local playlists that exist from the first start. */
    public static final long FAVORITES_ID = 1, HISTORY_ID = 2, DOWNLOADS_ID = 3;

    /**
     * 0 until inserted, which makes insert assign a new uid; 1 to 3 belong to the fixed playlists.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    private long playlist_id;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "thumbnail_url")
    private String thumbnailUrl;
    /**
     * Remote playlist id; not a column, so it does not survive a store and read back through the
     * database.
     */
    @Ignore
    private String pid;
    /**
     * Not stored in the database; kept only in memory and in Parcels.
     */
    @Ignore
    private boolean audio;

    public PlaylistEntity() {
    }

    @Ignore
    public PlaylistEntity(long playlistId, String name) {
        this.playlist_id = playlistId;
        this.name = name;
    }

    /**
     * Leaves playlist_id at 0, so this object has no local row until it is inserted.
     */
    @Ignore
    public PlaylistEntity(YYPlaylistInfo info) {
        this.pid = info.getId();
        this.name = info.getName();
        this.thumbnailUrl = info.getCoverUrl();
    }

    /**
     * Reads in the order writeToParcel writes; audio travels as a single byte, with any nonzero
     * value meaning true.
     */
    protected PlaylistEntity(Parcel in) {
        playlist_id = in.readLong();
        name = in.readString();
        thumbnailUrl = in.readString();
        pid = in.readString();
        audio = in.readByte() != 0;
    }

    public static final Creator<PlaylistEntity> CREATOR = new Creator<PlaylistEntity>() {
        @Override
        public PlaylistEntity createFromParcel(Parcel in) {
            return new PlaylistEntity(in);
        }

        @Override
        public PlaylistEntity[] newArray(int size) {
            return new PlaylistEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(playlist_id);
        dest.writeString(name);
        dest.writeString(thumbnailUrl);
        dest.writeString(pid);
        dest.writeByte((byte) (audio ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getPlaylist_id() {
        return playlist_id;
    }

    public void setPlaylist_id(long playlist_id) {
        this.playlist_id = playlist_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }
}
