// Stand-in: the app's helper over the Adjust attribution SDK (not served; an ad-attribution
// service, not rebuilt). The article's share buttons report their shares through it; no
// attribution service runs here, so a share event is recorded nowhere.
package adjust

import android.content.Context
import article.components.SocialPlatform

object AdjustUtil {
    fun sendShareEvent(context: Context, platform: SocialPlatform, title: String, text: String) = Unit
}
