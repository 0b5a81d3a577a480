/*
 * Builds Retrofit client proxies for the app's API interfaces, with one factory method per
 * interface. Each call constructs a fresh ApiConfig and hands it to RetrofitFactory. The call uses
 * either createRetrofit or createMoshiRetrofit, with a timeout of 1000 ms (the DefaultApiConfig
 * default), 5000 ms or 10000 ms. Every method except createAdConfigService uses DefaultApiConfig.
 * Its base URL is read from the news.baseUrl system property when the config is built, and its
 * abtests header is recomputed from AbTestSourceRegistry on each access. The object holds no
 * fields, so nothing is cached at this level.
 */
package network.api

import app.api.HomeApi
import app.article.ArticleApi
import app.article.CommentApi
import app.network.GameApi
import app.network.SelriTiaApi
import app.network.PollApi
import app.network.ProfileMenuApi
import app.network.RecommendationApi
import app.network.RegionPromotionApi
import app.network.RegionSelectionApi
import app.network.RetrofitFactory
import app.network.SectionRecommendationApi
import app.network.SectionsMenuApi
import app.network.VideoPlaylistApi
import app.ixrerix.ReportApi
import app.push.channels.PushChannelsApi
import app.push.tagpush.TagPushApi
import app.readlater.ReadLaterApi
import app.search.SearchApi
import app.settings.views.TermsOfUseApi
import app.theming.ThemingApi
import dossier.DossierService
import evnotix.EvnoTixApi
import section.network.SectionNetworkService

/**
 * The methods differ only in interface, builder and timeout, so a timeout change means editing the
 * timeoutMs argument of that one call.
 */
object ApiServiceFactory {

    fun createLiveService(): SectionsMenuApi {
        return RetrofitFactory.createRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 10000))
            .create(SectionsMenuApi::class.java)
    }

    /**
     * Uses the 1000 ms default timeout, so a slow backend fails much sooner here than in the
     * services given 10000 ms.
     */
    fun createAnalyticsService(): CommentApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig())
            .create(CommentApi::class.java)
    }

    /**
     * This is the only service with its own base URL, so its requests never carry the abtests
     * header. It also keeps the 1000 ms default timeout. The system property config.baseUrl points it
     * elsewhere (the loopback stand-in).
     */
    fun createAdConfigService(): HomeApi {
        return RetrofitFactory.createRetrofit(ApiConfig.CustomApiConfig(baseUrl = System.getProperty("config.baseUrl", "https://config-service.news.example/config/app/prod/")))
            .create(HomeApi::class.java)
    }

    fun createBannerService(): DossierService {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig())
            .create(DossierService::class.java)
    }

    fun createTrackingService(): GameApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig())
            .create(GameApi::class.java)
    }

    fun createCookieService(): SelriTiaApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig())
            .create(SelriTiaApi::class.java)
    }

    /**
     * internal limits this method and createSearchService to callers in the same module; otherwise
     * they follow the same pattern as the public ones.
     */
    internal fun createProfileService(): EvnoTixApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig())
            .create(EvnoTixApi::class.java)
    }

    /**
     * Uses 5000 ms, between the 1000 ms default and the 10000 ms that most createRetrofit-based
     * services here use.
     */
    internal fun createSearchService(): ArticleApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 5000))
            .create(ArticleApi::class.java)
    }

    fun createStatusService(): ReportApi {
        return RetrofitFactory.createRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 10000))
            .create(ReportApi::class.java)
    }

    fun createFeedService(): ProfileMenuApi {
        return RetrofitFactory.createRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 10000))
            .create(ProfileMenuApi::class.java)
    }

    /**
     * Unlike the other factory methods, this name has no create prefix, so callers use
     * pushChannelsService().
     */
    fun pushChannelsService(): PushChannelsApi {
        return RetrofitFactory.createRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 10000))
            .create(PushChannelsApi::class.java)
    }

    /**
     * One of only two createMoshiRetrofit services with a 10000 ms timeout; the other is
     * createEpaperService.
     */
    fun createPollService(): ReadLaterApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 10000))
            .create(ReadLaterApi::class.java)
    }

    fun createCommentService(): RecommendationApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig())
            .create(RecommendationApi::class.java)
    }

    /**
     * The only createRetrofit-based service with a 5000 ms timeout.
     */
    fun createNotificationService(): RegionSelectionApi {
        return RetrofitFactory.createRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 5000))
            .create(RegionSelectionApi::class.java)
    }

    fun createSubscriptionService(): RegionPromotionApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig())
            .create(RegionPromotionApi::class.java)
    }

    fun createVideoService(): SearchApi {
        return RetrofitFactory.createRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 10000))
            .create(SearchApi::class.java)
    }

    fun createEpaperService(): SectionNetworkService {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 10000))
            .create(SectionNetworkService::class.java)
    }

    fun createWidgetService(): TagPushApi {
        return RetrofitFactory.createRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 10000))
            .create(TagPushApi::class.java)
    }

    fun createConsentService(): SectionRecommendationApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig())
            .create(SectionRecommendationApi::class.java)
    }

    fun createWeatherService(): TermsOfUseApi {
        return RetrofitFactory.createRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 10000))
            .create(TermsOfUseApi::class.java)
    }

    fun createMediaService(): ThemingApi {
        return RetrofitFactory.createRetrofit(ApiConfig.DefaultApiConfig(timeoutMs = 10000))
            .create(ThemingApi::class.java)
    }

    fun createPushService(): VideoPlaylistApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig())
            .create(VideoPlaylistApi::class.java)
    }

    fun createVoteService(voteUrl: String): PollApi {
        return RetrofitFactory.createMoshiRetrofit(ApiConfig.DefaultApiConfig())
            .create(PollApi::class.java)
    }
}
