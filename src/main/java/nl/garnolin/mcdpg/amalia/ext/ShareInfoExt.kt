/*
 * Builds a share chooser intent that offers plain text made of the title and the url joined by a
 * space, with the title also set as the subject.
 */
package nl.garnolin.mcdpg.amalia.ext

import android.content.Context
import android.content.Intent
import androidx.core.app.ShareCompat
import nl.garnolin.mcdpg.amalia.model.ShareInfo

public fun ShareInfo.toIntent(launchingContext: Context): Intent {
    return ShareCompat.IntentBuilder(launchingContext)
        .setSubject(title)
        .setText("$title $url")
        .setType("text/plain")
        .createChooserIntent()
}
