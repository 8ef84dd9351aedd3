// Stand-in for NewPipe Extractor's Downloader: the HTTP client the extractor runs its requests on.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

public abstract class Downloader {
    public abstract Response execute(Request request) throws IOException;
}
