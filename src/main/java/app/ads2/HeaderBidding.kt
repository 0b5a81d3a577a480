/*
 * Wraps optional Criteo settings, and Moshi generates its JSON adapter.
 */
package app.ads2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeaderBidding(
		val criteo: CriteoHeaderBidding?
)
{
	companion object
}
