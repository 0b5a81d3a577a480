package ads.banner

import android.content.Context
import com.google.android.gms.ads.doubleclick.PublisherAdView

/**
 * Makes the Google Ad Manager banner view of a DFP slot: the served SDK's PublisherAdView.
 */
internal object AdManagerAdViewCreator {
    fun create(context: Context): PublisherAdView = PublisherAdView(context)
}
