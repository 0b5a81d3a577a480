/*
 * Rebuilds a GameDetails so that each publication carries the reader's player state. The public
 * method first indexes the stored player states, results and progresses by publication ID. It then
 * walks every variant's publications, and the private extension picks one state for each
 * publication. The formatter turns stored result and progress data into display text. Nothing is
 * changed in place; new copies are returned.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.usecase.util

import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem.PlayerState
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationProgress
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationResult
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.util.text.GameStatusDataTextFormatter

/**
 * Puts the reader's state into each stateful publication of the details: a stored result makes it
 * completed with that result, else a completed play makes it completed; stored progress makes it
 * started with that progress, else a started play makes it started; otherwise it stays idle.
 * A stateless publication stays stateless.
 */
class GameDetailsWithStateEnricher(private val textFormatter: GameStatusDataTextFormatter) {
    fun enrichDetailsWithState(
        details: GameDetails,
        playerStates: List<GamePlayerStateEntity>,
        results: List<GamePublicationResult>,
        progresses: List<GamePublicationProgress>,
    ): GameDetails {
        // When several entries share a publication ID, associateBy keeps the last one, so only
        // that entry counts.
        val statesById = playerStates.associateBy { it.publicationId }
        val resultsById = results.associateBy { it.gamePublicationId }
        val progressesById = progresses.associateBy { it.gamePublicationId }
        // Only the publications change; every other field of the details and of their variants,
        // such as the selected variant index, is kept by the copies.
        return details.copy(
            variants = details.variants.copy(
                items = details.variants.items.map { variant ->
                    variant.copy(
                        publications = variant.publications.map { publication ->
                            publication.withState(
                                statesById[publication.publicationId]?.state,
                                resultsById[publication.publicationId],
                                progressesById[publication.publicationId],
                            )
                        },
                    )
                },
            ),
        )
    }

    /**
     * Each of the three inputs is null when nothing is stored for this publication.
     */
    private fun GamePublicationItem.withState(
        state: GamePlayerStateEntity.State?,
        result: GamePublicationResult?,
        progress: GamePublicationProgress?,
    ): GamePublicationItem {
        // A stateless publication is returned unchanged, so any stored state, result or progress
        // for it is ignored.
        if (playerState == PlayerState.Stateless) return this
        // The order of the branches matters. A publication with stored progress and a Completed
        // player state becomes Completed.WithoutResult, not Started.Progress, because the state
        // check comes first.
        val enriched = when {
            result != null -> PlayerState.Stateful.Completed.Result(textFormatter.format(result.data))
            state == GamePlayerStateEntity.State.Completed -> PlayerState.Stateful.Completed.WithoutResult
            progress != null -> PlayerState.Stateful.Started.Progress(textFormatter.format(progress.data))
            state == GamePlayerStateEntity.State.Started -> PlayerState.Stateful.Started.WithoutProgress
            else -> PlayerState.Stateful.Idle
        }
        // Only playerState is replaced; the rest of the publication is kept as it was.
        return copy(playerState = enriched)
    }
}
