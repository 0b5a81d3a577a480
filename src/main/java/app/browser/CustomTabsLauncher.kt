/*
 * Opens web links in a Custom Tab tinted with a color chosen by world key. openUrl drops empty and
 * non-http links, launchCustomTab strips the query from Facebook-tagged links and starts the tab
 * in a new task, and any exception during launch is printed and reported to Crashlytics instead of
 * being thrown.
 */
package app.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pritefen.R

object CustomTabsLauncher {

    private fun buildCustomTabsIntent(
        builder: CustomTabsIntent.Builder,
        worldKey: String?,
        context: Context
    ): CustomTabsIntent {
        builder.run {
            setShowTitle(true)
            // A world key of "REG" gets a red toolbar and navigation bar; any other key, including
            // null, gets the brand primary color.
            val colorRes = if (worldKey == "REG") R.color.red else R.color.brand_primary
            setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, colorRes))
                    .setNavigationBarColor(ContextCompat.getColor(context, colorRes))
                    .build()
            )
        }
        return builder.build()
    }

    private fun isHttpUrl(url: String): Boolean =
        url.startsWith("http") || url.startsWith("https")

    private fun launchCustomTab(url: String, worldKey: String?, context: Context) {
        val processedUrl = if (url.contains("utm_source=facebook")) url.substringBefore("?") else url
        val uri = Uri.parse(processedUrl)
        val customTabsIntent = buildCustomTabsIntent(CustomTabsIntent.Builder(), worldKey, context)
        // NEW_TASK lets launchUrl start the tab from a context that is not an Activity, such as
        // the application context.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        customTabsIntent.launchUrl(context, uri)
    }

    fun openUrl(url: String, worldKey: String?, context: Context) {
        if (TextUtils.isEmpty(url)) return
        if (!isHttpUrl(url)) return
        try {
            launchCustomTab(url, worldKey, context)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
