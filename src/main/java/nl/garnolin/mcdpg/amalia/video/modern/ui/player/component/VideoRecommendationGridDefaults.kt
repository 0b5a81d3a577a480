/*
 * Fixes the recommendation grid at two columns and two rows.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

/** Grid layout configuration constants. */
internal object VideoRecommendationGridDefaults {
    internal const val COLUMN_COUNT = 2
    internal const val ROW_COUNT = 2
}
