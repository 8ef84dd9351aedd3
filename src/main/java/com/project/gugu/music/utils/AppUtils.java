/*
 * Classifies a path as audio or other by its lowercase extension.
 */
package com.project.gugu.music.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    public enum FileType {
        AUDIO,
        OTHER
    }

    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList(
            "mp3", "m4a", "aac", "wav", "flac", "ogg", "oga", "opus", "amr", "wma", "mid", "midi");

    /**
     * The kind of media a file holds, told by its extension.
     */
    public static FileType getFileType(String path) {
        if (path == null) {
            return FileType.OTHER;
        }
        // Without a dot, lastIndexOf is -1 and the whole path is taken: "Song.MP3" gives "mp3"
        // (AUDIO), and "readme" gives "readme" (OTHER).
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (AUDIO_EXTENSIONS.contains(extension)) {
            return FileType.AUDIO;
        }
        return FileType.OTHER;
    }
}
