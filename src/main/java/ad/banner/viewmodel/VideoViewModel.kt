/*
 * Shows a video ad by creating one ImaManager per VideoState and embedding it as an Android view
 * once the state reports ready. VideoState holds the shared state: imaManager keeps the created
 * manager, ready gates rendering, and visible records the last on-screen result. On each global
 * layout pass, the view's window bounds are checked against the window's visible display frame on
 * the y axis. Play or pause is called only when visibility flips, and releasing the view pauses
 * playback and marks it not visible.
 */
package ad.banner.viewmodel

import ads.video.ImaManager
import ads.video.VideoState
import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import app.ads.AdListener
import be.pellatix.advertising.banner.privivan.model.NativeAdModel

internal class VideoViewModel(
    private val nativeAdModel: NativeAdModel.Video,
    private val adResponseListener: AdListener,
    private var videoState: VideoState,
    private var adTag: String?,
    private var autoplay: Boolean,
    private var muted: Boolean,
    private val lifecycle: Lifecycle
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(
        modifier: Modifier,
    ) {
        val context = LocalContext.current

        // The manager is stored in videoState, so recompositions reuse it, and initialize runs
        // only when it is first created.
        if (videoState.imaManager().value == null) {
            videoState.imaManager().value = ImaManager.create(
                context,
                adResponseListener,
                videoState,
                adTag,
                autoplay,
                muted,
                lifecycle
            ).apply {
                initialize()
            }
        }

        // The branch above fills the value when it is empty, so it is non-null here.
        ImaManagerView(videoState.imaManager().value!!)
    }

    @Composable
    fun ImaManagerView(content: ImaManager) {
        // Nothing is shown until ready is true, and reading the state during composition brings
        // the view back when the state changes.
        if (!isReady(remember { videoState.ready() })) return

        AndroidView(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    val visible = isVisibleOnScreen(coordinates, content)
                    // Comparing with the stored value makes play and pause fire only on a change,
                    // not on every layout pass.
                    if (videoState.visible().value != visible) {
                        if (visible)
                            content.play()
                        else
                            content.pause()
                        videoState.visible().value = visible
                    }
                },
            factory = { content },
            onReset = {},
            onRelease = {
                content.pause()
                videoState.visible().value = false
            }
        )
    }

    private fun isReady(
        readyState: MutableState<Boolean>
    ): Boolean {
        return readyState.value
    }

    /**
     * @param rect wordt vergeleken met de parameter [screenLimit]
     * @return `true` als [rect] op de y-as overlapt met [screenLimit]
     */
    private fun isWithinBounds(rect: androidx.compose.ui.geometry.Rect, screenLimit: Rect): Boolean {
        // For example, a rect from 900 to 1300 against a frame from 0 to 1000 overlaps because 900
        // < 1000 and 0 < 1300, but a rect starting at 1000 does not, since touching edges don't
        // count.
        val rectMinY = rect.top
        val rectMaxY = rect.bottom

        val viewMaxY = screenLimit.bottom
        val viewMinY = screenLimit.top

        // Check of rectangle overlapt met screenLimit op y-as
        return (rectMinY < viewMaxY && viewMinY < rectMaxY)
    }

    /**
     * @return `true` als [LayoutCoordinates.isAttached], [View.getGlobalVisibleRect] en [isWithinBounds] `true` zijn
     */
    private fun isVisibleOnScreen(coordinates: LayoutCoordinates, view: View): Boolean {
        val pLayoutInWindowRect =
            coordinates.takeIf { it.isAttached } ?: return false

        // If getGlobalVisibleRect returns false, no part of the view is visible, so the check
        // stops early with false.
        val videoView =
            view.takeIf { it.getGlobalVisibleRect(Rect()) } ?: return false

        val screenBounds = Rect()
        videoView.getWindowVisibleDisplayFrame(screenBounds)

        val pViewOnScreen = pLayoutInWindowRect.boundsInWindow()

        return isWithinBounds(pViewOnScreen, screenBounds)
    }
}
