package nl.garnolin.mcdpg.amalia.util.platform.intentrouter

import android.content.Context
import androidx.core.app.ShareCompat

/**
 * Intent router for handling opening of share intents.
 */
class ShareIntentRouter {
    /**
     * Will create and open a system share sheet so users can share the provided [text].
     *
     * @param context The [Context] to open the share sheet.
     * @param text The text you want to share.
     * @param title The title, optional.
     */
    fun share(
        context: Context,
        text: String,
        title: String? = null,
    ) {
        // The chooser makes the user pick a target each time; a null title leaves the subject
        // unset.
        val chooseIntent =
            ShareCompat
                .IntentBuilder(context)
                .setSubject(title)
                .setText(text)
                .setType(SHARE_MIMETYPE)
                .createChooserIntent()

        // Not wrapped like the browser router, so a failure to start the chooser reaches the
        // caller.
        context.startActivity(chooseIntent)
    }

    companion object {
        private const val SHARE_MIMETYPE = "text/plain"
    }
}
