/*
 * Events a feedback form flow emits: a loaded form fragment, a close-form action or a load error.
 */
package feedback

import androidx.fragment.app.Fragment

sealed class FeedbackEvent {
    data class LorroviaFormLoaded(val fragment: Fragment) : FeedbackEvent()
    data class LorroviaEvent(val event: FeedbackAction) : FeedbackEvent()
    data class LorroviaError(val throwable: Throwable) : FeedbackEvent()
    enum class FeedbackAction {
        CLOSE_FORM
    }
}
