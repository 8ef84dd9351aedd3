/*
 * Names the two playback backends and carries one through a Parcel as its ordinal, so
 * writeToParcel and CREATOR must agree on the order of the constants.
 */
package com.project.gugu.music.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which backend plays an item: the native (ExoMedia) player or the YouTube player.
 */
public enum PlayerType implements Parcelable {
    NATIVE,
    YOUTUBE;

    public static final Creator<PlayerType> CREATOR = new Creator<PlayerType>() {
        @Override
        public PlayerType createFromParcel(Parcel in) {
            // Reorders or removals of constants change what an already written value means, and an
            // int outside 0 to 1 throws when indexing values().
            return values()[in.readInt()];
        }

        @Override
        public PlayerType[] newArray(int size) {
            return new PlayerType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
