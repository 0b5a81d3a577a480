package privivan

/**
 * The lead-form events that are reported: the reader closed the form without sending it (cancel,
 * or its close button), sent it, the sending failed, or the reader followed the ad's link.
 */
enum class LeadformEventType {
    CANCEL,
    CLOSE,
    SUBMIT,
    SUBMIT_FAILURE,
    CLICKOUT,
}
