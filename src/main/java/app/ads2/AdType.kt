/*
 * Flags three ad formats, with only banner enabled by default.
 */
package app.ads2

import com.squareup.moshi.Json

data class AdType(
		val banner: Boolean = true,
		@Json(name = "native")
		val native: Boolean = false,
		val video: Boolean = false)
{
	companion object
}
