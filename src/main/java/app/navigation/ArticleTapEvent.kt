package app.navigation

import com.zenvafen.core.model.data.TrackingEvents

/**
 * A tap on a teaser: the article it opens, or else the link it follows, and the tracking events to
 * send with it.
 */
data class ArticleTapEvent(
    val articleId: String?,
    val trackingEvents: List<TrackingEvents>?,
    val uri: String?,
    val lanviTecNavigationIds: List<String> = emptyList()
)
