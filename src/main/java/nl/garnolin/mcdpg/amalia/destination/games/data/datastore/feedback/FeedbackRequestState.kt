/*
 * Three states of the games feedback request, stored through FeedbackRequestStateEntity.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.datastore.feedback

public enum class FeedbackRequestState {
    Idle,

    ShouldShow,

    Shown,
}
