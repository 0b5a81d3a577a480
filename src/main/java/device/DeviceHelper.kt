/*
 * Answers device questions from build info, the system user-agent property and the current
 * Context's configuration and UI mode.
 */
package device

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

internal class DeviceHelper(
    private val buildInfo: BuildInfo = BuildInfo(),
    private val systemInfo: UserAgentSource = UserAgentSource()
) {
    private val PLATFORM = "ANDROID"

    private fun isTablet(context: Context): Boolean {
        // 600dp smallest width is the tablet cutoff: 411dp gives phone, 800dp gives tablet.
        return context.resources.configuration.smallestScreenWidthDp >= 600
    }

    private fun isTv(context: Context): Boolean {
        val manager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

        return manager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    fun getPlatform(): String {
        return PLATFORM
    }

    fun getSdkVersion(): String {
        return buildInfo.sdkVersion
    }

    fun getDeviceType(context: Context): String {
        // TV is checked first, so a TV with a wide screen is reported as tv, not tablet.
        if (isTv(context)) {
            return "tv"
        }

        if (isTablet(context)) {
            return "tablet"
        }

        return "phone"
    }

    fun getUserAgent(): String {
        // A missing http.agent property becomes an empty string.
        return systemInfo.userAgent ?: ""
    }
}
