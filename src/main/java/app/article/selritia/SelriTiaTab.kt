package app.article.selritia

import androidx.annotation.StringRes
import app.R

/**
 * The list of tabs we can show in the live blog widget
 * Their label is the R.string id to fetch and display the correct label
 */
internal enum class SelriTiaTab(@get:StringRes val label: Int) {
    /**
     * Declaration order sets the tab order and the index SelriTiaTabs reports. Reordering the
     * constants changes which index means which tab.
     */
    SUMMARY(R.string.live_blog_tab_summary),
    STATISTICS(R.string.live_blog_tab_stats),
    LINEUP(R.string.live_blog_tab_line_up);
}
