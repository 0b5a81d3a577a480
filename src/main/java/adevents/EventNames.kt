package adevents

/**
 * The events that the React Native ad view sends, each under its own name and the JavaScript
 * property that receives it.
 */
enum class EventNames(val eventName: String, val registrationName: String) {
    AD_ERROR("adError", "onAdError"),
    UNHANDLED_AD_CLICK("unhandledAdClick", "onUnhandledAdClick");

    companion object {
        /**
         * Each event's name with the property that receives it.
         */
        fun asRegisteredEvents(): MutableMap<String, Any> =
            entries.associateTo(mutableMapOf()) { it.eventName to it.registrationName }
    }
}
