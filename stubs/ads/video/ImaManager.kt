package ads.video

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.ads.AdListener
import be.pellatix.advertising.banner.base.AdEvent2

/**
 * Stand-in for the native ad's video player over the IMA SDK (an ad service; the SDK is not
 * served). An empty view: initializing asks for the video ad of [adTag] and, as no ad service
 * answers, gets none, so the video never becomes ready; the listener hears an IMA error with the
 * SDK's "empty VAST response" code and the video's state is failed. Play, pause and mute have no ad
 * to act on.
 */
class ImaManager private constructor(
    context: Context,
    private val adResponseListener: AdListener,
    private val videoState: VideoState,
    private val adTag: String?,
) : FrameLayout(context) {

    fun initialize() {
        videoState.isError.value = true
        adResponseListener.onAdEvent(AdEvent2.AdUiEvent.ImaAdError(VAST_EMPTY_RESPONSE))
    }

    fun play() {}

    fun pause() {}

    fun setMuted(muted: Boolean) {}

    companion object {
        private const val VAST_EMPTY_RESPONSE = 1009

        fun create(
            context: Context,
            adResponseListener: AdListener,
            videoState: VideoState,
            adTag: String?,
            autoplay: Boolean,
            muted: Boolean,
            lifecycle: Lifecycle,
        ): ImaManager = ImaManager(context, adResponseListener, videoState, adTag)
    }
}
