/*
 * Contract for routing a deep-link URI, or a main tab with its payload.
 */
package app.di2

import android.net.Uri
import com.pritefen.MainTab

interface DeepLinkHandler {
    fun handleDeepLink(uri: Uri, title: String? = null)
    fun openIndex(index: MainTab, payload: HashMap<String, String>)
}
