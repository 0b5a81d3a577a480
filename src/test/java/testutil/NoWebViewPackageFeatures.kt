package testutil

import androidx.webkit.WebViewFeature
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The JVM has no WebView package, so it offers none of the WebView features. */
@Implements(WebViewFeature::class)
class NoWebViewPackageFeatures {
    companion object {
        @JvmStatic
        @Implementation
        fun isFeatureSupported(feature: String): Boolean = false
    }
}
