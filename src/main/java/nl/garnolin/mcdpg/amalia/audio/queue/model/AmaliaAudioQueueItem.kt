package nl.garnolin.mcdpg.amalia.audio.queue.model

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata

/**
 * One item of the audio queue: a read-out article or a podcast episode, each with the id that its
 * playable carries as media id.
 */
public sealed interface AmaliaAudioQueueItem {
    public val id: String

    public data class ArticleAudio(val metadata: MCDPGArticleAudioMetadata) : AmaliaAudioQueueItem {
        override val id: String get() = metadata.publicationId
    }

    public data class Podcast(val podcastId: String) : AmaliaAudioQueueItem {
        override val id: String get() = podcastId
    }
}
