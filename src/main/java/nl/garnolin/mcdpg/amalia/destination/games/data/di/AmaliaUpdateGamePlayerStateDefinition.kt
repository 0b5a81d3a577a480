/*
 * Koin definition that builds the usecase for updating game player state from one scope-resolved
 * dependency.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaUpdateGamePlayerStateUsecase
import org.koin.core.definition.Definition

internal val amaliaUpdateGamePlayerStateDefinition: Definition<AmaliaUpdateGamePlayerStateUsecase> =
    {
        AmaliaUpdateGamePlayerStateUsecase(
            get()
        )
    }
