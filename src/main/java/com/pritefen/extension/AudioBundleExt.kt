/*
 * Converts an audio bundle teaser item into article audio metadata, passing through its id, title,
 * picture URL, content URL and paid flag.
 */
package com.pritefen.extension

import com.zenvafen.core.model.data.AudioBundleTeaserItem
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata

internal fun AudioBundleTeaserItem.toArticleAudioMetadata(): MCDPGArticleAudioMetadata {
    val id = this@toArticleAudioMetadata.id
    val title = this@toArticleAudioMetadata.title
    // A missing picture or URL becomes an empty string rather than null.
    val imageUrl = this@toArticleAudioMetadata.picture?.url.orEmpty()
    val articleUrl = this@toArticleAudioMetadata.contentUrl.orEmpty()
    val isPremiumContent = this@toArticleAudioMetadata.paidContent
    return MCDPGArticleAudioMetadata(
        id,
        title,
        imageUrl,
        articleUrl,
        isPremiumContent,
    )
}
