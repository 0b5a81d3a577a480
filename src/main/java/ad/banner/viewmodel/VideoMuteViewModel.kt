/*
 * Shows a mute toggle button for a video ad with Compose, driven by the observable flags of a
 * VideoState. The paused, interacted, ended, in-ad and error flags are combined through the
 * model's visibility rule into one derived boolean, and the button fades in or out as that boolean
 * changes. A click reads the current mute flag and calls unmute or mute on the same VideoState,
 * and the icon is chosen from that flag on each recomposition.
 */
package ad.banner.viewmodel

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
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ads.video.VideoState
import be.pellatix.advertising.banner.privivan.model.Color
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import privivan.IconIds

internal class VideoMuteViewModel(
    private val nativeAdModel: NativeAdModel.VideoMute,
    private val videoState: VideoState,
    private val testTag: String
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // remember has no key, so each State object is taken from videoState once and reused;
        // reading its value during composition makes the composable recompose when the flag
        // changes.
        val isMuted = remember { videoState.isMuted }
        val pausedState = remember { videoState.isPaused }
        val interactedState = remember { videoState.isInteracted }
        val endState = remember { videoState.isEnded }
        val inAdState = remember { videoState.isInAd }
        val errorState = remember { videoState.isError }

        val visibilityConditions =
            remember {
                // derivedStateOf reruns isDisjoint only when one of the five flags it reads
                // changes, and readers recompose only when the boolean result changes.
                derivedStateOf {
                    allConditionsMet(
                        pausedState = pausedState,
                        interactedState = interactedState,
                        endedState = endState,
                        inAdState = inAdState,
                        errorState = errorState,
                    )
                }
            }

        // The button is shown only while isDisjoint returns false for the model's
        // visibility and the current flags.
        AnimatedVisibility(
            visible = isHidden(visibilityConditions).not(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            MaterialTheme {
                Button(
                    onClick =
                        remember(this@VideoMuteViewModel) {
                            {
                                // If the flag is true when clicked, unmute is called; otherwise
                                // mute is called.
                                if (isMuted(isMuted)) {
                                    videoState.unmute()
                                } else {
                                    videoState.mute()
                                }
                            }
                        },
                    modifier =
                        modifier
                            .padding(
                                start = nativeAdModel.padding.start.dp,
                                top = nativeAdModel.padding.top.dp,
                                end = nativeAdModel.padding.end.dp,
                                bottom = nativeAdModel.padding.bottom.dp
                            ).then(
                                nativeAdModel
                                    .size
                                    ?.width
                                    ?.let {
                                        Modifier.width(it.dp)
                                    }
                                    ?: Modifier
                            ).then(
                                nativeAdModel
                                    .size
                                    ?.height
                                    ?.let {
                                        // A null size or null dimension adds no constraint, so the
                                        // button keeps its own default size on that axis.
                                        Modifier.height(it.dp)
                                    }
                                    ?: Modifier
                            ).testTag(testTag),
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = buildColor(Color.default())
                        ),
                    elevation = null,
                    contentPadding = PaddingValues(0.dp)
                ) {
                    val icon =
                        if (isMuted(isMuted)) {
                            buildSvgIcon(
                                nativeAdModel.mutedIcon,
                                IconIds.UNMUTED_ICON
                            )
                        } else {
                            buildSvgIcon(nativeAdModel.unmutedIcon, IconIds.MUTED_ICON)
                        }

                    // The caller's modifier is applied again here, so whatever it adds also
                    // affects the image, on top of filling the button.
                    Image(
                        painter = icon,
                        contentDescription = "Mute/Unmute button",
                        modifier =
                            modifier
                                .fillMaxSize()
                                .padding(0.dp)
                    )
                }
            }
        }
    }

    /**
     * Each read helper returns State.value; called from composition or derivedStateOf, the read
     * registers a dependency on that state.
     */
    private fun isMuted(isMuted: State<Boolean>): Boolean = isMuted.value

    private fun readPaused(pausedState: State<Boolean>): Boolean = pausedState.value

    private fun readInteracted(interactedState: State<Boolean>): Boolean = interactedState.value

    private fun readEnded(endedState: State<Boolean>): Boolean = endedState.value

    private fun readInAd(inAdState: State<Boolean>): Boolean = inAdState.value

    private fun readError(errorState: State<Boolean>): Boolean = errorState.value

    private fun isHidden(visibilityCondition: State<Boolean>): Boolean = visibilityCondition.value

    /**
     * The five current flags go to isDisjoint in the fixed order paused, interacted, ended, in-ad,
     * error; a true result hides the button.
     */
    private fun allConditionsMet(
        pausedState: State<Boolean>,
        interactedState: State<Boolean>,
        endedState: State<Boolean>,
        inAdState: State<Boolean>,
        errorState: State<Boolean>
    ) = nativeAdModel.visibility.isDisjoint(
        readPaused(pausedState),
        readInteracted(interactedState),
        readEnded(endedState),
        readInAd(inAdState),
        readError(errorState)
    )
}
