/*
 * A TextureView subclass that only provides the three standard view constructors. AdRenderer
 * exposes it as adLayer and passes it to the ad player through setAdLayer.
 */
package nl.garnolin.mcdpg.amalia.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * Texture view on which ad video is rendered.
 */
public class AdVideoLayer : TextureView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
