/*
 * Whether ready article audio is playing or paused; this picks the embed's pause or play button.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.model

public enum class MCDPGArticleAudioPlaybackState {
    Playing,
    Paused,
}
