package com.project.gugu.music.utils;

import java.util.Locale;

public class CommonUtil {

    /**
     * A size for people: 512 → "512 B", 1536 → "1.5 KB", 3145728 → "3.0 MB".
     */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format(Locale.US, "%.1f %sB", bytes / (double) (1L << (unit * 10)), " KMGTPE".charAt(unit));
    }
}
