package com.pritefen.extension

import android.app.Application
import android.os.Build

/**
 * Determines if the current process is this Application's main process.
 *
 * @return `true` if running within the main process, `false` otherwise.
 */
@Suppress("DiscouragedPrivateApi")
fun Application.isMainProcess(): Boolean {

    // On Android 9+ the standard API is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return packageName == Application.getProcessName()
    }

    // Before Android 9, the process name is read by reflection from
    // ActivityThread.currentProcessName.
    try {
        val activityThread = Class.forName("android.app.ActivityThread")
        val method = activityThread.getDeclaredMethod("currentProcessName")
        return packageName == method.invoke(null)
    } catch (ignored: Exception) {
    }

    // If reflection fails, the process counts as main, so setup meant only for the main process
    // still runs.
    return true
}
