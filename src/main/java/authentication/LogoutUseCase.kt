/*
 * Runs logout in two phases: on the IO dispatcher it asks the object returned by getAppComponent
 * to log out, passing the current dark-mode state, and then invokes the caller's clean-up if a
 * remote-config boolean is true. Once that block returns, it switches to the Main dispatcher and
 * may force the theme to NIGHT_OFF. executeLogoutFromApplication starts the same flow through the
 * current activity's lifecycleScope and passes an empty clean-up.
 */
package authentication

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pritefen.MainApplication
import com.pritefen.extension.getAppComponent
import com.pritefen.extension.isEnabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.remoteconfig.RemoteConfigUtils
import app.theming.AppDarkMode
import app.theming.ThemeManager

/**
 * UseCase for handling logout operations.
 */
class LogoutUseCase(val context: Context) {
    
    private fun runIfFeatureDisabled(onCleanUp: () -> Unit) {
        // onCleanUp runs on the IO dispatcher, because executeLogout calls this inside
        // withContext(Dispatchers.IO).
        if (RemoteConfigUtils.getBoolean(
                "FEATURE_REGION_WITH_LOGIN",
                "disabled"
            )
        ) {
            onCleanUp()
        }
    }
    
    private fun applyNightOff(context: Context) {
        if ("disabled".isEnabled()) {
            ThemeManager.setAppDarkMode(AppDarkMode.NIGHT_OFF, context)
        }
    }
    
    /**
     * Executes the logout flow (main use case).
     */
    suspend fun executeLogout(
        activity: FragmentActivity,
        onCleanUp: () -> Unit
    ) {
        // When getAppComponent returns null, the logout call is skipped, but the clean-up check
        // and theme step still run.
        withContext(Dispatchers.IO) {
            val authService = context.getAppComponent()
            if (authService != null) { val isDark = ThemeManager.isDarkModeEnabled(); authService.logOut(activity, isDark) }
            runIfFeatureDisabled(onCleanUp)
        }

        // This runs only after the IO block finishes, because withContext suspends until that
        // block returns.
        withContext(Dispatchers.Main) {
            applyNightOff(context)
        }
    }
    
    /**
     * Executes logout from application context.
     */
    fun executeLogoutFromApplication(application: MainApplication?) {
        val currentActivity = application?.currentActivity
        // If the activity is not an AppCompatActivity, or there is no current activity, nothing
        // happens.
        if (currentActivity != null && currentActivity is AppCompatActivity) {
            currentActivity.lifecycleScope.launch {
                executeLogout(currentActivity, {})
            }
        }
    }
}
