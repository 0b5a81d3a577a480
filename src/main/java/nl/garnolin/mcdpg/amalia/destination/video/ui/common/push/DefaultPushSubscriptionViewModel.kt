package nl.garnolin.mcdpg.amalia.destination.video.ui.common.push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGTagUrn
import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace
import nl.garnolin.mcdpg.amalia.push.provider.provider.MCDPGPushSubscriptionProvider

/** The host app's push subscriptions of video tags; a failed lookup counts as not subscribed. */
internal class DefaultPushSubscriptionViewModel(
    private val pushSubscriptionProvider: MCDPGPushSubscriptionProvider,
) : ViewModel(), PushSubscriptionViewModel {

    override fun isSubscribed(urn: String): Flow<Boolean> =
        pushSubscriptionProvider.isSubscribedFlow(MCDPGTagUrn(urn)).map { result ->
            result is MCDPGPushSubscriptionResult.Success && result.value
        }

    /** Unsubscribes if the urn was subscribed as the caller saw it, otherwise subscribes it. */
    override fun onSubscribeClick(urn: String, previousIsSubscribed: Boolean) {
        viewModelScope.launch {
            if (previousIsSubscribed) {
                pushSubscriptionProvider.unsubscribe(MCDPGTagUrn(urn))
            } else {
                pushSubscriptionProvider.subscribe(MCDPGPushSubscriptionNamespace.Video, MCDPGTagUrn(urn))
            }
        }
    }
}
