package ai.cyrifen.sdk.common

import android.content.Context
import ai.cyrifen.sdk.storage.PreferenceStore

/** Keeps the user's latest activity, which each location received after it is stored with. */
object UserActivityRecorder {
    const val KEY_ACTIVITY = "activity.type"
    const val KEY_ACTIVITY_TIME = "activity.time"

    @JvmStatic
    fun init(context: Context) = PreferenceStore.init(context)

    @JvmStatic
    fun record(activity: UserActivity) {
        PreferenceStore.setInt(KEY_ACTIVITY, activity.type)
        PreferenceStore.setLong(KEY_ACTIVITY_TIME, System.currentTimeMillis())
    }
}
