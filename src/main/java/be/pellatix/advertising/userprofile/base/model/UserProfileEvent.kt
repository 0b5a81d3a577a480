package be.pellatix.advertising.userprofile.base.model

/**
 * An event for the user-profile services, with the parameters it was built from.
 */
sealed class UserProfileEvent {
    abstract val parameters: Map<String, String>

    data class PageView(override val parameters: Map<String, String>) : UserProfileEvent()
    data class Performance(override val parameters: Map<String, String>) : UserProfileEvent()
}
