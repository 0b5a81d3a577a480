/*
 * Draws a play/pause button over a video ad. It reads playback flags from the shared VideoState
 * and toggles playback through that object's pause and resume calls. Whether the button shows
 * depends on the model's configured states checked against those flags, and changes fade in and
 * out. Margins, size and icon paths come from the model, and each icon path is paired with a
 * built-in player icon.
 */
package ad.banner.viewmodel

import ad.banner.icons.PlayerIcon
import ads.video.VideoState
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.privivan.model.Color
import be.pellatix.advertising.banner.privivan.model.NativeAdModel

internal class VideoPlayPauseViewModel(
    private val nativeAdModel: NativeAdModel.VideoPlayPause,
    private val videoState: VideoState,
    private val testTag: String,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(
        modifier: Modifier,
    ) {
        // Each flag is read through its State delegate, so a change in VideoState recomposes this
        // view, while remember keeps the same State object across recompositions.
        val isPausedState by remember { videoState.isPaused }
        val isInteractedState by remember { videoState.isInteracted }
        val isInAdState by remember { videoState.isInAd }
        val isEndedState by remember { videoState.isEnded }
        val isErrorState by remember { videoState.isError }

        // Holds whether the current playback state is none of the model's states; the button is
        // shown only while that is false, and derivedStateOf recomputes it when any read state
        // changes.
        val isButtonVisible by
        remember {
            // Reading the delegated flags inside derivedStateOf subscribes to each one, so the
            // value updates even though the surrounding remember has no keys and never reruns.
            derivedStateOf {
                nativeAdModel.states.isDisjoint(
                    isPausedState,
                    isInteractedState,
                    isEndedState,
                    isInAdState,
                    isErrorState
                )
            }
        }

        // AnimatedVisibility keeps the button composed while the fade-out runs, so its last icon
        // stays on screen until the exit animation finishes.
        AnimatedVisibility(
            visible = !isButtonVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The button's padding maps margins.left to start and margins.right to end, so in a
            // right-to-left layout the left margin lands on the right side.
            MaterialTheme {
                // A click resumes when paused and pauses otherwise; muting does not affect
                // which.
                Button(
                    onClick = {
                        if (isPausedState) videoState.resume() else videoState.pause()
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = buildColor(Color.default()),
                    ),
                    elevation = null,
                    contentPadding = PaddingValues(0.dp),
                    modifier = modifier
                        .padding(
                            start = nativeAdModel.margins.left.dp,
                            end = nativeAdModel.margins.right.dp,
                            top = nativeAdModel.margins.top.dp,
                            bottom = nativeAdModel.margins.bottom.dp
                        )
                        .then(
                            nativeAdModel.size?.let {
                                // Width and height are applied independently, and a null size or
                                // null dimension adds nothing; for example, a size with width 48
                                // and height null yields only Modifier.width(48.dp).
                                it.width?.let {
                                    Modifier.width(it.toDouble().dp)
                                } ?: Modifier
                            } ?: Modifier).then(
                            nativeAdModel.size?.let {
                                it.height?.let {
                                    Modifier.height(it.toDouble().dp)
                                } ?: Modifier
                            } ?: Modifier).testTag(testTag)
                ) {
                    // Uses the same paused test as onClick, so the play icon shows
                    // whenever a click would resume.
                    Image(
                        painter = if (isPausedState) {
                            // The paused flag alone picks the icon: PLAY when paused, otherwise
                            // PAUSE, even while the ended or error flag is set.
                            buildSvgIcon(nativeAdModel.playIconPath, PlayerIcon.PLAY)
                        } else {
                            buildSvgIcon(nativeAdModel.pauseIconPath, PlayerIcon.PAUSE)
                        },
                        contentDescription = "Play/Pause button",
                        modifier = modifier
                            .fillMaxSize()
                            .padding(0.dp)
                    )
                }
            }
        }
    }
}
