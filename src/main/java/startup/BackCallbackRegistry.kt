package startup

import android.os.Build
import android.window.OnBackInvokedDispatcher
import androidx.activity.ComponentActivity

/**
 * Hooks an activity into the system's back gesture: from Android 13 the window's back invocation
 * goes to the activity's OnBackPressedDispatcher, so the callbacks that the activity and its
 * fragments add there handle it.
 */
object BackCallbackRegistry {
    fun registerBackCallback(activity: ComponentActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            ) { activity.onBackPressedDispatcher.onBackPressed() }
        }
    }
}
