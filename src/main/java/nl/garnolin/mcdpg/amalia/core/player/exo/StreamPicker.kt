/*
 * Chooses one stream: the first adaptive stream, else the first with auto quality of any type,
 * else a progressive stream in a fixed quality order, else the last stream. An empty list gives
 * null.
 */
package nl.garnolin.mcdpg.amalia.core.player.exo

import nl.garnolin.mcdpg.amalia.core.core.model.Stream

class StreamPicker(val streams: List<Stream>) {
    fun pick(): Stream? {
        if (streams.isEmpty()) return null

        return streams.firstInOrderOfPreferenceOrNull({ it.type == "adaptive" }, { it.quality == "auto" })
            ?: streams.filter { it.type == "progressive" }.firstInOrderOfPreferenceOrNull(
                { it.quality == "720p" },
                { it.quality == "540p" },
                { it.quality == "480p" },
                { it.quality == "360p" },
                { it.quality == "1080p" },
            ) ?: streams.last()
    }

    /**
     * Each predicate scans the whole list before the next is tried, so with 480p listed before
     * 720p, 720p wins.
     */
    private fun <T : Any> Iterable<T>.firstInOrderOfPreferenceOrNull(vararg preferences: (T) -> Boolean): T? {
        preferences.forEach { preference ->
            firstOrNull(preference)?.let {
                return it
            }
        }
        return null
    }
}
