/*
 * Copies native ad config field by field; absent input or fields stay null, with no defaults, and
 * the renderer ID goes through toInt.
 */
package app.ads.config

import app.ads2.NativeAdConfig2
import be.pellatix.advertising.banner.model.NativeAdConfig

public class NativeAdConfigMapper {
  public fun map(input: NativeAdConfig?): NativeAdConfig2 = NativeAdConfig2(
    callToActionCharacterFilter = input?.callToActionCharacterFilter,
    callToActionDefaultText = input?.callToActionDefaultText,
    alternativeRendererId = input?.rendererId?.toInt(),
    fallbackProduct = input?.fallbackProduct,
  )
}
