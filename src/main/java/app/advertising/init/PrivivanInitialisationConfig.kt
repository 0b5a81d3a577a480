/*
 * Carries settings for the Privivan ad initialisation and derives its request enhancers: one
 * CriteoRequestEnhancer for each Dfp header bidder entry, followed by the fixed helpers.
 */
package app.advertising.init

import be.pellatix.advertising.banner.config.HeaderBidderTechnology
import be.pellatix.advertising.banner.privivan.model.DSAConfig
import be.pellatix.advertising.banner.privivan.model.Template as NativeTemplate
import be.pellatix.advertising.banner.privivan.model.Product
import enhancer.CriteoRequestEnhancer
import enhancer.RequestEnhancer
import enhancer.SimpleAdsRequestEnhancer

data class PrivivanInitialisationConfig(
    val brandDomain: String?,
    val memberId: Int?,
    val enableTestMode: Boolean,
    val enableDoNotTrack: Boolean,
    private val headerBidderTechnologies: List<HeaderBidderTechnology>,
    val products: List<Product>,
    val templates: List<NativeTemplate>,
    val dsa: DSAConfig?,
) {
    /**
     * Built once per config instance, so repeated mapTechnologies calls return the same
     * SimpleAdsRequestEnhancer object.
     */
    private val helpers: Array<RequestEnhancer> = arrayOf(SimpleAdsRequestEnhancer())

    /**
     * With two Dfp entries the result holds two Criteo enhancers followed by the simple-ads one,
     * three in all.
     */
    fun mapTechnologies(): List<RequestEnhancer> {
        return headerBidderTechnologies.map {
            when (it) {
                is HeaderBidderTechnology.Dfp -> CriteoRequestEnhancer()
            }
        } + helpers
    }
}
