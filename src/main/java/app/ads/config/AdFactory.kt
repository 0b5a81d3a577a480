package app.ads.config

import advertising.config.AdConfig
import android.content.Context
import be.pellatix.advertising.banner.base.model.Consents

/**
 * Converts the static ad config X to ad config
 */
public interface AdFactory<in StaticConfig> {
  /**
   * Turns one static config, plus consent, targeting and user-id data, into an AdConfig. Either
   * consent value may be null.
   */
  @Throws
  public fun createAd(
    context: Context,
    staticConfig: StaticConfig,
    consents: Consents?,
    iabConsentString: String?,
    clientTargeting: Map<String, String>,
    userIds: Map<String, String>,
  ): AdConfig
}
