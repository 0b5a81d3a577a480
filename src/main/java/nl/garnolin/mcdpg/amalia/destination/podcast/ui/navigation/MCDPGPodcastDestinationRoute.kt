/*
 * Holds a navigation backstack of podcast destinations and lets it travel through a Parcel. The
 * companion factories always put Home at the bottom of the stack, and the series and episode
 * factories add one entry on top. writeToParcel writes the list size and then each element.
 * CREATOR reads that count and then the same number of elements in the same order, so the write
 * and read sides must change together.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation

import android.os.Parcel
import android.os.Parcelable

public data class MCDPGPodcastDestinationRoute(
    val backstack: List<MCDPGPodcastDestinationNavigationDestination>,
) : Parcelable {

    public companion object {

        /**
         * This is a getter, so each access builds a new route instance.
         */
        public val home: MCDPGPodcastDestinationRoute
            get() {
                return MCDPGPodcastDestinationRoute(
                    backstack = listOf(MCDPGPodcastDestinationNavigationDestination.Home),
                )
            }

        /**
         * The route builds a two-entry stack, so going back from the series detail lands on Home,
         * for example [Home, Detail("s1")].
         */
        public fun getSeries(seriesId: String): MCDPGPodcastDestinationRoute {
            return MCDPGPodcastDestinationRoute(
                backstack = listOf(
                    MCDPGPodcastDestinationNavigationDestination.Home,
                    MCDPGPodcastDestinationNavigationDestination.Detail(seriesId = seriesId),
                ),
            )
        }

        public fun getEpisode(episodeId: String): MCDPGPodcastDestinationRoute {
            return MCDPGPodcastDestinationRoute(
                backstack = listOf(
                    MCDPGPodcastDestinationNavigationDestination.Home,
                    MCDPGPodcastDestinationNavigationDestination.Episode(episodeId = episodeId),
                ),
            )
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<MCDPGPodcastDestinationRoute> = object : Parcelable.Creator<MCDPGPodcastDestinationRoute> {
            // Elements are read back as written; no null check is applied.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MCDPGPodcastDestinationRoute = MCDPGPodcastDestinationRoute(
                List(parcel.readInt()) {
                    // The route's own class loader is passed so the Parcel can resolve the
                    // destination classes when it reads them.
                    parcel.readParcelable<MCDPGPodcastDestinationNavigationDestination>(MCDPGPodcastDestinationRoute::class.java.classLoader)
                } as List<MCDPGPodcastDestinationNavigationDestination>,
            )

            override fun newArray(size: Int): Array<MCDPGPodcastDestinationRoute?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size comes first because createFromParcel uses it as the element count. For example,
        // [Home, Episode("e1")] writes 2 and then two parcelables.
        parcel.writeInt(backstack.size)
        backstack.forEach { parcel.writeParcelable(it, flags) }
    }
}
