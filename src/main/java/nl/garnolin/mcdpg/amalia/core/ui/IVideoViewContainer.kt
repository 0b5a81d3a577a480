package nl.garnolin.mcdpg.amalia.core.ui

import android.widget.FrameLayout

/**
 * Holds three layers: controls, ad video and main video. The ad layer is a plain FrameLayout, not
 * an IVideoLayer.
 */
interface IVideoViewContainer {
    /**
     * Contains controls layer for displaying the UI to the end-user.
     */
    val controlsContainer: IControls

    /**
     * Contains the surface responsible for playing ad video.
     *
     */
    val adVideoViewContainer: FrameLayout

    /**
     * Contains the surface responsible for playing the actual video.
     *
     */
    val videoLayer: IVideoLayer

    fun bind()
}
