package tracking

/**
 * The tracking properties of the React Native players, sent with their tracking events.
 */
object TrackerProperties : PlayerProperties() {
    private const val EVENT_LABEL = "eventLabel"

    fun setEventLabel(playerKey: String, label: String) = addProperty(playerKey, EVENT_LABEL, label)
}
