package nl.garnolin.mcdpg.amalia.player.legacy.mediasource

import nl.garnolin.mcdpg.amalia.model.Stream

/**
 * Class that selects a stream from a list of streams.
 * It prefers an adaptive stream, then a stream with "auto" quality, then a progressive
 * stream of 720p/540p/480p/360p/1080p, and otherwise the first stream.
 */
internal class StreamPicker(
    val streams: List<Stream>
) {

    /**
     * Picks a stream.
     *
     * @return the picked stream or null
     */
    fun pick(): Stream? {
        // Guards streams.first() below, which would throw on an empty list.
        if (streams.isEmpty()) return null
        var selectedStream = streams.firstInOrderOfPreferenceOrNull(
            { it.type == "adaptive" },
            { it.quality == "auto" }
        )
        selectedStream = if (selectedStream == null) {
            streams.filter { it.type == "progressive" }
                .firstInOrderOfPreferenceOrNull(
                    { it.quality == "720p" },
                    { it.quality == "540p" },
                    { it.quality == "480p" },
                    { it.quality == "360p" },
                    { it.quality == "1080p" }
                )
                .let {
                    // Falls back to the first stream of the whole list, not of the progressive
                    // ones. This also covers a list with no progressive stream.
                    it ?: streams.first()
                }
        } else selectedStream
        return selectedStream
    }

    // Bit like firstOrNull(), but allows the caller to specify the order in which the lambdas are applied
    // instead of the order in which they occur in the collection.
    @Suppress("NestedBlockDepth")
    private fun <T> kotlin.collections.Iterable<T>.firstInOrderOfPreferenceOrNull(vararg predicates: (T) -> Boolean): T? {
        // Predicates form the outer loop, so an earlier predicate wins wherever its match sits.
        // For example, [auto, adaptive] yields adaptive.
        predicates.forEach { predicate ->
            forEach {
                if (predicate(it)) return it
            }
        }
        return null
    }
}
