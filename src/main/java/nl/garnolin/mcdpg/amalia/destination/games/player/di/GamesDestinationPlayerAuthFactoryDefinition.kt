/*
 * Koin definition that creates a GamesDestinationPlayerAuthFactory with no arguments, so it can be
 * resolved without any other registrations.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerAuthFactory
import org.koin.core.definition.Definition

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
internal val GamesDestinationPlayerAuthFactoryDefinition: Definition<GamesDestinationPlayerAuthFactory> = {
    GamesDestinationPlayerAuthFactory()
}
