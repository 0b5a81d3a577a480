/*
 * Builds AdUx from nullable UX config by taking each field when present and a fixed default
 * otherwise. A null input yields an AdUx made only of defaults: container heights of 250, lazy
 * loading off with thresholds 400 and 50, and the hard-coded video texts.
 */
package app.ads.config

import app.ads2.AdUx
import app.ads2.OpenAdBehavior
import be.pellatix.advertising.banner.model.UxConfig

public class UxConfigMapper {
  /**
   * openAdBehavior takes the enum constant whose name matches the string exactly, case included. A
   * null, unknown or differently cased value gives AdUx.defaultOpenAdBehavior instead of throwing.
   */
  public fun map(input: UxConfig?): app.ads2.AdUx = AdUx(
    defaultContainerHeight = input?.defaultContainerHeight?.toInt() ?: 250,
    minimumContainerHeight = input?.minimumContainerHeight?.toInt() ?: 250,
    shouldCollapse = input?.shouldCollapse ?: true,
    showAdvertisementLabel = input?.showAdvertisementLabel ?: false,
    showLoadingLabel = input?.showLoadingLabel ?: true,
    lazyLoadingEnabled = input?.lazyLoadingEnabled ?: false,
    lazyLoadingThreshold = input?.lazyLoadingThreshold?.toInt() ?: 400,
    lazyLoadingThresholdUp = input?.lazyLoadingThresholdUp?.toInt() ?: 50,
    showVideoTopBar = input?.showVideoTopBar ?: false,
    showVideoAdText = input?.showVideoAdText ?: true,
    videoAdText = input?.videoAdText ?: "Advertentie",
    showVideoFullScreenControl = input?.showVideoFullScreenControl ?: true,
    showVideoVolumeControl = input?.showVideoVolumeControl ?: true,
    videoLearnMoreText = input?.videoLearnMoreText ?: "Meer informatie",
    videoAutoPlays = input?.videoAutoPlays ?: true,
    openAdBehavior = OpenAdBehavior.values().find { it.name == input?.openAdBehavior } ?:
      AdUx.defaultOpenAdBehavior,
    videoStartsMuted = input?.videoStartsMuted ?: true,
    videoLoops = input?.videoLoops ?: true,
  )
}
