package ai.cyrifen.sdk.startup

import android.content.Context
import ai.cyrifen.sdk.core.SdkStorage
import ai.cyrifen.sdk.internal.SdkLog
import ai.cyrifen.sdk.storage.PreferenceStore

/** Brings up the SDK's own parts (log, settings, storage) in a process that the system started, before any job runs. */
object StartupHelper {
    @JvmStatic
    fun initialise(context: Context) {
        SdkLog.init(context)
        PreferenceStore.init(context)
    }

    /** Like [initialise], and opens the SDK's storage too. */
    @JvmStatic
    fun ensureStarted(context: Context) {
        initialise(context)
        SdkStorage.get(context)
    }
}
