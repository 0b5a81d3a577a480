/*
 * Maps a nullable AdTypeConfig to AdType; absent values give banner on, native and video off.
 */
package app.ads.config

import app.ads2.AdType
import be.pellatix.advertising.banner.model.AdTypeConfig

public class AdTypeConfigMapper {
  public fun map(input: AdTypeConfig?): app.ads2.AdType = AdType(
    banner = input?.banner ?: true,
    native = input?.nativeAd ?: false,
    video = input?.video ?: false,
  )
}
