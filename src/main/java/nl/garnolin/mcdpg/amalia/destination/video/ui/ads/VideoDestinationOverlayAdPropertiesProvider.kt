package nl.garnolin.mcdpg.amalia.destination.video.ui.ads

import tracking.AdTagProperties

/**
 * The ad tag properties of one production overlay's session: while it is open, its ad requests carry how many
 * videos it has shown so far, so the ad server can tell the first video's pre-roll from the next ones'.
 */
internal class VideoDestinationOverlayAdPropertiesProvider(private val adTagProperties: AdTagProperties) {
    private var videoCount = 0

    fun onInit() {
        videoCount = 0
        adTagProperties.addSessionIntProperty(VIDEO_COUNT, videoCount)
    }

    fun onVideoFirstFrameDisplayed() {
        videoCount++
        adTagProperties.addSessionIntProperty(VIDEO_COUNT, videoCount)
    }

    fun onCleared() {
        videoCount = 0
        adTagProperties.addSessionIntProperty(VIDEO_COUNT, videoCount)
    }

    companion object {
        const val VIDEO_COUNT = "overlayVideoCount"
    }
}

/** Makes a fresh provider for each production overlay. */
internal class VideoDestinationOverlayAdPropertiesProviderFactory(private val adTagProperties: AdTagProperties) {
    fun create(): VideoDestinationOverlayAdPropertiesProvider = VideoDestinationOverlayAdPropertiesProvider(adTagProperties)
}
