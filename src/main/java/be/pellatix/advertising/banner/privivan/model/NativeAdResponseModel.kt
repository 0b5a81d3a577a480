/*
 * Turns a NativeAdResponse into a flat model for rendering a native ad.
 * NativeAdResponseMapper.fromResponse reads the response fields, the link URL and the DSA data. It
 * passes the raw ELEMENT JSON and the config to the constructor, which derives up to ten sub-items
 * from numbered keys. The main ad and each sub-item send their call-to-action text through the
 * shared formatCallToAction, so config defaults and filtering apply the same way to both.
 */
package be.pellatix.advertising.banner.privivan.model

import app.ads2.NativeAdConfig2
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.utils.JsonUtil
import org.json.JSONObject

/**
 * nativeAdConfig and nativeElement are private and are used only to build subItems.
 * nativeAdResponse is nullable here, but the mapper always passes one.
 */
data class NativeAdResponseModel(
    private val nativeAdConfig: NativeAdConfig2,
    val nativeAdResponse: NativeAdResponse?,
    val title: String,
    val description: String,
    val additionalDescription: String,
    val imageUrl: String?,
    val vastTag: String,
    val iconUrl: String?,
    val sponsoredBy: String?,
    val privacyLink: String?,
    val dsa: DSAConfig?,
    val clickUrl: String,
    val callToAction: String,
    val productName: String?,
    val auctionId: String,
    private val nativeElement: JSONObject?
) {

    /**
     * Probes keys 1 through 10 in order (image1/url, body1, ctatext1, displayurl1 and so on). A
     * missing key gives an empty string, or null when nativeElement is null. The property is
     * declared in the body, so it is left out of equals, hashCode and toString.
     */
    val subItems = (1..10).map {
        SubItem(
            imageUrl = nativeElement?.optJSONObject("image$it")?.optString("url"),
            body = nativeElement?.optString("body$it"),
            callToAction = formatCallToAction(nativeElement?.optString("ctatext$it"), nativeAdConfig),
            displayUrl = nativeElement?.optString("displayurl$it"),
        )
    }.filter { it.hasContent }

    data class SubItem(
        val imageUrl: String?,
        val body: String?,
        val callToAction: String,
        val displayUrl: String?
    ) {
        /**
         * An item counts only if it has an image URL or a body. An item with just ctatext3 or a
         * display URL is dropped.
         */
        val hasContent: Boolean =
            !imageUrl.isNullOrEmpty()
                    || !body.isNullOrEmpty()
    }

    object NativeAdResponseMapper {
        fun fromResponse(
            nativeAdResponse: NativeAdResponse,
            nativeAdConfig: NativeAdConfig2
        ) =
            NativeAdResponseModel(
                nativeAdConfig = nativeAdConfig,
                nativeAdResponse = nativeAdResponse,
                title = nativeAdResponse.title,
                description = nativeAdResponse.description,
                additionalDescription = nativeAdResponse.additionalDescription,
                imageUrl = nativeAdResponse.imageUrl,
                vastTag = nativeAdResponse.vastXml,
                iconUrl = nativeAdResponse.iconUrl,
                sponsoredBy = nativeAdResponse.sponsoredBy,
                privacyLink = nativeAdResponse.privacyLink,
                dsa = buildDsaConfig(nativeAdResponse),
                clickUrl = extractLinkUrl(nativeAdResponse),
                callToAction = formatCallToAction(nativeAdResponse.callToAction, nativeAdConfig),
                productName = nativeAdResponse.nativeElements["ELEMENT"]
                    .let { it as? JSONObject }
                    ?.optString("address"),
                auctionId = nativeAdResponse.adResponseInfo.auctionId ?: "null",
                nativeElement = nativeAdResponse.nativeElements["ELEMENT"] as? JSONObject

         )

        /**
         * Returns an empty string for non-AppNexus networks, or when ELEMENT is not a JSON object.
         * getString throws if the link object has no url.
         */
        private fun extractLinkUrl(nativeAdResponse: NativeAdResponse): String {
            return if (nativeAdResponse.networkIdentifier == NativeAdResponse.Network.APPNEXUS) {
                val element = nativeAdResponse.nativeElements["ELEMENT"]
                val elementAsJson = element as? JSONObject

                elementAsJson
                    ?.let { JsonUtil.getJSONObject(it, "link").getString("url") }
                    ?: ""
            } else
                ""
        }

        /**
         * Returns null when the response has no DSA info. Otherwise required is fixed at 1, and an
         * unrecognised adRender falls back to RENDER_DEPENDING_AD_RENDER.
         */
        private fun buildDsaConfig(nativeAdResponse: NativeAdResponse): DSAConfig? =
            nativeAdResponse.adResponseInfo.dsaResponseInfo?.let {
                val adRender = it.adRender
                val transparency =
                    ArrayList(it.transparencyList.map { DSATransparency(it.domain, it.dsaParams) })
                val pubRender = DSAPubRender.Companion.fromValue(adRender)
                    ?: DSAPubRender.RENDER_DEPENDING_AD_RENDER

                DSAConfig(
                    required = 1,
                    pubRender = pubRender,
                    transparencyList = transparency
                )
            }
    }


    companion object {
        /**
         * Null or empty text is replaced by the default, and then each regex match becomes one
         * space. For example, null text with default "Shop!" and filter "!" gives "Shop ".
         */
        fun formatCallToAction(nativeResponseText: String?, nativeAdConfig: NativeAdConfig2): String {
            val filterPattern =
                nativeAdConfig.callToActionCharacterFilter

            val regex = if (filterPattern != null) {
                Regex(filterPattern)
            } else {
                null
            }
            val replacement = " "
            val defaultText = nativeAdConfig.callToActionDefaultText

            var modifiedString: String = nativeResponseText ?: ""

            if (modifiedString.isEmpty()) {
                modifiedString = defaultText ?: ""
            }

            if (regex != null) {
                modifiedString = regex.replace(modifiedString, replacement)
            }

            return modifiedString
        }
    }
}
