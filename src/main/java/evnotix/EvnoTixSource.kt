/*
 * Ties a string label, an icon and a web address together for each live section; the one entry
 * points to a football center live web view.
 */
package evnotix

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pritefen.R

enum class EvnoTixSource(
    @StringRes val textRes: Int,
    @DrawableRes val iconRes: Int,
    val url: String
) {
    FOOTBALL_CENTER(
        R.string.section_live_football_center,
        R.drawable.baseline_sports_soccer_white_36,
        "https://www.news.example/voetbalcenter/webview/live"
    )
}
