package nl.garnolin.mcdpg.amalia.destination.video.ui.common.push

import kotlinx.coroutines.flow.Flow

/** The push subscription of a tag's urn and its toggle, as the video pages' view models offer it. */
public interface PushSubscriptionViewModel {
    fun isSubscribed(urn: String): Flow<Boolean>

    fun onSubscribeClick(urn: String, previousIsSubscribed: Boolean)
}
