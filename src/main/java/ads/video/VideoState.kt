package ads.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The playback of one native ad's video, shared by its video element and its controls: the player
 * that the video element makes, whether that player is ready and on screen, and the flags that the
 * controls' visibility rules (isDisjoint), icons and countdown read. A control's command is kept
 * at once and handed to the player, if there is one yet.
 */
class VideoState {
    private val imaManager = mutableStateOf<ImaManager?>(null)
    private val ready = mutableStateOf(false)
    private val visible = mutableStateOf(false)

    val isPaused = mutableStateOf(false)
    val isInteracted = mutableStateOf(false)
    val isEnded = mutableStateOf(false)
    val isInAd = mutableStateOf(false)
    val isError = mutableStateOf(false)
    val isMuted = mutableStateOf(false)
    val remainingSeconds = mutableStateOf<Int?>(null)

    fun imaManager(): MutableState<ImaManager?> = imaManager

    fun ready(): MutableState<Boolean> = ready

    fun visible(): MutableState<Boolean> = visible

    fun pause() {
        isInteracted.value = true
        isPaused.value = true
        imaManager.value?.pause()
    }

    fun resume() {
        isInteracted.value = true
        isPaused.value = false
        imaManager.value?.play()
    }

    fun mute() {
        isInteracted.value = true
        isMuted.value = true
        imaManager.value?.setMuted(true)
    }

    fun unmute() {
        isInteracted.value = true
        isMuted.value = false
        imaManager.value?.setMuted(false)
    }
}
