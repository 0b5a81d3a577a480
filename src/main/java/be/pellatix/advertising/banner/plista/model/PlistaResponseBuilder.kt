package be.pellatix.advertising.banner.plista.model

internal object PlistaResponseBuilder {
    fun build(response: PlistaResponse): PlistaResult {
        // Both lists keep the response order; an empty list in the response yields an empty list
        // here.
        val articles = response.article_items.map { it.asArticle() }
        val ads = response.ad_items.map { (it.asAd()) }

        return PlistaResult(articles = articles, ads = ads)
    }

    /**
     * The ad's trackingUrl is taken from impression_trackers.
     */
    private fun PlistaResponseAd.asAd() =
        PlistaAdItem(
            brand = brand,
            img = img,
            title = title,
            text = text,
            url = url,
            trackingUrl = impression_trackers
        )

    private fun PlistaResponseArticle.asArticle() = PlistaArticleItem(
        category = category,
        img = img,
        title = title,
        text = text,
        objectId = object_id,
        trackingUrl = tracking_url,
        publishedAt = published_at,
        updatedAt = updated_at,
        url = url,
        contentLabel = content_label
    )
}
