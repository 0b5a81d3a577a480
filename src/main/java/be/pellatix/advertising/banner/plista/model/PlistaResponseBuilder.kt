/*
 * Turns a decoded Plista response into a PlistaResult by mapping each raw article and ad to an
 * item object, renaming fields but passing their values through unchanged.
 */
package be.pellatix.advertising.banner.plista.model

internal object PlistaResponseBuilder {
    /**
     * Order and count are kept: a response with two articles and zero ads gives two articles and
     * an empty ad list.
     */
    fun build(response: PlistaResponse): PlistaResult {
        val articles = response.article_items.map { it.asArticle() }
        val ads = response.ad_items.map { (it.asAd()) }

        return PlistaResult(articles = articles, ads = ads)
    }

    /**
     * The ad's impressionTrackers are taken from impression_trackers.
     */
    private fun PlistaResponseAd.asAd() =
        PlistaAdItem(
            brandName = brand,
            imageUrl = img,
            title = title,
            description = text,
            clickThroughUrl = url,
            impressionTrackers = impression_trackers
        )

    /**
     * Timestamps pass through as raw Long values, null included, with no unit conversion here.
     */
    private fun PlistaResponseArticle.asArticle() = PlistaArticleItem(
        category = category,
        imageUrl = img,
        title = title,
        description = text,
        objectId = object_id,
        trackingUrl = tracking_url,
        publishedTime = published_at,
        updatedTime = updated_at,
        articleUrl = url,
        contentLabel = content_label
    )
}
