/*
 * Callback contract for reporting feedback form results, submitted entries, messages and
 * dismissal.
 */
package ui.feedback

import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult

internal interface FeedbackCallback {
    fun onResult(feedbackResult: FeedbackResult)
    fun onSubmitted(feedbackResult: FeedbackResult, entries: String)
    fun onEntries(entries: String)
    fun onMessage(text: String)
    fun onDismiss()
}
