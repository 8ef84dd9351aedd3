/*
 * Forwards video size changes to two receivers in a fixed order: first the optional size listener
 * held in the shared core listeners, then the analytics collector.
 */
package com.devbrackets.android.exomedia.core.renderer.video

import com.devbrackets.android.exomedia.nmp.CorePlayerListeners
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize

class DefaultVideoRenderListener(
    private val coreListeners: CorePlayerListeners,
    private val delegate: AnalyticsCollector
): VideoRendererEventListener {
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // The ?. call skips this step when no size listener is set, and the collector is still
        // notified.
        coreListeners.videoSizeListener?.onVideoSizeChanged(videoSize)
        delegate.onVideoSizeChanged(videoSize)
    }
}
