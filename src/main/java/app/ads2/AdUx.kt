/*
 * Holds display settings for ad containers, labels, lazy loading and video playback controls.
 * Every property has a default, so a bare AdUx() is already fully configured. The open behavior
 * default lives in the companion object, so it can be read without an instance.
 */
package app.ads2

data class AdUx(
		val defaultContainerHeight: Int = 250,
		val minimumContainerHeight: Int = 250,
		val shouldCollapse: Boolean = true,
		val showAdvertisementLabel: Boolean = false,
		val showLoadingLabel: Boolean = true,
		val lazyLoadingEnabled: Boolean = false,
		val lazyLoadingThreshold: Int = 400,
		val lazyLoadingThresholdUp: Int = 50,
		val showVideoTopBar: Boolean = false,
		val showVideoAdText: Boolean = true,
		val videoAdText: String = "Advertentie",
		val showVideoFullScreenControl: Boolean = true,
		val showVideoLearnMoreControl: Boolean = true,
		val videoLearnMoreText: String = "Meer informatie",
		val showVideoVolumeControl: Boolean = true,
		val openAdBehavior: OpenAdBehavior = defaultOpenAdBehavior,
		val videoAutoPlays: Boolean = true,
		val videoStartsMuted: Boolean = true,
		val videoLoops: Boolean = true,
)
{
	companion object {
		/**
		 * Default for openAdBehavior, so ads open in the external browser unless another behavior
		 * is set.
		 */
		val defaultOpenAdBehavior: OpenAdBehavior = OpenAdBehavior.openExternalBrowser
	}
}
