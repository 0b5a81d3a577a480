package com.pritefen.extension

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.google.firebase.crashlytics.FirebaseCrashlytics

// Navigates to the given id only when it, or the destination of the action with that id,
// exists in the graph of the current destination. Failures are reported to Crashlytics.
fun NavController.navigateIfDestinationExists(resId: Int, args: Bundle? = null) {
    val graph = this.currentDestination
    // If resId is an action on the current destination, the action's target is looked up. If not,
    // resId is used as a destination id.
    val graphStartId = graph?.getAction(resId)?.destinationId

    try {
        // A NavGraph searches its own nodes, and any other destination searches its parent graph.
        // With no current destination, no navigation happens.
        when (val graphEntry = this.currentDestination) {
            is NavGraph -> {
                graphEntry.findNode(graphStartId ?: resId)?.let {
                    this.navigate(resId, args)
                }
            }

            else -> {
                graphEntry?.parent?.findNode(graphStartId ?: resId)?.let {
                    this.navigate(resId, args)
                }
            }
        }
    } catch (exception: Exception) {
        // Nothing is rethrown, so a failed navigate leaves the caller running.
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

}

@JvmName("navigateIfDestinationExistsIn")
fun navigateIfDestinationExists(navController: NavController, resId: Int, args: Bundle? = null) =
    navController.navigateIfDestinationExists(resId, args)

object NavigationExt {
    fun navigateIfDestinationExists(navController: NavController, resId: Int, args: Bundle? = null) =
        navController.navigateIfDestinationExists(resId, args)
}
