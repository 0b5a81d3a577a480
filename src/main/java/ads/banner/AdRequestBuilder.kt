package ads.banner

import android.content.Context
import app.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest as AdManagerAdRequest
import consent.AdConsentSettings
import dfp.DfpAdConfig

/**
 * Builds an ad request for a specific sdk implementation
 */
internal interface AdRequestBuilder {

    /**
     * Build an ad request for a specific sdk implementation
     */
    suspend fun build(
        context: Context,
        config: DfpAdConfig,
        consentsManager: AdConsentSettings,
        listener: AdListener,
    ): AdManagerAdRequest.Builder
}
