// Stand-in for NewPipe Extractor's PlaylistInfoItem: a search/list result with its name, thumbnails and uploader.
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.Image;

import java.util.List;

public class PlaylistInfoItem {
    private final String name;
    private final List<Image> thumbnails;
    private final String uploaderName;

    /**
     * Fields are fixed here; the extractor's item receives its thumbnails and uploader through
     * setters.
     */
    public PlaylistInfoItem(String name, List<Image> thumbnails, String uploaderName) {
        this.name = name;
        this.thumbnails = thumbnails;
        this.uploaderName = uploaderName;
    }

    public String getName() {
        return name;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }

    public String getUploaderName() {
        return uploaderName;
    }
}
