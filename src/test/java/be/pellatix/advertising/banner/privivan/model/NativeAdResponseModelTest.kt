/*
 * Maps a stubbed NativeAdResponse into NativeAdResponseModel through NativeAdResponseMapper, then
 * reads values back by name through NativeAdValueResolver. The stub's "ELEMENT" JSON supplies the
 * product name, the click link and numbered image, body and call-to-action slots. Its network and
 * ANAdResponseInfo vary between tests and decide the click URL, auction id and DSA config.
 */
package be.pellatix.advertising.banner.privivan.model

import app.ads2.NativeAdConfig2
import com.appnexus.opensdk.ANAdResponseInfo
import com.appnexus.opensdk.ANDSAResponseInfo
import com.appnexus.opensdk.ANDSATransparencyInfo
import com.appnexus.opensdk.NativeAdResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdResponseModelTest {
    /**
     * Every "!" matching the filter becomes a space, so the default text "Lees meer!" ends up as
     * "Lees meer ".
     */
    private val config = NativeAdConfig2(
        callToActionCharacterFilter = "[!]",
        callToActionDefaultText = "Lees meer!",
        alternativeRendererId = null,
        fallbackProduct = null,
    )

    private fun response(
        element: JSONObject?,
        network: NativeAdResponse.Network = NativeAdResponse.Network.APPNEXUS,
        info: ANAdResponseInfo = ANAdResponseInfo(),
    ) = object : NativeAdResponse {
        override val title = "Titel"
        override val description = "Tekst"
        override val additionalDescription = "Meer tekst"
        override val imageUrl = "https://img.example/main.jpg"
        override val iconUrl = null
        override val vastXml = ""
        override val sponsoredBy = "Adverteerder"
        override val privacyLink = null
        // With no call to action in the response, the model falls back to the configured default
        // text.
        override val callToAction = null
        override val nativeElements = mapOf("ELEMENT" to element)
        override val networkIdentifier = network
        override val adResponseInfo = info
    }

    @Test
    fun theResponseIsMappedAndItsValuesResolvedByType() {
        val element = JSONObject()
            .put("address", "carousel!")
            .put("link", JSONObject().put("url", "https://adv.example/click"))
            .put("image1", JSONObject().put("url", "https://img.example/1.jpg"))
            .put("body1", "Eerste")
            .put("ctatext1", "Koop nu!")
            // slot 2 has neither image nor body and is dropped; slot 3 comes second
            .put("ctatext2", "Niets")
            .put("body3", "Derde")
        val info = ANAdResponseInfo(
            dsaResponseInfo = ANDSAResponseInfo(7, listOf(ANDSATransparencyInfo("adv.example", arrayListOf(1, 2)))),
        )

        val model = NativeAdResponseModel.NativeAdResponseMapper.fromResponse(response(element, info = info), config)

        assertEquals("carousel!", model.productName)
        assertEquals("https://adv.example/click", model.clickUrl)
        assertEquals("Lees meer ", model.callToAction)
        // Response info with no auction id gives the text "null", while "a1" in the second test
        // passes through.
        assertEquals("null", model.auctionId)
        // The 7 in the response info does not carry over; the model's config starts with 1 and
        // keeps the transparency list.
        assertEquals(DSAConfig(1, DSAPubRender.RENDER_DEPENDING_AD_RENDER, arrayListOf(DSATransparency("adv.example", arrayListOf(1, 2)))), model.dsa)
        assertEquals(listOf("Eerste", "Derde"), model.subItems.map { it.body })

        val resolver = NativeAdValueResolver(model)
        resolver.setLeadGenValues(mapOf("email" to "lezer@example.com"))
        assertEquals("Titel", resolver.resolveValue("title"))
        // "description" resolves to the additional description, not the main one.
        assertEquals("Meer tekst", resolver.resolveValue("description"))
        // "callToAction1" comes from ctatext1 with the same filter applied: "Koop nu!" becomes
        // "Koop nu ".
        assertEquals("Koop nu ", resolver.resolveValue("callToAction1"))
        // bodyIdx with index 1 reads the second kept sub-item, the one from slot 3.
        assertEquals("Derde", resolver.resolveValue("bodyIdx", 1))
        assertEquals("", resolver.resolveValue("image2"))
        // Lead-gen values are read under the "leadgen." prefix.
        assertEquals("lezer@example.com", resolver.resolveValue("leadgen.email"))
        // Unknown names give an empty string, not null.
        assertEquals("", resolver.resolveValue("unknown"))
    }

    @Test
    fun onlyAnAppNexusAnswerGivesAClickUrlAndNoDsaInfoGivesNoDsaConfig() {
        val element = JSONObject().put("link", JSONObject().put("url", "https://adv.example/click"))

        val model = NativeAdResponseModel.NativeAdResponseMapper.fromResponse(
            response(element, NativeAdResponse.Network.CUSTOM, ANAdResponseInfo(auctionId = "a1")),
            config,
        )

        // A CUSTOM network gets no click URL, even though the element has a link.
        assertEquals("", model.clickUrl)
        assertEquals("a1", model.auctionId)
        // Response info without DSA data gives no DSA config.
        assertNull(model.dsa)
        // An element with only a link yields no sub-items.
        assertEquals(emptyList<NativeAdResponseModel.SubItem>(), model.subItems)
    }
}
