/*
 * Maps each consent purpose to the string the privacy SDK checks for it.
 */
package app.privacy2

enum class ConsentPurpose(val purposeString: String) {
	FUNCTIONAL("functional"),
	ANALYTICS("analytics"),
	SOCIAL_MEDIA("social-media"),
	MARKETING("marketing"),
	PERSONALISATION("personalisation"),
	GAMBLING("online-gambling-ads")
}
