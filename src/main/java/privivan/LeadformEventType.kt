package privivan

/** The lead-form events that are reported: the reader closed the form without sending it. */
enum class LeadformEventType {
    CANCEL,
}
