package nl.garnolin.mcdpg.amalia.util.platform.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import java.lang.ref.WeakReference

/**
 * Amalia lifecycle class to register a listener to keep track of the current active [Activity]
 *
 */
object AmaliaLifecycle {
    /**
     * Weak so tracking the last activity never keeps it alive after destruction; empty until the
     * first lifecycle callback, so callers get null before then.
     */
    private var currentActivity: WeakReference<Activity?> = WeakReference<Activity?>(null)

    /**
     * Get a reference to the current Activity as a [WeakReference] in case the [Activity] is required.
     * Do a null check on the [Activity] when retrieved from the WeakReference
     *
     * @return A [WeakReference] of [Activity]
     */
    fun getCurrentActivity(): WeakReference<Activity?> = currentActivity

    /**
     * Invokes [block] with the current [Activity], if there is one.
     *
     * @param block Action to run with the current [Activity]
     */
    fun withActivity(block: (Activity) -> Unit) {
        // Does nothing when no activity has been seen yet or it has been garbage collected.
        currentActivity.get()?.let { activity ->
            block(activity)
        }
    }

    /**
     * Register the Activity & App lifecycle to keep track of the active [Activity] app lifecycle.
     *
     * @param context [Context] to unwrap to [Application]
     */
    fun register(context: Context) {
        // Both registrations need an Application; if applicationContext is not one, nothing is
        // tracked and no observer is added.
        val appContext = context.applicationContext
        registerActivityLifecycle(appContext)
        // Each call adds another activity callback, so this should run once per process.
        registerAppLifecycle(appContext)
    }

    private fun registerActivityLifecycle(appContext: Context) {
        val callback =
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?,
                ) {
                    // Created, started and resumed all overwrite the reference, so it follows
                    // whichever activity most recently reached any of them. Pause, stop and
                    // destroy leave it unchanged; the weak reference handles cleanup.
                    currentActivity = WeakReference(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                    currentActivity = WeakReference(activity)
                }

                override fun onActivityResumed(activity: Activity) {
                    currentActivity = WeakReference(activity)
                }

                override fun onActivityPaused(activity: Activity) = Unit

                override fun onActivityStopped(activity: Activity) = Unit

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle,
                ) = Unit

                override fun onActivityDestroyed(activity: Activity) = Unit
            }
        (appContext as? Application)?.run { registerActivityLifecycleCallbacks(callback) }
    }

    private fun registerAppLifecycle(appContext: Context) {
        if (appContext is Application) {
            ProcessLifecycleOwner
                .get()
                .lifecycle
                .addObserver(AmaliaAppLifecycleObserver.getInstance())
        }
    }
}
