package startup

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * Window set-up shared by the onboarding screens: the window draws the system bar backgrounds and
 * keeps the content below the bars.
 */
object ActivityInitializer {
    fun initialize(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
    }

    /** The same set-up, as the settings and web screens ask for it. */
    fun configure(activity: Activity) = initialize(activity)
}
