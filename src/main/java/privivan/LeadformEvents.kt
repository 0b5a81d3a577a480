package privivan

/** Hears what the reader does with a lead form: each page that shows, and each event with its value. */
interface LeadformEvents {
    fun sendEvent(value: String, type: LeadformEventType)

    fun onShown()
}
