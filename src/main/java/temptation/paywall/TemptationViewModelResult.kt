package temptation.paywall

import android.view.View

/**
 * A paywall for the main screen: its view, where to show it (a Position name) and whether the
 * content is reduced.
 */
data class TemptationViewModelResult(
    val view: View,
    val position: String,
    val reducedContent: Boolean
)
