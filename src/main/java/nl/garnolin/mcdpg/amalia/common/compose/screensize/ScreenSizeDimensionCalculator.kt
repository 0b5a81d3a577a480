package nl.garnolin.mcdpg.amalia.common.compose.screensize

/**
 * The share of the screen that content and dialogs take: all of it on a phone, with square dialog
 * corners; on a tablet, content keeps to a centred column and dialogs float with rounded corners.
 */
class ScreenSizeDimensionCalculator {
    fun getContentWidthFraction(isTablet: Boolean): Float = if (isTablet) TABLET_CONTENT_WIDTH_FRACTION else 1f

    fun getDialogSizeFraction(isTablet: Boolean): Float = if (isTablet) TABLET_DIALOG_SIZE_FRACTION else 1f

    fun getDialogCornerSize(isTablet: Boolean): Int = if (isTablet) TABLET_DIALOG_CORNER_SIZE else 0

    private companion object {
        const val TABLET_CONTENT_WIDTH_FRACTION = 0.7f
        const val TABLET_DIALOG_SIZE_FRACTION = 0.8f
        const val TABLET_DIALOG_CORNER_SIZE = 16
    }
}
