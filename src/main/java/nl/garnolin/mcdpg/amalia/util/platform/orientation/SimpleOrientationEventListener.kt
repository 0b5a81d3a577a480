package nl.garnolin.mcdpg.amalia.util.platform.orientation

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.OrientationEventListener
import java.lang.ref.WeakReference

/**
 * A wrapper around the [OrientationEventListener] that listens for rotation changes.
 *
 * It also checks if the user has set a preference for Auto rotation in the device settings.
 */
class SimpleOrientationEventListener(activity: Activity) {
    /**
     * contextReference is declared below but only read when events arrive, after construction has
     * finished.
     */
    private val orientationListener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(orientation: Int) {
            contextReference.get()?.run {
                // With auto rotation turned off by the user, readings are dropped and the locker
                // never notifies.
                if (isAutoRotationEnabled(this)) {
                    onOrientationChangedListener?.run {
                        invoke(orientation)
                    }
                }
            }
        }
    }
    /**
     * Weak so the long-lived listener does not keep the activity alive.
     */
    private val contextReference = WeakReference<Context>(activity)

    private fun isAutoRotationEnabled(context: Context): Boolean {
        // Defaults to 0, so a missing setting counts as auto rotation off.
        return Settings.System.getInt(
            context.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            0,
        ) == 1
    }

    var onOrientationChangedListener: ((Int) -> Unit)? = null

    fun enable() {
        orientationListener.enable()
    }

    fun disable() {
        orientationListener.disable()
    }
}
