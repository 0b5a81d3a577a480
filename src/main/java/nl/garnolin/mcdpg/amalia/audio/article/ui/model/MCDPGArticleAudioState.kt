package nl.garnolin.mcdpg.amalia.audio.article.ui.model

import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration

/**
 * What the article audio player shows: loading, ready with the time left to listen and whether it
 * plays, or the error that stopped it.
 */
public sealed interface MCDPGArticleAudioState {
    public data object Loading : MCDPGArticleAudioState

    public data class Ready(
        val remainingDuration: AmaliaAccessibleDuration,
        val playbackState: MCDPGArticleAudioPlaybackState,
    ) : MCDPGArticleAudioState

    public data class Error(val throwable: Throwable) : MCDPGArticleAudioState
}
