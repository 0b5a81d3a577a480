/*
 * Configures games data settings. Preloading of dynamic touch points is always switched on, while
 * feedback requests and push notification subscription follow the two flags fixed at construction.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings

internal class GamesDataSettingsConfigurator(
    private val feedbackRequestEnabled: Boolean,
    private val pushSubscriptionEnabled: Boolean
) : (AmaliaDestinationGamesDataSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaDestinationGamesDataSettings.Builder) {
        builder.setDynamicTouchPointsPreloaded(true)
        builder.setFeedbackRequestEnabled(feedbackRequestEnabled)
        builder.setPushNotificationSubscriptionEnabled(pushSubscriptionEnabled)
    }
}
