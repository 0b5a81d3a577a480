/*
 * Captures the SDK level as a string, plus the model and manufacturer, when constructed.
 */
package device

import android.os.Build

internal class BuildInfo {
    val sdkVersion: String = Build.VERSION.SDK_INT.toString()
    private val model: String = Build.MODEL
    private val manufacturer: String = Build.MANUFACTURER
}
