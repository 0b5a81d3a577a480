/*
 * Holds a Criteo placement ID and ad sizes, and defaultSizes offers one 300x250 size.
 */
package app.ads2

import app.ads.Size2

data class CriteoHeaderBidding(
		val placementIdAndroid: String?,
		val sizes: List<@WireSize2 Size2>)
{
	companion object {
		val defaultSizes: List<Size2> = listOf(Size2(300, 250))
	}
}
