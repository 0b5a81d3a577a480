/*
 * Defines the app-side games navigation routes as a parcelable sealed hierarchy. It has a home
 * route and two detail routes that share one Id, which holds the game, an optional variant and an
 * optional publication with its start parameters.
 */
package com.pritefen.destinations.mcdpg.game.route

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface GamesDestinationRoute : Parcelable {
    @Parcelize
    data object Home : GamesDestinationRoute

    @Parcelize
    sealed class Details(open val id: Id) : GamesDestinationRoute {
        @Parcelize
        data class Standalone(override val id: Id) : Details(id)

        @Parcelize
        data class FromHome(override val id: Id) : Details(id)

        @Parcelize
        data class Id(
            val gameId: String,
            val variantId: String? = null,
            val publication: Publication? = null,
        ) : Parcelable {
            @Parcelize
            data class Publication(
                val publicationId: String,
                val startParams: Map<String, String>,
            ) : Parcelable
        }
    }
}
