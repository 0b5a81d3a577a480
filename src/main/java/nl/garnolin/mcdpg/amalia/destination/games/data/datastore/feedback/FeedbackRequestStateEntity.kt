/*
 * Integer codes stored for each feedback state; changing a value breaks reading previously saved
 * data.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.datastore.feedback

internal enum class FeedbackRequestStateEntity(
    private val value: Int,
) {
    Idle(value = 0),
    ShouldShow(value = 1),
    Shown(value = 2),
    ;

    fun getValue(): Int = value
}
