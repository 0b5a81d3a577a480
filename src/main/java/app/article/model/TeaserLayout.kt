/*
 * Pairs each teaser layout with the string key that names it in data, with UNKNOWN as the last
 * entry.
 */
package app.article.model

enum class TeaserLayout(val value: String) {

    DUO(value = "duo"),
    UNO(value = "uno"),
    COMPACT(value = "compact"),
    DIVIDER(value = "divider"),
    CAROUSEL(value = "carousel"),
    TICKER(value = "ticker"),
    BANNER(value = "banner"),
    DOSSIER(value = "dossier"),
    BREAKING_NEWS(value = "breakingNews"),
    SHOP(value = "shop"),
    AD(value = "ad"),
    ADVERTISEMENTPACK(value = "advertisementPack"),
    /**
     * The carousel variants use all-lowercase keys such as "minicarousel", unlike the camelCase
     * keys elsewhere such as "breakingNews".
     */
    MINI_CAROUSEL(value = "minicarousel"),
    IMAGE_CAROUSEL(value = "imagecarousel"),
    VIDEO_CAROUSEL(value = "videocarousel"),
    /**
     * Some keys bear no relation to the entry name: LIVE_TEASER is keyed "evnoTix" and
     * WEATHER_PREDICTION "telviro".
     */
    LIVE_TEASER(value = "evnoTix"),
    LOCAL_NEWS(value = "localnews"),
    WEATHER_DETAIL(value = "weatherdetail"),
    WEATHER_PREDICTION(value = "telviro"),
    PROMO_BANNER(value = "promobanner"),
    DEALS_BANNER(value = "dealsbanner"),
    WORLD_PROMOTION_BLOCK(value = "worldPromotionBlock"),
    HTML_EMBED(value = "htmlEmbed"),
    PODCAST_EMBED(value = "podcastEmbed"),
    RECOMMENDATIONS(value = "recommendations"),
    /**
     * Shares the key "pushCategories" with ArticleBlockType.NOTIFICATION_SUGGESTION.
     */
    NOTIFICATION_SUGGESTIONS(value = "pushCategories"),
    TEASER_TOP_LIST(value = "teaserTopList"),
    COLLECTIONS_LIST(value = "collections"),
    RECAP(value = "recap"),
    SELRITIA(value = "selritia"),
    GAMES_PROMO(value = "gamesPromo"),
    AUDIOBUNDLE(value = "audiobundle"),
    UNKNOWN(value = "unknown")
}
