/*
 * Accepts ad config as a map of values, serialises it to a JSON string with toJson and hands it,
 * with the caller's consents and targeting, to a string-based AdFactory, which by default is
 * ConfigServiceAdRouter. No building happens here: the delegate selects and builds the concrete
 * AdConfig. createAdWithoutConsents takes the same path with both the consents object and the IAB
 * consent string set to null.
 */
package app.ads.config

import advertising.config.AdConfig
import android.content.Context
import app.advertising.dfp.AdRequestFactory
import app.advertising.dfp.DfpAdRequestFactory
import app.advertising.disabled.DefaultDisabledAdBuilder
import app.advertising.disabled.DisabledAdBuilder
import app.advertising.json.toJson
import app.advertising.omsdk.DefaultOmSdkAdBuilder
import app.advertising.omsdk.OmSdkAdBuilder
import app.advertising.selector.ClientSideConfigSelector
import app.advertising.selector.DefaultClientSideConfigSelector
import app.advertising.melsadex.DefaultMelsadexAdBuilder
import app.advertising.melsadex.MelsadexAdBuilder
import app.advertising.privivan.DefaultPrivivanAdBuilder
import app.advertising.privivan.PrivivanAdBuilder
import be.pellatix.advertising.banner.base.model.Consents
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig

/**
 * Builds ad config based on the contents of the ConfigService
 */
public class ConfigServiceAdFactory(
  private val stringAdConfigBuilder: AdFactory<String>
    = ConfigServiceAdRouter(),
  private val disabledAdConfigBuilder: DisabledAdBuilder<ConfigServiceAdConfig.Disabled> =
    DefaultDisabledAdBuilder(),
  private val dfpAdConfigBuilder: AdRequestFactory<ConfigServiceAdConfig.Dfp> = DfpAdRequestFactory(),
  private val melsadexAdConfigBuilder: MelsadexAdBuilder<ConfigServiceAdConfig.Melsadex> = DefaultMelsadexAdBuilder(),
  private val privivanAdConfigBuilder: PrivivanAdBuilder<ConfigServiceAdConfig.Privivan> = DefaultPrivivanAdBuilder(),
  private val openMeasurementConfigBuilder: OmSdkAdBuilder<ConfigServiceAdConfig.OmSdk> =
    DefaultOmSdkAdBuilder(),
  private val clientSideConfigSelector: ClientSideConfigSelector<ConfigServiceAdConfig> =
    DefaultClientSideConfigSelector(),
  private val consentsBuilder: ConsentsBuilder = ConsentsBuilder(),
) : AdFactory<Map<String, Any?>> {
  /**
   * Returns whatever the delegate returns, and any exception the delegate throws reaches the
   * caller unchanged, since nothing here catches it. The map is converted again on every call, so
   * the same map passed twice is serialised twice. Consents, the IAB string, targeting and user
   * IDs are forwarded untouched; the delegate decides which of them reaches a network builder.
   */
  override fun createAd(
    context: Context,
    staticConfig: Map<String, Any?>,
    consents: Consents?,
    iabConsentString: String?,
    clientTargeting: Map<String, String>,
    userIds: Map<String, String>,
  ): AdConfig = stringAdConfigBuilder.createAd(
    context = context,
    staticConfig = toJson(staticConfig),
    consents = consents,
    iabConsentString = iabConsentString,
    clientTargeting = clientTargeting,
    userIds = userIds,
  )

  /**
   * Makes Ad config without user consent
   */
  public fun createAdWithoutConsents(
    context: Context,
    staticConfig: Map<String, Any?>,
    clientTargeting: Map<String, String>,
    userIds: Map<String, String>,
  ): AdConfig = createAd(
    context = context,
    staticConfig = staticConfig,
    consents = null,
    iabConsentString = null,
    clientTargeting = clientTargeting,
    userIds = userIds,
  )
}
