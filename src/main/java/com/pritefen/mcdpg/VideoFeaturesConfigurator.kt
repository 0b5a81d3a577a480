/*
 * Registers optional video destination features from three flags fixed at construction, each
 * mapped to a shared feature instance. Features are added in the order live sport, favourites,
 * push notifications, and a false flag leaves its feature out. For example, (true, false, true)
 * registers LiveSportFeature and then PushNotificationsFeature.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry

internal class VideoFeaturesConfigurator(
    private val liveSportEnabled: Boolean,
    private val favouritesEnabled: Boolean,
    private val pushNotificationsEnabled: Boolean
) : (AmaliaModuleFeatureRegistry.Builder<MCDPGVideoDestinationFeature>) -> Unit {
    override fun invoke(builder: AmaliaModuleFeatureRegistry.Builder<MCDPGVideoDestinationFeature>) {
        if (liveSportEnabled) {
            builder.feature(LiveSportFeature.instance)
        }
        if (favouritesEnabled) {
            builder.feature(FavouritesFeature.instance)
        }
        if (pushNotificationsEnabled) {
            builder.feature(PushNotificationsFeature.instance)
        }
    }
}
