/*
 * Binds an orientation locker to a composition slot: onRemembered starts it and adds it as a
 * lifecycle observer, while onForgotten and onAbandoned both stop it and remove it.
 */
package nl.garnolin.mcdpg.amalia.common.compose.device

import androidx.activity.ComponentActivity
import androidx.compose.runtime.RememberObserver
import androidx.lifecycle.Lifecycle

import java.lang.ref.WeakReference

import nl.garnolin.mcdpg.amalia.util.platform.orientation.OrientationLocker

class RotatedEffectImpl(
    activity: ComponentActivity,
    lockOrientation: OrientationLocker.LockOrientation,
    effect: () -> Unit
) : RememberObserver {

    /**
     * Held weakly; once the activity is collected, lifecycle becomes null and the observer calls
     * are skipped.
     */
    private val activityRef = WeakReference(activity)
    private val orientationLocker = OrientationLocker.Factory().create(activity, lockOrientation, effect)

    private fun cleanup() {
        orientationLocker.stopObserving()
        lifecycle?.removeObserver(orientationLocker)
    }

    private val lifecycle: Lifecycle? get() = activityRef.get()?.lifecycle

    override fun onAbandoned() = cleanup()

    override fun onForgotten() = cleanup()

    override fun onRemembered() {
        orientationLocker.startObserving()
        lifecycle?.addObserver(orientationLocker)
    }
}
