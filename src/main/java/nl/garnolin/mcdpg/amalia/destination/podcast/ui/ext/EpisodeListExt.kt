package nl.garnolin.mcdpg.amalia.destination.podcast.ui.ext

/**
 * The episodes after the one at [index], in list order: the queue that follows it when it is
 * played. Empty for the last one.
 */
internal fun <T> List<T>.futureEpisodes(index: Int): List<T> = drop(index + 1)
