/*
 * Tracks one playback speed shared by podcasts and articles. It is read from the cache when the
 * repository is built and exposed as a StateFlow. Radio and video always get the default speed.
 * Setting the speed for a podcast or an article updates the flow and writes the new value back to
 * the cache, while set calls for radio and video are ignored.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType

internal class AudioPlaybackSpeedRepository(private val cache: AmaliaCache) {
    /**
     * The cache is read once, at construction; later cache changes made elsewhere are not picked
     * up.
     */
    private val speedFlowMutable = MutableStateFlow(loadSpeed())
    private fun loadSpeed() = AmaliaPlayerSpeed(
        cache.getFloat(KEY_AUDIO_PLAYBACK_SPEED, DEFAULT_AUDIO_PLAYBACK_SPEED),
    )

    val speedFlow: StateFlow<AmaliaPlayerSpeed> = speedFlowMutable.asStateFlow()

    fun getSpeed(playbackType: PlaybackType): AmaliaPlayerSpeed {
        return when (playbackType) {
            PlaybackType.Audio.Podcast,
            PlaybackType.Audio.Article,
            -> speedFlow.value

            // Radio and video always play at the default speed
            PlaybackType.Audio.Radio,
            PlaybackType.Video,
            -> DEFAULT_AMALIA_PLAYER_SPEED
        }
    }

    fun setSpeed(newSpeed: AmaliaPlayerSpeed, playbackType: PlaybackType) {
        when (playbackType) {
            PlaybackType.Audio.Podcast,
            PlaybackType.Audio.Article,
            -> {
                // Skips the cache write when the speed is unchanged, so repeated identical set
                // calls cost nothing.
                if (speedFlowMutable.value == newSpeed) {
                    return
                }
                speedFlowMutable.value = newSpeed
                cache.setFloat(KEY_AUDIO_PLAYBACK_SPEED, newSpeed.value)
            }

            // Ignored so that a radio or video request cannot overwrite the stored podcast and
            // article speed.
            PlaybackType.Audio.Radio -> Unit
            PlaybackType.Video -> Unit
        }
    }

    companion object {
        private const val KEY_AUDIO_PLAYBACK_SPEED = "amalia_audio_playback_speed"
        /**
         * Used when the cache holds no value, and as the fixed speed for radio and video.
         */
        private const val DEFAULT_AUDIO_PLAYBACK_SPEED = 1.0f
        private val DEFAULT_AMALIA_PLAYER_SPEED = AmaliaPlayerSpeed(DEFAULT_AUDIO_PLAYBACK_SPEED)
    }
}
