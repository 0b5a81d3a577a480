package nl.garnolin.mcdpg.amalia.car.ui.router

class CarRouteFactory {

    companion object {
        private const val WILDCARD = "*"
    }

    /**
     * String.replace swaps every "*", not just the first; each path passed here holds exactly one.
     */
    private fun String.replaceFirstWildcard(replacement: String): String = replace(WILDCARD, replacement)

    /**
     * For example, "42" gives "/podcast/42", which CarRouter matches as podcast detail.
     */
    fun createPodcastDetailRoute(podcastId: String) = CarRouter.PATH_PODCAST_DETAIL.replaceFirstWildcard(podcastId)

    fun createPlayEpisodeRoute(episodeId: String) = CarRouter.PATH_EPISODE_PLAY.replaceFirstWildcard(episodeId)

    fun createPlayRadioStation(stationStream: String) = CarRouter.PATH_PLAY_RADIO.replaceFirstWildcard(stationStream)
}
