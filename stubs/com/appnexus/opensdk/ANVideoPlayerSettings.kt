// Stand-in for the Xandr (AppNexus) ad SDK's video player settings (not served; ad networks are
// not rebuilt): keeps the player's controls and texts; no video ad plays.
package com.appnexus.opensdk

class ANVideoPlayerSettings private constructor() {
    private var showTopBar: Boolean = true
    private var showAdText: Boolean = true
    private var adText: String? = null
    private var showFullScreenControl: Boolean = true
    private var showClickThroughControl: Boolean = true
    private var clickThroughText: String? = null
    private var showVolumeControl: Boolean = true

    fun shouldShowTopBar(show: Boolean) {
        showTopBar = show
    }

    fun shouldShowAdText(show: Boolean) {
        showAdText = show
    }

    fun setAdText(text: String) {
        adText = text
    }

    fun shouldShowFullScreenControl(show: Boolean) {
        showFullScreenControl = show
    }

    fun shouldShowClickThroughControl(show: Boolean) {
        showClickThroughControl = show
    }

    fun setClickThroughText(text: String) {
        clickThroughText = text
    }

    fun shouldShowVolumeControl(show: Boolean) {
        showVolumeControl = show
    }

    companion object {
        private val settings = ANVideoPlayerSettings()

        /** The process's one settings object. */
        @JvmStatic
        fun getVideoPlayerSettings(): ANVideoPlayerSettings = settings
    }
}
