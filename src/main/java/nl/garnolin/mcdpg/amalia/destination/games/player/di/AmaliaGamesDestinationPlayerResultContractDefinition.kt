/*
 * Koin definition that builds an AmaliaGamesDestinationPlayerResultContract around an
 * AmaliaGamesDestinationPlayerFactory taken from the same scope, so that factory must be
 * registered wherever this definition is resolved.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResultContract
import org.koin.core.definition.Definition

@Suppress("ktlint:standard:property-naming", "ktlint:standard:backing-property-naming")
public val AmaliaGamesDestinationPlayerResultContractDefinition: Definition<AmaliaGamesDestinationPlayerResultContract> = {
    AmaliaGamesDestinationPlayerResultContract(
        get<AmaliaGamesDestinationPlayerFactory>(),
    )
}
