/*
 * Pairs a user id source with its ordered list of preferred ids.
 */
package ads.privivan

data class PrivivanExternalUserId(
    val userIdSource: String,
    val preferredUserId: List<String>
)
