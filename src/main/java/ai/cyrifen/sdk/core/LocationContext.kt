package ai.cyrifen.sdk.core

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo

/** Whether the app was in the foreground or in the background when a location came in. */
enum class LocationContext {
    FOREGROUND, BACKGROUND;

    companion object {
        @JvmStatic
        fun getLocationContext(): LocationContext {
            val state = RunningAppProcessInfo().also { ActivityManager.getMyMemoryState(it) }
            return if (state.importance <= RunningAppProcessInfo.IMPORTANCE_VISIBLE) FOREGROUND else BACKGROUND
        }
    }
}
