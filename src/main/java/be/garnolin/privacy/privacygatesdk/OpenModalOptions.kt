package be.garnolin.privacy.privacygatesdk

/**
 * How the privacy gate is shown: the purpose to highlight when it is resurfaced, and dark mode.
 */
data class OpenModalOptions(
    val purposeToHighlight: String?,
    val darkModeEnabled: Boolean
)
