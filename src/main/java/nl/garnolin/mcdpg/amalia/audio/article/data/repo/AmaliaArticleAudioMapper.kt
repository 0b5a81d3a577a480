package nl.garnolin.mcdpg.amalia.audio.article.data.repo

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.AmaliaArticleAudioItem
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters

/**
 * The playable of an article's audio: the article's title, image and share link with the fetched
 * audio, keyed by the publication id.
 */
public class AmaliaArticleAudioMapper {
    public fun itemToPlayable(
        metadata: MCDPGArticleAudioMetadata,
        item: AmaliaArticleAudioItem,
        trackingParameters: AmaliaAudioTrackingParameters,
    ): AmaliaAudioPlayable = AmaliaAudioPlayable(
        mediaId = metadata.publicationId,
        type = PlaybackType.Audio.Article,
        url = item.audioUrl,
        title = metadata.title,
        imageUrl = metadata.imageUrl,
        // The playable's duration is in seconds, the item's in milliseconds.
        duration = item.duration / 1000,
        isPremium = metadata.isSubscriberArticle,
        shareInfo = ShareInfo(url = metadata.shareUrl, title = metadata.title),
        trackingParameters = trackingParameters,
    )
}
