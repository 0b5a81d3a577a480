package nl.garnolin.mcdpg.amalia.analytics.destination.games

/**
 * One games destination analytics event: its name and its parameters.
 */
public data class GamesDestinationAnalyticsEvent(
    val eventName: String,
    val parameters: Parameters,
) {
    public class Parameters(private val values: Map<String, Any?>) {
        /**
         * Each value as text; a value that is not set (null) is left out.
         */
        public fun toMutableStringMap(): MutableMap<String, String> =
            values.entries
                .filter { it.value != null }
                .associateTo(mutableMapOf()) { it.key to it.value.toString() }
    }
}
