package com.project.gugu.music.utils.image;

import org.schabi.newpipe.extractor.Image;

import java.util.List;

public class ImageStrategy {

    /**
     * The URL stored for a list of thumbnails: the first one's, or null when there is none.
     */
    public static String imageListToDbUrl(List<Image> images) {
        if (images == null) {
            return null;
        }
        for (Image image : images) {
            if (image != null && image.getUrl() != null) {
                return image.getUrl();
            }
        }
        return null;
    }
}
