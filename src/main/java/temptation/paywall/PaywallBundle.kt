package temptation.paywall

import android.view.View

/**
 * The resolver builds one of these per paywall in a response, always with showPaywall true and
 * reducedContent copied from the response.
 */
data class PaywallBundle(
    val reducedContent: Boolean,
    val showPaywall: Boolean,
    val payWallView: View?,
    val paywallPosition: String?
) {
    override fun toString(): String {
        // Custom toString to ensure View objects are not included in the toString representation.
        return "PaywallBundle(" +
            "reducedContent=`$reducedContent`," +
            "showPaywall=`$showPaywall`," +
            "payWallView=`${payWallView.stringOrNull()}`," +
            "paywallPosition=`$paywallPosition`"
    }

    private fun View?.stringOrNull() =
        // Return "AndroidView" if payWallView is not null, otherwise return null.
        if (this != null) "AndroidView" else null
}
