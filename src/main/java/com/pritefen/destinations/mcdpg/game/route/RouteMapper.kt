/*
 * Converts games routes in both directions between the app's parcelable hierarchy and the MCDPG
 * library's route type, matching each subtype to the one of the same name. For a Details route,
 * the Id is rebuilt field by field first, and the inner when then picks Standalone or FromHome.
 * This way both variants share one id mapping.
 */
package com.pritefen.destinations.mcdpg.game.route

import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute

class RouteMapper {
    /**
     * The when has no else branch, so it must cover every subtype of the library type; a new
     * subtype there will not compile until it is handled here.
     */
    fun toLocalRoute(route: MCDPGGamesDestinationRoute): GamesDestinationRoute = when (route) {
        is MCDPGGamesDestinationRoute.Details -> {
            val id = mapDetailsIdToLocal(route.id)
            when (route) {
                is MCDPGGamesDestinationRoute.Details.Standalone ->
                    GamesDestinationRoute.Details.Standalone(id)

                is MCDPGGamesDestinationRoute.Details.FromHome ->
                    GamesDestinationRoute.Details.FromHome(id)
            }
        }
        MCDPGGamesDestinationRoute.Home -> GamesDestinationRoute.Home
    }

    fun toMcdpgRoute(route: GamesDestinationRoute): MCDPGGamesDestinationRoute = when (route) {
        is GamesDestinationRoute.Details -> {
            val id = mapDetailsIdToMcdpg(route.id)
            when (route) {
                is GamesDestinationRoute.Details.Standalone ->
                    MCDPGGamesDestinationRoute.Details.Standalone(id)

                is GamesDestinationRoute.Details.FromHome ->
                    MCDPGGamesDestinationRoute.Details.FromHome(id)
            }
        }
        GamesDestinationRoute.Home -> MCDPGGamesDestinationRoute.Home
    }

    private fun mapDetailsIdToLocal(detailsId: MCDPGGamesDestinationRoute.Details.Id): GamesDestinationRoute.Details.Id =
        GamesDestinationRoute.Details.Id(
            gameId = detailsId.gameId,
            variantId = detailsId.variantId,
            publication = detailsId.publication?.let { p ->
                GamesDestinationRoute.Details.Id.Publication(
                    publicationId = p.publicationId,
                    startParams = p.startParams,
                )
            },
        )

    /**
     * Mirrors mapDetailsIdToLocal field for field, with the same null handling for publication.
     */
    private fun mapDetailsIdToMcdpg(detailsId: GamesDestinationRoute.Details.Id): MCDPGGamesDestinationRoute.Details.Id =
        MCDPGGamesDestinationRoute.Details.Id(
            gameId = detailsId.gameId,
            variantId = detailsId.variantId,
            publication = detailsId.publication?.let { p ->
                MCDPGGamesDestinationRoute.Details.Id.Publication(
                    publicationId = p.publicationId,
                    startParams = p.startParams,
                )
            },
        )
}
