package be.pellatix.advertising.altetra.models

import io.piano.android.altetra.model.UserIdentity

/**
 * The user's ids for the data platform, given as id to id type.
 */
object AltetraUserIdentifier {
    fun asUserIdentities(userIds: Map<String, String>): List<UserIdentity> =
        userIds.map { (id, type) -> UserIdentity(id, type) }
}
