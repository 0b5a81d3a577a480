package nl.garnolin.mcdpg.amalia.audio.article.data.domain.model

import kotlinx.serialization.Serializable

/**
 * The spoken version of an article: the address of its audio and its length in milliseconds.
 */
@Serializable
public data class AmaliaArticleAudioItem(
    val publicationId: String,
    val audioUrl: String,
    val duration: Long,
)
