package be.pellatix.advertising.userprofile.builder

import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

/**
 * Picks the kind of event from the "method" parameter; an unknown method is refused.
 */
object UserProfileEventBuilder : Builder<Map<String, String>, UserProfileEvent> {
    const val METHOD = "method"
    const val PAGE_VIEW = "trackPageView"
    const val PERFORMANCE = "trackPerformanceEvent"

    override fun build(param: Map<String, String>): UserProfileEvent =
        when (val method = param[METHOD]) {
            PAGE_VIEW -> UserProfileEvent.PageView(param)
            PERFORMANCE -> UserProfileEvent.Performance(param)
            else -> throw IllegalArgumentException("Unknown user profile event method: $method")
        }
}
