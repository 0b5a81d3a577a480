/*
 * Assembles a PlistaRequest from a public key, a sandbox flag and a PlistaAdConfig, taking the
 * device id and user agent from DeviceInfo. Most config values are copied straight across. The
 * recommendation settings supply the image size, text lengths and language. The config context
 * supplies the object id and the IAB category lists, and the app settings fill the app object.
 */
package be.pellatix.advertising.banner.plista.model

import android.content.Context
import n5.BoolConverter
import n5.DeviceInfo

internal object PlistaRequestBuilder {
  /**
   * A null sandboxMode or articleFallback counts as false. Each call without a device argument
   * gets a new DeviceInfo, and context is used only to read the user agent.
   */
  fun build(
    publicKey: String,
    sandboxMode: Boolean?,
    config: PlistaAdConfig,
    device: DeviceInfo = DeviceInfo(),
    context: Context,
  ): PlistaRequest {
    return PlistaRequest(
      k = publicKey,
      name = config.widgetName,
      count = config.articleCount,
      adcount = config.adCount,
      adurl = BoolConverter.convert(config.articleFallback ?: false),
      o = config.context.objectId,
      exactMatchAdContext = BoolConverter.convert(true),
      consentString = config.iabConsentString,
      testMode = BoolConverter.convert(sandboxMode ?: false),
      `object` = PlistaRequestRecommendationObject(
        image = PlistaRequestImage(
          width = config.recommendation.imageWidth,
          height = config.recommendation.imageHeight,
        ),
        text = PlistaRequestText(
          title = config.recommendation.titleLength,
          description = config.recommendation.descriptionLength,
        ),
      ),
      device = PlistaRequestDeviceObject(
        ip = config.staticIp,
        ifa = device.deviceId(),
        geo = BoolConverter.convert(false),
        lang = config.recommendation.language,
        ip6 = BoolConverter.convert(false),
        userAgent = device.userAgent(context),
      ),
      app = PlistaRequestAppObject(
        name = config.app.name,
        store_url = config.app.storeUrl,
        bundle = config.app.bundle,
        category = config.context.appIABCategories,
        sectioncat = config.context.sectionIABCategories,
        pagecat = config.context.pageIABCategories,
      ),
    )
  }
}
