/*
 * Turns a JSON config string into an AdConfig in two steps: the client-side selector parses the
 * string and chooses one ConfigServiceAdConfig for this context and client targeting, then
 * createAd dispatches on its subtype to the matching builder. Each call performs exactly one
 * selection and one build. clientTargeting feeds the selection and, for Dfp and Privivan only, the
 * build itself.
 */
package app.ads.config

import advertising.config.AdConfig
import android.content.Context
import app.advertising.dfp.AdRequestFactory
import app.advertising.dfp.DfpAdRequestFactory
import app.advertising.disabled.DefaultDisabledAdBuilder
import app.advertising.disabled.DisabledAdBuilder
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
 * Every builder and the selector is a public val with a default, so a caller can replace the
 * builder for a single network and keep the defaults for the rest. Other code can also read which
 * instances this router uses.
 */
public class ConfigServiceAdRouter(
  public val disabledAdConfigBuilder: DisabledAdBuilder<ConfigServiceAdConfig.Disabled> =
    DefaultDisabledAdBuilder(),
  public val dfpAdConfigBuilder: AdRequestFactory<ConfigServiceAdConfig.Dfp> =
    DfpAdRequestFactory(),
  public val melsadexAdConfigBuilder: MelsadexAdBuilder<ConfigServiceAdConfig.Melsadex> =
    DefaultMelsadexAdBuilder(),
  public val privivanAdConfigBuilder: PrivivanAdBuilder<ConfigServiceAdConfig.Privivan> =
    DefaultPrivivanAdBuilder(),
  public val openMeasurementConfigBuilder: OmSdkAdBuilder<ConfigServiceAdConfig.OmSdk> =
    DefaultOmSdkAdBuilder(),
  public val clientSideConfigSelector: ClientSideConfigSelector<ConfigServiceAdConfig> =
    DefaultClientSideConfigSelector(),
  private val consentsBuilder: ConsentsBuilder = ConsentsBuilder(),
) : AdFactory<String> {
  /**
   * Because the when is used as an expression with no else, it must cover every
   * ConfigServiceAdConfig subtype, so a new subtype needs a branch here. Only Dfp receives the IAB
   * consent string, only Privivan receives userIds, and Disabled, Melsadex and OmSdk get nothing but
   * their config.
   */
  override fun createAd(
    context: Context,
    staticConfig: String,
    consents: Consents?,
    iabConsentString: String?,
    clientTargeting: Map<String, String>,
    userIds: Map<String, String>,
  ): AdConfig = when (
    val config = clientSideConfigSelector.select(context, staticConfig, clientTargeting)
  ) {
    is ConfigServiceAdConfig.Disabled -> disabledAdConfigBuilder.build(config)
    is ConfigServiceAdConfig.Dfp -> dfpAdConfigBuilder.createAdRequest(
      staticConfig = config,
      consents = consents,
      iabConsentString = iabConsentString,
      clientTargeting = clientTargeting,
    )
    is ConfigServiceAdConfig.Melsadex -> melsadexAdConfigBuilder.build(config)
    is ConfigServiceAdConfig.Privivan -> privivanAdConfigBuilder.build(
      config = config,
      consents = consents,
      clientTargeting = clientTargeting,
      userIds = userIds,
    )
    is ConfigServiceAdConfig.OmSdk -> openMeasurementConfigBuilder.build(config)
  }
}
