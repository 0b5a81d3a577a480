package nl.garnolin.mcdpg.amalia.destination.games.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A page of the games destination's backstack.
 */
internal sealed interface NavigationDestination : Parcelable {
    @Parcelize
    data object Home : NavigationDestination

    /**
     * A game's details page, showing the given variant of the game.
     */
    @Parcelize
    data class Details(val gameId: String, val variant: Variant) : NavigationDestination {
        sealed interface Variant : Parcelable {
            /** The variant that the game's details name first. */
            @Parcelize
            data object Default : Variant

            @Parcelize
            data class Id(val variantId: String) : Variant
        }
    }

    @Parcelize
    data class Bundle(val bundleId: String) : NavigationDestination
}
