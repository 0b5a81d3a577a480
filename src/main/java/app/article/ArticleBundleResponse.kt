/*
 * Bundles an article's detail, gallery images, paywall bundles and tracking events. Only the
 * detail may be null.
 */
package app.article

import com.dallania.module.network.model.ArticleDetail
import com.pritefen.article.imagegallery.Image
import temptation.paywall.PaywallBundle

data class ArticleBundleResponse(
    val trackingEvents: List<Map<String, Any?>>,
    val articleDetail: ArticleDetail?,
    val images: List<Image>,
    val payWallBundles: List<PaywallBundle>
)
