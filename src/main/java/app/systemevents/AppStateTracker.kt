/*
 * Turns Android activity lifecycle callbacks into app launch and exit events. Each activity
 * callback records the activity's hash code in a set. The first callback that finds the set empty
 * reports a launch. A stop that leaves the set empty reports an exit and clears the launched flag.
 * A configuration change can mark the next stop so that it reports no exit. Events are dropped
 * while no listener is set.
 */
package app.systemevents

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import app.lorrovia.events.SystemEvent
import app.lorrovia.model.EventParams

class AppStateTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private var exitListener: ((EventParams) -> Unit)? = null

    private var launchListener: ((EventParams) -> Unit)? = null

    /**
     * Holds activity hash codes, not the activities themselves; adding the same activity twice
     * leaves one entry.
     */
    private val activeActivities = mutableSetOf<Int>()

    private var launched = false

    fun setExitListener(block: (EventParams) -> Unit) {
        exitListener = block
    }

    fun setLaunchListener(block: (EventParams) -> Unit) {
        launchListener = block
    }

    /**
     * With manual true, a launch is skipped while any activity is tracked. The launched flag stops
     * a second launch until an exit resets it. For example, created then started on one activity
     * reports a single launch.
     */
    fun reportAppLaunch(manual: Boolean = false) {
        if (manual && activeActivities.count() > 0) return
        if (launched) return
        launched = true
        launchListener?.invoke(
            EventParams().apply {
                put("systemEvent", SystemEvent.APP_LAUNCH)
                put("currentTimeMillis", System.currentTimeMillis())
            }
        )
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activeActivities.count() == 0) reportAppLaunch()
        activeActivities.add(activity.hashCode())
        paused = false
    }

    override fun onActivityDestroyed(activity: Activity) {
        activeActivities.remove(activity.hashCode())
    }

    override fun onActivityPaused(activity: Activity) {
        if (activeActivities.count() == 0) reportAppLaunch()
        activeActivities.add(activity.hashCode())
        paused = true
    }

    override fun onActivityResumed(activity: Activity) {
        if (activeActivities.count() == 0) reportAppLaunch()
        activeActivities.add(activity.hashCode())
        paused = false

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        //do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        if (activeActivities.count() == 0) reportAppLaunch()
        activeActivities.add(activity.hashCode())
        paused = false

    }


    private var configChanging = false
    private var paused = false

    /**
     * Example: a lone activity is stopped, the set becomes empty, so an exit is reported; its next
     * start finds the set empty and reports a launch again.
     */
    override fun onActivityStopped(activity: Activity) {
        activeActivities.remove(activity.hashCode())
        // The flag is cleared on the first stop that follows a change. Only when that activity is
        // changing configurations does the method return without an exit.
        if (configChanging) {
            configChanging = false
            if (activity.isChangingConfigurations) return
        }
        if (activeActivities.isEmpty()) {
            launched = false
            exitListener?.invoke(
                EventParams().apply {
                    put("systemEvent", SystemEvent.APP_EXIT)
                    put("currentTimeMillis", System.currentTimeMillis())
                }
            )

        }
    }


    /**
     * The next stop is marked only while an activity is tracked and the last callback was not a
     * pause.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (activeActivities.count() > 0 && !paused) {
            configChanging = true
        }
    }

    override fun onLowMemory() {
        //do nothing
    }

    override fun onTrimMemory(level: Int) {
        //do nothing
    }
}
