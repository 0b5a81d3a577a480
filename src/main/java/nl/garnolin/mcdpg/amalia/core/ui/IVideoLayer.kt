package nl.garnolin.mcdpg.amalia.core.ui

import android.view.TextureView

/**
 * Contains the surface responsible for playing the actual video.
 *
 */
interface IVideoLayer {
    /**
     * A TextureView for video playback
     *
     */
    val textureView: TextureView
}
