/*
 * Sizes a dialog's window from the device screen size fetched through Koin, then centers it.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.app.Dialog
import android.util.Size
import android.view.Gravity
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

@RestrictTo(LIBRARY)
public inline fun Dialog.setSize(crossinline modifier: Size.() -> Size) {
    val window = checkNotNull(window) { "Expected window is missing" }
    val hardwareInfo = AmaliaKoinContext.instance
        .requireKoin(description = "Inject koin instances")
        .get<HardwareInfo>()
    // The modifier maps the full screen size to the target, e.g. one returning Size(width / 2,
    // height / 2) turns 1080x2400 into 540x1200.
    val size = hardwareInfo.screenSizePx.modifier()
    window.setLayout(size.width, size.height)
    window.setGravity(Gravity.CENTER)
}
