package deeplink2

import android.net.Uri

// Helper class to carry multiple deeplink properties
class DeepLinkInfo(
    val deepLink: Uri? = null,
    val referrer: Uri? = null,
    val title: String? = null,
)
