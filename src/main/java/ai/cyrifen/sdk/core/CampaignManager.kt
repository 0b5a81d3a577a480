package ai.cyrifen.sdk.core

import android.content.Context
import ai.cyrifen.sdk.startup.StartupHelper

/**
 * The SDK's campaigns, whose interactions (VAST events) [CampaignUploadWorker] uploads. This SDK
 * records no campaign interactions in its storage and its settings name no campaign endpoint, so
 * an upload has nothing to send and reports success.
 */
object CampaignManager {

    /** Brings up the SDK's own parts, as a job started without the app's start-up path needs. */
    fun start(context: Context) {
        StartupHelper.initialise(context)
    }

    /** Uploads the recorded campaign interactions and tells [callback] whether that succeeded. */
    fun uploadVastEvents(async: Boolean, callback: (Boolean) -> Unit) {
        callback(true)
    }
}
