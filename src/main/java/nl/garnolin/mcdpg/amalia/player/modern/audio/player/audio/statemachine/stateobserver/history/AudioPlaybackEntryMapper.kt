/*
 * Maps an audio playable to its listening-history key and, through that key, to a HistoryEntity.
 * Both return null for radio, so this mapper never produces a history entry for radio. The when
 * over the type has no else branch, so it compiles only while it covers every audio type, and a
 * new type must be handled here.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.stateobserver.history

import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity
import nl.garnolin.mcdpg.amalia.media.data.playback.mapper.PlayerHistoryKeyProvider
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable

/**
 * The listening history's entry of an audio playable, under the key and source type that its
 * readers use (a podcast episode or an article's audio); a live radio stream has none.
 */
internal class AudioPlaybackEntryMapper(
    private val playerHistoryKeyProvider: PlayerHistoryKeyProvider,
) {

    fun toHistoryKey(playable: AmaliaAudioPlayable): String? = when (playable.type) {
        PlaybackType.Audio.Podcast -> playerHistoryKeyProvider.getKeyPodcast(playable.mediaId)
        PlaybackType.Audio.Article -> playerHistoryKeyProvider.getKeyArticle(playable.mediaId)
        PlaybackType.Audio.Radio -> null
    }

    fun toHistoryEntity(playable: AmaliaAudioPlayable, lastModified: Long): HistoryEntity? {
        // Radio returns here, so every entity built below is a podcast or an article; the
        // sourceType choice relies on this by treating anything that is not Podcast as an article.
        val key = toHistoryKey(playable) ?: return null
        return HistoryEntity(
            key = key,
            mediaId = playable.mediaId,
            title = playable.title.orEmpty(),
            subtitle = playable.subtitle,
            poster = playable.imageUrl,
            sourceType = if (playable.type == PlaybackType.Audio.Podcast) SOURCE_PODCAST else SOURCE_ARTICLE,
            isPremium = playable.isPremium,
            lastModified = lastModified,
        )
    }

    private companion object {
        const val SOURCE_PODCAST = "podcast"
        const val SOURCE_ARTICLE = "article"
    }
}
