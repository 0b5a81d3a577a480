package nl.garnolin.mcdpg.amalia.video.ui.view.renderer

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import nl.garnolin.mcdpg.amalia.core.ui.IVideoLayer

/**
 * Texture view on which the content video is rendered; the player manager draws into it once a
 * container hands it over with setTextureView.
 */
class VideoLayer : TextureView, IVideoLayer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val textureView: TextureView
        get() = this
}
