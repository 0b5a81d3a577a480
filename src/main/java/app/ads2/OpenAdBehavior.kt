/*
 * Lists three ways an ad can open, with adapter generation turned off.
 */
package app.ads2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class OpenAdBehavior {
	openExternalBrowser,
	openPlatformBrowser,
	openSDKBrowser
}
