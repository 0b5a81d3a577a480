/*
 * Optional video destination features, switched on through the settings builder's features block.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeature

public enum class MCDPGVideoDestinationFeature : AmaliaModuleFeature {
    LIVE_SPORT,
    FAVOURITES,
    MODERN_PLAYER,
    PUSH_NOTIFICATIONS
}
