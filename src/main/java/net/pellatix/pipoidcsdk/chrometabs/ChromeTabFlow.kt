/*
 * Wraps the custom tabs service connection in a cold callbackFlow. Collecting it binds the
 * service, the connection callback builds and emits one launch intent, and ending collection
 * unbinds. The flow completes when the service disconnects. It fails with IllegalStateException
 * when no browser package is found or binding fails. The flow only emits the intent and never
 * starts it.
 */
package net.pellatix.pipoidcsdk.chrometabs

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.core.content.ContextCompat
import java.net.URL
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Sealed, so a when over the result can list every case; only ChromeTabIntent exists.
 */
sealed class ChromeTabResult {
    /**
     * Starts the custom tab on the login URL.
     */
    data class ChromeTabIntent(val intent: Intent) : ChromeTabResult()
}

/**
 * Connects to the device's custom tabs service, warms it up and hands on the intent that opens
 * [loginUrl] in a tab coloured [colorRes]. The flow fails when no browser offers custom tabs.
 */
internal class ChromeTabFlow(
    private val context: Context,
    private val loginUrl: URL,
    @ColorRes private val colorRes: Int,
) {
    fun customTabsSessionFlow(): Flow<ChromeTabResult> = callbackFlow {
        // Throwing here fails the flow for its collector before anything is bound.
        val packageName = CustomTabsClient.getPackageName(context, null)
            ?: throw IllegalStateException("No browser on this device supports custom tabs")
        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                // Asks the browser process to start early so the tab opens faster; the returned
                // boolean is ignored.
                client.warmup(0L)
                // newSession may return null, and then the builder gets no session.
                val session = client.newSession(null)
                val colors = CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, colorRes))
                    .build()
                val customTabsIntent = CustomTabsIntent.Builder().apply { session?.let { setSession(it) } }
                    .setDefaultColorSchemeParams(colors)
                    .build()
                // Converted through the string form, since android.net.Uri and java.net.URL are
                // distinct types.
                customTabsIntent.intent.data = android.net.Uri.parse(loginUrl.toString())
                // Pinning the package opens the intent in the browser whose service was bound, not
                // in another app.
                customTabsIntent.intent.setPackage(packageName)
                // trySend does not suspend, which suits this non-coroutine callback; its result is
                // not checked.
                trySend(ChromeTabResult.ChromeTabIntent(customTabsIntent.intent))
            }

            // A lost service ends the flow normally, and awaitClose then unbinds.
            override fun onServiceDisconnected(name: ComponentName?) {
                close()
            }
        }
        // A false return means no connection will come, and the flow fails instead of waiting.
        if (!CustomTabsClient.bindCustomTabsService(context, packageName, connection)) {
            throw IllegalStateException("The custom tabs service of $packageName can't be bound")
        }
        // Suspends until the flow is closed or cancelled, then unbinds so the connection is
        // released.
        awaitClose { context.unbindService(connection) }
    }
}
