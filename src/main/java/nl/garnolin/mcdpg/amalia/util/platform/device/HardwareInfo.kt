/*
 * Reports device traits: whether the UI mode is television, whether resources mark the screen as
 * tablet size, and the default display's size in pixels and in dp. The two flags are computed once
 * on first use and then cached, while the size properties query the display again on every read.
 * All values come from the context given to the constructor.
 */
package nl.garnolin.mcdpg.amalia.util.platform.device

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.util.Size
import android.view.Display
import androidx.core.hardware.display.DisplayManagerCompat
import kotlin.math.roundToInt
import nl.garnolin.mcdpg.amalia.util.platform.R

class HardwareInfo(private val context: Context) {
    val isTabletSize by lazy { isTabletSize(context) }
    val isTv by lazy { isTvHardware(context) }

    private fun convertPixelsToDp(px: Int, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Android takes 160 dpi as the baseline where 1 dp equals 1 px, so 1080 px at densityDpi
        // 480 gives 1080 / 3 = 360 dp.
        return px / (metrics.densityDpi / 160f)
    }

    private fun convertPixelsToDpInt(px: Int, context: Context): Int {
        return convertPixelsToDp(px, context).roundToInt()
    }

    /**
     * Device is a TV device
     */
    private fun isTvHardware(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    val screenSizeDp: Size
        get() = getScreenSizeDp(context)

    val screenSizePx: Size
        get() = getScreenSizePx(context)

    /**
     * The pixel size comes from the default display's context, while the dp conversion uses the
     * density of the passed context.
     */
    private fun getScreenSizeDp(context: Context): Size {
        val pxSize = getScreenSizePx(context)
        val dpWidth = pxSize.width
        val dpHeight = pxSize.height
        return Size(
            convertPixelsToDpInt(dpWidth, context),
            convertPixelsToDpInt(dpHeight, context)
        )
    }

    private fun getScreenSizePx(context: Context): Size {
        val displayCompat = DisplayManagerCompat.getInstance(context)
        // Throws IllegalStateException if no default display is found.
        val baseDisplay = displayCompat.getDisplay(Display.DEFAULT_DISPLAY)
            ?: error("Expected display is missing.")
        val displayContext = context.createDisplayContext(baseDisplay)
        val metrics = displayContext.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Device has a screen size that the resources define as tablet size.
     * @return True if the device is tablet size, false otherwise (on smartphone size).
     */
    private fun isTabletSize(context: Context): Boolean {
        // The answer depends on which resource variant the system selects for the current
        // configuration.
        return context.resources.getBoolean(R.bool.is_tablet)
    }
}
