/*
 * Locks an activity to landscape or portrait while still letting it follow the sensor within that
 * family, and reports when the device is physically turned into the other family. Raw angles from
 * SimpleOrientationEventListener reach onOrientationChanged, are sorted into coarse states, and
 * are checked against the last known state before the optional callback fires. The listener runs
 * only between onResume and onPause, and only when a callback was supplied.
 */
package nl.garnolin.mcdpg.amalia.util.platform.orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.abs

class OrientationLocker(
    activity: Activity,
    private val orientationEventListener: SimpleOrientationEventListener,
    private val lockOrientation: LockOrientation,
    private val onUnlockOrientationChange: (() -> Unit)? = null,
) : DefaultLifecycleObserver {
    enum class LockOrientation {
        /**
         * Landscape (90 or 270 degrees)
         */
        Landscape,

        /**
         * Portrait (0 or 180 degrees)
         */
        Portrait,
    }

    /**
     * Last recognized state; stays Unknown until the first angle that falls in a band, which keeps
     * the callback from firing on that first reading.
     */
    private var currentRotationState = OrientationState.Unknown

    private enum class OrientationState {
        Landscape,
        LandscapeReverse,
        Portrait,
        PortraitReverse,
        Unknown,
    }

    init {
        // The lock is applied at construction, before any observing starts.
        activity.requestedOrientation = lockOrientation.toAndroidOsDomain()
        orientationEventListener.onOrientationChangedListener = ::onOrientationChanged
    }

    private fun LockOrientation.toAndroidOsDomain() =
        when (this) {
            LockOrientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

            LockOrientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

    /**
     * A change counts only against a known earlier state, so the callback fires once per move into
     * a new band, not on every reading inside it.
     */
    private fun isAllowedToRotate(newState: OrientationState) = newState != currentRotationState && currentRotationState != OrientationState.Unknown

    private fun Int.toState(): OrientationState =
        when {
            // Angles are in degrees; 350 gives abs(350 - 360) = 10, so Portrait, while 40 matches
            // no band and gives Unknown.
            abs(this) < ROT_THRESHOLD || abs(this - ROT_180 * 2) < ROT_THRESHOLD ->
                OrientationState.Portrait
            // between 75 and 105
            abs(this - ROT_90) < ROT_THRESHOLD ->
                OrientationState.Landscape
            // between 255 and 285
            abs(this - ROT_270) < ROT_THRESHOLD ->
                OrientationState.LandscapeReverse

            // between 165 and 195
            abs(this - ROT_180) < ROT_THRESHOLD ->
                OrientationState.PortraitReverse
            else -> OrientationState.Unknown
        }

    /**
     * Only states of the family opposite to the lock are passed on; turning within the locked
     * family is left to the sensor lock.
     */
    private fun notifyUnlockOrientationChange(newState: OrientationState) {
        when (lockOrientation) {
            LockOrientation.Landscape -> {
                when (newState) {
                    OrientationState.Portrait,
                    OrientationState.PortraitReverse,
                    -> {
                        onOrientationChange(newState)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            LockOrientation.Portrait -> {
                when (newState) {
                    OrientationState.Landscape,
                    OrientationState.LandscapeReverse,
                    -> {
                        onOrientationChange(newState)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }
    }

    private fun onOrientationChange(newState: OrientationState) {
        if (isAllowedToRotate(newState)) {
            onUnlockOrientationChange?.invoke()
        }
    }

    private fun onOrientationChanged(orientation: Int) {
        // Minus one is what OrientationEventListener sends when it cannot tell the angle, for
        // example when the device lies flat.
        if (orientation == ROT_UNKNOWN) return
        val state = orientation.toState()
        // Notifying before recording lets the check compare against the previous state; with a
        // Portrait lock, a Portrait reading followed by 100 fires once, and a further 95 does not
        // fire.
        notifyUnlockOrientationChange(state)
        recordStateIfKnown(state)
    }

    private fun recordStateIfKnown(state: OrientationState) {
        if (state != currentRotationState && state != OrientationState.Unknown) {
            currentRotationState = state
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        stopObserving()
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        startObserving()
    }

    fun startObserving() {
        // Without a callback there is nothing to report, so the sensor listener is left off.
        onUnlockOrientationChange?.also {
            orientationEventListener.enable()
        }
    }

    fun stopObserving() {
        orientationEventListener.disable()
    }

    class Factory {
        fun create(
            activity: Activity,
            lockOrientation: LockOrientation,
            onUnlockOrientationChange: (() -> Unit)? = null,
        ): OrientationLocker =
            OrientationLocker(
                activity = activity,
                orientationEventListener =
                    SimpleOrientationEventListener(
                        activity = activity,
                    ),
                lockOrientation = lockOrientation,
                onUnlockOrientationChange = onUnlockOrientationChange,
            )
    }

    companion object {
        private const val ROT_UNKNOWN = -1
        private const val ROT_0 = 0
        private const val ROT_90 = 90
        private const val ROT_180 = 180
        private const val ROT_270 = 270
        /**
         * The comparison is strict, so each band spans 14 degrees on either side of its angle,
         * such as 76 to 104 for Landscape.
         */
        private const val ROT_THRESHOLD = 15
    }
}
