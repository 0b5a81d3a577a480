package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

internal class VideoDestinationFadeInAppBarCalculator {
    /**
     * The max relevant scroll distance divides the toolbar height by the smallest factor: 56 /
     * 0.25 = 224.
     */
    private companion object {
        // bigger number => faster fade in
        const val TOOLBAR_BACKGROUND_FADE_IN_SPEED = 0.5f

        // collapse by 25% of scroll distance
        const val TOOLBAR_COLLAPSE_FACTOR = 0.25f

        // content fades out over how much of the toolbar collapse?
        const val TOOLBAR_CONTENT_FADE_OUT_FACTOR = 0.5f
    }

    /**
     * After the toolbar is fully hidden, continuing to scroll has no effect.
     */
    fun getMaxRelevantScrollDistance(toolbarHeight: Int): Float =
        toolbarHeight /
            minOf(
                TOOLBAR_COLLAPSE_FACTOR,
                minOf(TOOLBAR_CONTENT_FADE_OUT_FACTOR, TOOLBAR_BACKGROUND_FADE_IN_SPEED)
            )

    /**
     * The result is truncated, not clamped: a 100px scroll gives 25.
     */
    fun calculateOffset(
        enableCollapse: Boolean,
        scrollDistance: Float
    ): Int = if (!enableCollapse) 0 else (scrollDistance * TOOLBAR_COLLAPSE_FACTOR).toInt()

    /**
     * With collapse on, alpha reaches 0 after scrolling height / 0.5, which is 112 on a 56px
     * toolbar. It is floored at 0 only.
     */
    fun calculateContentAlpha(
        enableCollapse: Boolean,
        toolbarHeight: Int,
        scrollDistance: Float
    ): Float =
        if (!enableCollapse) {
            1f
        } else {
            if (toolbarHeight == 0) {
                // to not divide by zero
                1f
            } else {
                (1 - (scrollDistance * (TOOLBAR_CONTENT_FADE_OUT_FACTOR / toolbarHeight))).coerceAtLeast(0f)
            }
        }

    /**
     * This ignores enableCollapse. The value runs 0..1 over height / 0.5 of scroll: 28px on a 56px
     * toolbar gives 0.25.
     */
    fun calculateBackgroundAlpha(
        scrollDistance: Float,
        toolbarHeight: Int
    ): Float =
        if (toolbarHeight == 0) {
            // to not divide by zero
            1f
        } else {
            (scrollDistance * (TOOLBAR_BACKGROUND_FADE_IN_SPEED / toolbarHeight)).coerceIn(0f, 1f)
        }
}
