/*
 * Hooks into every activity's lifecycle to apply window styling. register adds one
 * ThemeLifecycleCallbacks instance to the application. After that, each AppCompatActivity gets the
 * flag that lets it draw system bar backgrounds when it is created, and gets
 * applyDarkNavigationBar each time it resumes. Other activity types, and the remaining callbacks,
 * are left untouched.
 */
package app.theming

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.pritefen.MainApplication
import com.pritefen.extension.applyDarkNavigationBar

class ActivityThemeRegistrar(private val mainApplication: MainApplication) {
    fun register() {
        // Call this once, since each call adds another callback object and both steps would then
        // run again for every event.
        mainApplication.registerActivityLifecycleCallbacks(ThemeLifecycleCallbacks())
    }

    class ThemeLifecycleCallbacks() : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is AppCompatActivity) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity is AppCompatActivity) {
                activity.applyDarkNavigationBar()
            }

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {

        }

    }
}
