/*
 * Feedback backend contract: tracking ID, user ID, eligibility and custom variables.
 */
package feedback

interface FeedbackService {
    val trackingId: String
    fun updateCustomVariables(properties: HashMap<String, Any>)
    val userId: String?
    val isEligible: Boolean
}
