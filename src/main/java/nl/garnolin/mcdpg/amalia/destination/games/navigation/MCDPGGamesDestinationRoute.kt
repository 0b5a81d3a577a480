package nl.garnolin.mcdpg.amalia.destination.games.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the host app opens the games destination: its home page, or a game's details page, either
 * on its own (back leaves the destination) or above the home page. A details route may name the
 * variant to show and a publication whose game player starts at once.
 */
public sealed interface MCDPGGamesDestinationRoute : Parcelable {
    @Parcelize
    public data object Home : MCDPGGamesDestinationRoute

    public sealed class Details(public open val id: Id) : MCDPGGamesDestinationRoute {
        @Parcelize
        public data class Standalone(override val id: Id) : Details(id)

        @Parcelize
        public data class FromHome(override val id: Id) : Details(id)

        @Parcelize
        public data class Id(
            val gameId: String,
            val variantId: String? = null,
            val publication: Publication? = null,
        ) : Parcelable {
            @Parcelize
            public data class Publication(
                val publicationId: String,
                val startParams: Map<String, String>,
            ) : Parcelable
        }
    }
}
