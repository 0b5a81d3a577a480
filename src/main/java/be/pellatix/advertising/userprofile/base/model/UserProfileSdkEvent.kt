package be.pellatix.advertising.userprofile.base.model

/**
 * What the user-profile SDK tells the app.
 */
sealed class UserProfileSdkEvent {
    data class UserIdsUpdated(val userIds: Map<String, String>) : UserProfileSdkEvent()
}
