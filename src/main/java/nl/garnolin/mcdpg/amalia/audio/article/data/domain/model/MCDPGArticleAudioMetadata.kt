package nl.garnolin.mcdpg.amalia.audio.article.data.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The article whose text is read out: its publication id, title, image, the address to share and
 * whether it is for subscribers only.
 */
@Parcelize
public data class MCDPGArticleAudioMetadata(
    val publicationId: String,
    val title: String,
    val imageUrl: String,
    val shareUrl: String,
    val isSubscriberArticle: Boolean,
) : Parcelable
