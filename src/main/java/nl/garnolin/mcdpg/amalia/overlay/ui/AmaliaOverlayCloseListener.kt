package nl.garnolin.mcdpg.amalia.overlay.ui

/**
 * Implemented by the overlay hosts; the hosted fragment reports its close button here.
 */
interface AmaliaOverlayCloseListener {
    fun onOverlayCloseClicked()
}
