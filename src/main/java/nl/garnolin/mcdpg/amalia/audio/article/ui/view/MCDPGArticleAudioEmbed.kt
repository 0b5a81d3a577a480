/*
 * Public entry points for the article audio embed. Both overloads render Root: one takes ready
 * metadata, the other builds it from separate fields.
 */
package nl.garnolin.mcdpg.amalia.audio.article.ui.view

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata

@Composable
fun MCDPGArticleAudioEmbed(
    metadata: MCDPGArticleAudioMetadata,
) {
    Root(metadata = metadata)
}

@Composable
fun MCDPGArticleAudioEmbed(
    publicationId: String,
    title: String,
    imageUrl: String,
    shareUrl: String,
    isPremium: Boolean,
) {
    // isPremium is passed on as isSubscriberArticle.
    Root(
        metadata =
            MCDPGArticleAudioMetadata(
                publicationId = publicationId,
                title = title,
                imageUrl = imageUrl,
                shareUrl = shareUrl,
                isSubscriberArticle = isPremium,
            ),
    )
}
