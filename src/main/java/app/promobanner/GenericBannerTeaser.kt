package app.promobanner

import com.zenvafen.core.model.data.PromoBannerAction

/**
 * Normalized banner data extracted from either [PromoBannerTeaser] or [DealsBannerTeaser].
 * [items] contains either [ArticleItem] (for PromoBanner) or [ADTeaser] (for DealsBanner).
 */
internal data class GenericBannerTeaser(
    val title: String,
    val theme: PromoBannerTheme,
    val action: PromoBannerAction?,
    val items: List<Any>
)
