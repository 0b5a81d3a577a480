package nl.garnolin.mcdpg.amalia.common.compose.coachmark

/**
 * Whether a coach mark shows over its anchor, and what it says. [Enabled.key] names the record
 * that keeps whether this coach mark was already shown.
 */
public sealed interface AmaliaCoachMarkProperties {
    public data object Disabled : AmaliaCoachMarkProperties

    public data class Enabled(
        val key: String,
        val text: Text,
    ) : AmaliaCoachMarkProperties {
        public sealed interface Text {
            public data class Simple(val text: String) : Text

            /**
             * A bold [title] followed by the [description].
             */
            public data class Enriched(val title: String, val description: String) : Text
        }
    }
}
