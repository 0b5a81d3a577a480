package ai.cyrifen.sdk.internal

import android.content.Context
import android.util.Log

/** The location SDK's log: each line under its topic (SDK_FLOW, WORKMANAGER, WARNING, ...). */
object SdkLog {
    const val DEFAULT_TAG = "GENERAL"
    private const val LOG_TAG = "Cyrifen"
    private var packageName: String? = null

    @JvmStatic
    fun init(context: Context) {
        packageName = context.applicationContext.packageName
    }

    @JvmStatic
    fun log(topic: String, message: String?) {
        Log.i(LOG_TAG, "[$topic] ${packageName.orEmpty()} $message")
    }
}
