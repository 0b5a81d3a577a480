package nl.garnolin.mcdpg.amalia.destination.video.ui.common.push

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** A page's push subscriptions: whether a tag's urn is subscribed, and the bell's toggle. */
public data class PushSubscriptionParameters(
    val isSubscribed: (urn: String) -> Flow<Boolean>,
    val onSubscribeClick: (urn: String, previousIsSubscribed: Boolean) -> Unit,
) {
    public companion object {
        /** Nothing is subscribed, and the bell is ignored. */
        public val EMPTY: PushSubscriptionParameters = PushSubscriptionParameters(
            isSubscribed = { _ -> flowOf(false) },
            onSubscribeClick = { _, _ -> },
        )
    }
}
