/*
 * Builds an Intent from an action and a Uri, nothing more.
 */
package app.ads

import android.content.Intent
import android.net.Uri

class IntentFactory {
    fun createIntent(action: String, uri: Uri): Intent {
        return Intent(action, uri)
    }
}
