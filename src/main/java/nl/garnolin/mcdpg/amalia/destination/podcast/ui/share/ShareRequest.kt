package nl.garnolin.mcdpg.amalia.destination.podcast.ui.share

/**
 * What a series or episode share hands to [ShareIntentProvider]: the link and title to send, and
 * the image whose thumbnail goes along when there is one.
 */
data class ShareRequest(
    val shareUrl: String,
    val title: String,
    val imageUrl: String?,
)
