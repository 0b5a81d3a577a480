/*
 * Koin definition that builds a new AmaliaGamesDestinationPlayerFactory with no constructor
 * arguments, so resolving it needs nothing else registered in the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerFactory
import org.koin.core.definition.Definition

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
public val AmaliaGamesDestinationPlayerFactoryDefinition: Definition<AmaliaGamesDestinationPlayerFactory> = {
    AmaliaGamesDestinationPlayerFactory()
}
