package nl.garnolin.mcdpg.amalia.util.platform.intentrouter

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * Intent router for handling opening of browser intents.
 */
class BrowserIntentRouter {
    /**
     * Open a (CustomTab) browser or fallback browser
     *
     * @param context The [Context] to open the browser.
     * @param url The link to open.
     * @param toolbarColor The optional color to set as the color of the custom tab toolbar
     */
    fun openBrowser(
        context: Context,
        url: String,
        toolbarColor: Int? = null,
    ) {
        // Uri.parse does not validate the string, so a malformed url only fails later, at launch
        // time.
        val uri = Uri.parse(url)
        openCustomTab(
            context,
            uri,
            toolbarColor,
        ) {
            // Runs only when launching the custom tab threw, retrying with a plain ACTION_VIEW for
            // the same uri.
            openFallbackBrowser(context, uri)
        }
    }

    private fun openCustomTab(
        context: Context,
        uri: Uri,
        toolbarColor: Int?,
        onFallbackBrowser: () -> Unit,
    ) {
        val builder = CustomTabsIntent.Builder().setShowTitle(true)
        val customTabsIntent =
            builder.setToolbarColor(toolbarColor).build()

        // launchUrl throws when no activity can handle the intent; any failure goes to the
        // fallback instead of reaching the caller.
        runCatching {
            customTabsIntent.launchUrl(context, uri)
        }.onFailure {
            onFallbackBrowser()
        }
    }

    private fun openFallbackBrowser(
        context: Context,
        uri: Uri,
    ) {
        val fallbackIntent = Intent(Intent.ACTION_VIEW, uri)
        // A failure here is only logged, so openBrowser never throws from starting an activity.
        kotlin.runCatching {
            context.startActivity(fallbackIntent)
        }.onFailure {
            log("Opening custom tab and fallback browser failed: $it")
        }
    }

    /**
     * Sets the custom tabs browser's toolbar color if provided.
     */
    private fun CustomTabsIntent.Builder.setToolbarColor(toolbarColor: Int?): CustomTabsIntent.Builder =
        apply {
            // A null color leaves the builder untouched, so the tab keeps its default color
            // scheme.
            toolbarColor?.let {
                setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(it)
                        .build(),
                )
            }
        }
}
