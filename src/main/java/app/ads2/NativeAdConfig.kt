/*
 * Holds four nullable native ad settings with no defaults, and Moshi generates its JSON adapter.
 */
package app.ads2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NativeAdConfig(
		val callToActionCharacterFilter: String?,
		val callToActionDefaultText: String?,
		val rendererId: Int?,
		val fallbackProduct: String?)
