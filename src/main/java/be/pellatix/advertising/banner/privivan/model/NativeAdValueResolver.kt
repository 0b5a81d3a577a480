/*
 * Turns a template value-type name into display text from one native ad response, plus lead-gen
 * values that can be supplied later. Callers may call setLeadGenValues first, then call
 * resolveValue once per template field; a missing value of any kind comes back as an empty string.
 */
package be.pellatix.advertising.banner.privivan.model

class NativeAdValueResolver(
    private val nativeAdResponse: NativeAdResponseModel
) {
    /**
     * Starts empty, so "leadgen." types resolve to "" until setLeadGenValues runs; each call
     * replaces the whole map rather than merging into it.
     */
    private var leadGenValues = mapOf<String, String>()

    fun setLeadGenValues(leadGenValues: Map<String, String>) {
        this.leadGenValues = leadGenValues
    }

    /**
     * Numbered types 1 to 5 read sub-items 0 to 4 through getOrNull, so "image3" with only two
     * sub-items gives "". The "Idx" types index subItems directly: a null valueTypeIdx gives "",
     * but an index outside subItems throws.
     */
    fun resolveValue(valueType: String, valueTypeIdx: Int? = null): String {
        // Every null result, including unknown types, becomes "" through the trailing elvis; for
        // example "leadgen.email" with no "email" key returns "".
        return when (valueType) {
            "title" -> nativeAdResponse.title
            "body" -> nativeAdResponse.description
            "description" -> nativeAdResponse.additionalDescription
            "mainImageURL" -> nativeAdResponse.imageUrl
            "iconImageURL" -> nativeAdResponse.iconUrl
            "videoTag" -> nativeAdResponse.vastTag
            "sponsorTitle" -> nativeAdResponse.sponsoredBy
            "callToAction" -> nativeAdResponse.callToAction
            "clickUrl" -> nativeAdResponse.clickUrl
            "privacyLink" -> nativeAdResponse.privacyLink
            "advertisingText", "none" -> ""
            "image1" -> nativeAdResponse.subItems.getOrNull(0)?.imageUrl
            "image2" -> nativeAdResponse.subItems.getOrNull(1)?.imageUrl
            "image3" -> nativeAdResponse.subItems.getOrNull(2)?.imageUrl
            "image4" -> nativeAdResponse.subItems.getOrNull(3)?.imageUrl
            "image5" -> nativeAdResponse.subItems.getOrNull(4)?.imageUrl
            "imageIdx" -> valueTypeIdx?.let { nativeAdResponse.subItems[it].imageUrl }
            "body1" -> nativeAdResponse.subItems.getOrNull(0)?.body
            "body2" -> nativeAdResponse.subItems.getOrNull(1)?.body
            "body3" -> nativeAdResponse.subItems.getOrNull(2)?.body
            "body4" -> nativeAdResponse.subItems.getOrNull(3)?.body
            "body5" -> nativeAdResponse.subItems.getOrNull(4)?.body
            "bodyIdx" -> valueTypeIdx?.let { nativeAdResponse.subItems[it].body }
            "callToAction1" -> nativeAdResponse.subItems.getOrNull(0)?.callToAction
            "callToAction2" -> nativeAdResponse.subItems.getOrNull(1)?.callToAction
            "callToAction3" -> nativeAdResponse.subItems.getOrNull(2)?.callToAction
            "callToAction4" -> nativeAdResponse.subItems.getOrNull(3)?.callToAction
            "callToAction5" -> nativeAdResponse.subItems.getOrNull(4)?.callToAction
            "callToActionIdx" -> valueTypeIdx?.let { nativeAdResponse.subItems[it].callToAction }
            "displayUrl1" -> nativeAdResponse.subItems.getOrNull(0)?.displayUrl
            "displayUrl2" -> nativeAdResponse.subItems.getOrNull(1)?.displayUrl
            "displayUrl3" -> nativeAdResponse.subItems.getOrNull(2)?.displayUrl
            "displayUrl4" -> nativeAdResponse.subItems.getOrNull(3)?.displayUrl
            "displayUrl5" -> nativeAdResponse.subItems.getOrNull(4)?.displayUrl
            "displayUrlIdx" -> valueTypeIdx?.let { nativeAdResponse.subItems[it].displayUrl }
            else -> when {
                // Lead-gen values are looked up by the key after the "leadgen." prefix
                valueType.startsWith("leadgen.") -> leadGenValues[valueType.removePrefix("leadgen.")]
                else -> null
            }
        } ?: ""
    }
}
