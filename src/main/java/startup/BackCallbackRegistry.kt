package startup

import android.os.Build
import androidx.activity.ComponentActivity

/**
 * Hands an activity's back callbacks (its OnBackPressedDispatcher) to the system's back dispatcher
 * from Android 13 on, so that back gestures reach them; older systems call onBackPressed, which
 * reaches them already.
 */
object BackCallbackRegistry {
    fun registerBackCallback(activity: ComponentActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.onBackPressedDispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
        }
    }
}
