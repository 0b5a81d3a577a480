package app.ads

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an ad's click URL in the browser that the system picks.
 */
class BrowserLauncher(private val intentFactory: IntentFactory = IntentFactory()) {
    /**
     * False when no activity can take the URL, so the caller may try its fallback.
     */
    fun launch(context: Context, url: String): Boolean {
        val intent = intentFactory.createIntent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Logger2.warn("No browser for $url", e)
            false
        }
    }
}
