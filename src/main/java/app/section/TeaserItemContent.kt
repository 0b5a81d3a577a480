/*
 * Turns one entry of a list of teaser blocks into Compose UI by testing the block's runtime type
 * in a fixed if-else chain and calling the matching composable. Most branches only adapt data:
 * they map the block to a UI model, adjust the shared SectionConfig, and wrap the view model in
 * small handler objects for taps, swipes and index changes. The constructor holds everything the
 * branches need, so one instance can serve every index of the list. Some branches render nothing
 * unless a remote flag, an A/B variant or non-empty region data allows it.
 */
package app.section

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dallania.module.network.model.ADTeaser
import com.dallania.module.network.model.AdvertisementPack
import com.dallania.module.network.model.AudioBundleTeaser
import com.dallania.module.network.model.BreakingNewsTeaser
import com.dallania.module.network.model.CarouselTeaser
import com.dallania.module.network.model.CollectionsList
import com.dallania.module.network.model.CompactTeaser
import com.dallania.module.network.model.DealsBannerTeaser
import com.dallania.module.network.model.Divider
import com.dallania.module.network.model.DossierTeaser
import com.dallania.module.network.model.DuoTeaser
import com.dallania.module.network.model.GamesPromoTeaser
import com.dallania.module.network.model.HtmlEmbedDataTeaser
import com.dallania.module.network.model.ImageCarouselTeaser
import com.dallania.module.network.model.SelriTiaTeaser
import com.dallania.module.network.model.EvnoTix
import com.dallania.module.network.model.LocalNewsTeaser
import com.dallania.module.network.model.MiniCarouselTeaser
import com.dallania.module.network.model.NotificationSuggestionsTeaser
import com.dallania.module.network.model.PlayTeaserData
import com.dallania.module.network.model.PromoBannerTeaser
import com.dallania.module.network.model.RecapTeaser
import com.dallania.module.network.model.RecommendationBlockTeaser
import com.dallania.module.network.model.RegionPromotionTeaser
import com.dallania.module.network.model.ShopListTeaser
import com.dallania.module.network.model.TeaserBlock
import com.dallania.module.network.model.TeaserTopList
import com.dallania.module.network.model.TickerTeaser
import com.dallania.module.network.model.UnoTeaser
import com.dallania.module.network.model.VideoCarouselTeaser
import com.dallania.module.network.model.WeatherDetailTeaser
import com.dallania.module.network.model.TelviRoTeaser
import com.pritefen.webview.WebViewFactory
import com.pritefen.webview.loadHtml
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import ad.teaser.AdItem
import ad.teaser.AdvertisementPackTeaser
import app.abtest.AbTestSourceRegistry
import android.app.Activity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import app.compact.CompactItemWithDivider
import app.compact.CompactTeaser
import app.promobanner.PromoAdItem
import app.promobanner.PromoStandardItem
import app.promobanner.showPromoBanner
import app.remoteconfig.RemoteConfigUtils
import app.section.recommendation.SectionRecommendation
import app.section.teasers2.CollectionsListTeaser
import app.shop.ShopListTeaserCompose
import app.teaser.timeline.TimeLineTeaser
import app.teasers.MiniCarouselTeaser
import app.teasers.VideoCarouselTeaser
import app.teasers.dossier.DossierTeaserCompose
import app.teasers.recap.showRecap
import app.ui.components.AudioBundle
import app.ui.components.AudioBundleArticle
import bc.ImageCarouselTeaserCompose
import carousel.SwipeTeaserCarousel
import localnews.ui.LocalNews
import privatra.SelriTiaTeaser
import app.experiments.SelritiaVariant
import app.experiments.selritiaVariant
import app.experiments.carouselVariant
import app.article.selritia.drawSimpleBullet
import app.push.notificationsuggestions.NotificationSuggestions
import app.games.GamesDynamicTouchPoint
import app.promobanner.PromoBannerMapper
import app.region2.ActiveRegionData
import app.region2.RegionPromotionData
import app.region2.renderRegionPromotion
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.ticker.Ticker
import evnotix.ScoreCardsRow
import evnotix.TeaserMapper
import teaser.weather.WeatherDetailMapper
import teaser.weather.WeatherDetailScreen
import telviro.TelviRo
import telviro.TelviRoMapper

// Content of one lazy list item: renders the teaser block at the given index according to its type.
class TeaserItemContent(
    private val blocks: List<TeaserBlock>,
    private val showPadding: Boolean,
    private val teaserList: List<TeaserBlock>,
    private val isCompactLayout: Boolean,
    private val config: SectionConfig,
    private val viewModel: SectionViewModel,
    private val embedViewPool: MCDPGEmbedViewPool,
    private val onButtonClick: () -> Unit,
    private val state: SectionState,
) {
    /**
     * Composable body for one lazy list item, invoked with the item scope and the index. The first
     * type test that matches decides the UI, so if a block could match several branches, the
     * branch that comes first wins. A block of an unlisted type produces no UI at all. The opt-in
     * is required by calculateWindowSizeClass in the promo banner branch.
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reads from blocks, not from teaserList, so the index must lie within blocks or this
        // throws IndexOutOfBoundsException; teaserList is only passed on to the handlers below.
        val block = blocks[index]
        // Checked with a plain flag rather than a type test in the condition, so the divider
        // branch needs the explicit cast further down.
        val isDivider = block is Divider
        // Score cards are mapped from the block's non-null teasers before rendering, and this case
        // is tested before every other type.
        if (block is EvnoTix) {
            val teasers = TeaserMapper().toTeasers(block.nonNullTeasers)
            ScoreCardsRow(
                teasers,
                NavAttrForwarderM(viewModel)
            )
        } else if (isDivider) {
            val divider = block as Divider
            // Only the up-to-date indicator carries a text label; plain dividers pass null.
            val label = if (divider.isUpToDateIndicator) stringResource(R.string.up_to_date) else null
            TeaserDivider(
                modifier = if (showPadding && !divider.isUpToDateIndicator) {
                    Modifier.padding(start = 20.dp, end = 10.dp)
                } else {
                    Modifier.padding(horizontal = 10.dp)
                },
                text = label
            )
        } else if (block is CompactTeaser) {
            // When showPadding is set, compact teasers are drawn as a timeline with a bullet, and
            // isCompactLayout is ignored.
            if (showPadding) {
                // The bullet sits 10dp from the left edge, and the teaser inside is padded 10dp at
                // its start. Its colors come from resources, so they follow whatever values the
                // resources give for the current theme.
                val bulletModifier = Modifier.drawSimpleBullet(
                    dotColor = colorResource(id = R.color.teaser_background),
                    lineColor = colorResource(id = R.color.background_content_light),
                    ringColor = colorResource(id = R.color.background_content_dark),
                    x = 10.dp,
                    lineWidth = 2.dp,
                    ringStrokeWidth = 1.dp
                )
                Box(
                    modifier = bulletModifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // Each compact rendering in this branch gets config with its layout format set
                    // to COMPACT, whatever format the section itself uses.
                    TimeLineTeaser(
                        teaserItem = block.resolvedArticle.toTeaserItem(),
                        onItemTap = NavAttrForwarderN(viewModel),
                        sectionConfig = config.copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT),
                        modifier = Modifier.padding(start = 10.dp)
                    )
                }
            } else {
                // Without timeline padding, isCompactLayout chooses between the bare compact
                // teaser and the variant that draws a divider.
                if (isCompactLayout) {
                    CompactTeaser(
                        teaserItem = block.resolvedArticle.toTeaserItem(),
                        onItemTap = NavAttrCallbackH(viewModel)::onNavAttr,
                        sectionConfig = config.copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT)
                    )
                } else {
                    CompactItemWithDivider(
                        item = block.resolvedArticle.toTeaserItem(),
                        onItemTap = NavAttrCallbackK(viewModel)::onNavAttr,
                        sectionConfig = config.copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT)
                    )
                }
            }
        } else if (block is ADTeaser) {
            // This local config is the ad's map, so it hides the class's SectionConfig inside this
            // branch; a null map becomes empty.
            val config = block.config ?: emptyMap()
            // The element id is the block's hashCode, the same value TeaserHashKey returns as the
            // lazy list key, so equal blocks get equal ids.
            val elementId = block.hashCode()
            AdItem(viewModel.adContext, config, elementId)
        } else if (block is PlayTeaserData) {
            // The banner also receives the view model's current carousel position.
            showBanner(block, viewModel.carouselPosition, viewModel)
        } else if (block is CarouselTeaser) {
            val articles = block.articleList
            // The carousel variant is read from the A/B test registry each time this item
            // composes.
            val carouselVariant = AbTestSourceRegistry.carouselVariant()
            // The page-change handler gets the block and the whole teaserList, not just the index.
            SwipeTeaserCarousel(
                carouselItems = articles,
                onItemTap = NavAttrCallbackL(viewModel)::onNavAttr,
                sectionConfig = config,
                onSwipeEvent = CarouselPageChanged(viewModel, block, teaserList)::onPageMoved,
                variant = carouselVariant
            )
        } else if (block is TickerTeaser) {
            Ticker(
                tickerItems = block.articleList,
                tickerAction = block.action,
                onItemTap = NavAttrCallbackN(viewModel)::onNavAttr
            )
        } else if (block is RecapTeaser) {
            // Recap and top-list teasers are both forced into the COMPACT layout format.
            showRecap(
                articleItems = block.articleList,
                title = block.title,
                subtitle = block.subtitle,
                sectionConfig = config.copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT),
                onItemTap = NavAttrCallbackO(viewModel)::onNavAttr,
                action = block.action
            )
        } else if (block is TeaserTopList) {
            TopListTeaser(
                teaserList = block.articleList,
                teaserTitle = block.title,
                teaserAction = block.subtitle,
                sectionConfig = config.copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT),
                onActionClick = block.action,
                onArticleClick = NavAttrCallbackP(viewModel)::onNavAttr
            )
        } else if (block is CollectionsList) {
            // The collections teaser renders only when this remote config call returns true;
            // otherwise the item stays empty but keeps its slot in the list.
            if (RemoteConfigUtils.getBoolean("FEATURE_COLLECTIONS_TEASER", "disabled")) {
                CollectionsListTeaser(
                    articleItems = block.articleList,
                    title = block.title,
                    subtitle = block.subtitle,
                    action = block.action,
                    sectionConfig = config,
                    onItemTap = { viewModel.openArticle(it) },
                    onSeeAllTap = { viewModel.openSupermenuNews(it) }
                )
            }
        } else if (block is UnoTeaser) {
            // Uno, duo, dossier and breaking news taps all go to openSupermenuNews, while the
            // collections and carousel teasers use openArticle.
            UnoTeaserContent(
                article = block.article,
                openArticle = { viewModel.openSupermenuNews(it) },
                config = config
            )
        } else if (block is DuoTeaser) {
            DuoTeaserContent(
                articles = block.articleList,
                onArticleClick = { viewModel.openSupermenuNews(it) },
                config = config
            )
        } else if (block is DossierTeaser) {
            DossierTeaserCompose(
                dossierItem = block,
                onItemTap = { viewModel.openSupermenuNews(it) },
                onOpenDossierTap = TeaserDossierClick(viewModel, block),
                sectionConfig = config,
                embedViewPool = embedViewPool
            )
        } else if (block is BreakingNewsTeaser) {
            // Breaking news is converted to a dossier and reuses the dossier composable. Only the
            // handler for the open-dossier tap differs from the branch above.
            DossierTeaserCompose(
                dossierItem = block.toDossierTeaser(),
                onItemTap = { viewModel.openSupermenuNews(it) },
                onOpenDossierTap = BreakingNewsClick(viewModel, block),
                sectionConfig = config,
                embedViewPool = embedViewPool
            )
        } else if (block is VideoCarouselTeaser) {
            VideoCarouselTeaser(
                videoCarouselTeaser = block,
                onTeaserItemTap = NavAttrForwarderK(viewModel),
                sectionConfig = config,
                embedViewPool = embedViewPool
            )
        } else if (block is MiniCarouselTeaser) {
            // The index handler gets the block and teaserList, in the same way as the region
            // promotion and audio bundle branches.
            MiniCarouselTeaser(
                miniCarouselTeaser = block,
                onTeaserItemTap = { viewModel.openArticle(it) },
                onLastIndexUpdated = MiniCarouselIndexHandler(viewModel, block, teaserList),
                sectionConfig = config
            )
        } else if (block is ImageCarouselTeaser) {
            ImageCarouselTeaserCompose(
                imageCarouselTeaser = block,
                onTeaserItemTap = { viewModel.openArticle(it) },
                sectionUseCase = viewModel
            )
        } else if (block is ShopListTeaser) {
            ShopListTeaserCompose(
                shopList = block,
                onItemTap = NavAttrAnalyticsForwarder(viewModel),
                onButtonTap = ShopUrlOpener(viewModel),
                sectionConfig = config
            )
        } else if (block is WeatherDetailTeaser) {
            // The weather mapper needs the context, which it takes from the composition.
            val context = LocalContext.current
            WeatherDetailScreen(
                data = WeatherDetailMapper(context = context).toUiModel(block),
                onClickout = UriOpener(viewModel),
                requestLocationTrackingAuthorization = onButtonClick
            )
        } else if (block is TelviRoTeaser) {
            TelviRo(
                data = TelviRoMapper().map(block),
                onClickout = UriNavigator(viewModel)
            )
        } else if (block is HtmlEmbedDataTeaser) {
            // The system dark theme setting picks both the HTML and the background color, so the
            // two always match.
            val dark = isSystemInDarkTheme()
            val bgColor = if (dark) block.backgroundColorDarkMode else block.backgroundColorLightMode
            val html = if (dark) block.htmlDarkMode else block.htmlLightMode
            // The web view is fetched and loaded in the composable body, so both steps run again
            // every time this item recomposes.
            val webView = WebViewFactory.getWebView(
                context = LocalContext.current,
                onNavigateToUrl = HtmlEmbedUriHandler(viewModel, block)::invoke
            )
            // Null HTML loads as an empty string. The base URL is passed here as it is, while the
            // embed view below receives it with null turned into an empty string.
            webView.loadHtml(html = html ?: "", backgroundColor = bgColor, baseUrl = block.baseUrl)
            HtmlEmbedView(
                webView = webView,
                baseUrl = block.baseUrl.orEmpty(),
                initialHeight = block.initialHeight ?: 0
            )
        } else if (block is RegionPromotionTeaser) {
            // Without active region data in the state, a default ActiveRegionData is used.
            val activeRegionData = state.activeRegionData ?: ActiveRegionData()
            val regionTeaserData = RegionPromotionData(block, activeRegionData)
            // Writes to the block itself during composition: extraArticleList is replaced with the
            // region articles read back through regionTeaserData.
            block.extraArticleList = regionTeaserData.activeRegionData.regionArticles
            // With no region articles the promotion renders nothing, so an empty default region
            // hides this teaser.
            if (block.extraArticleList.isNotEmpty()) {
                renderRegionPromotion(
                    regionPromotionData = regionTeaserData,
                    onTeaserItemTap = RegionPromotionNavAttrHandler(block, viewModel),
                    onLastIndexUpdated = RegionPromotionIndexHandler(viewModel, block, teaserList),
                    sectionConfig = config,
                    navigateToTheRegion = RegionOpener(viewModel),
                    saveRegion = CallbackInvoker(viewModel),
                    changeRegion = RegionSelectionOpener(viewModel)
                )
            }
        } else if (block is PromoBannerTeaser || block is DealsBannerTeaser) {
            // Promo and deals banners go through the same mapper and are rendered the same way.
            val bannerData = PromoBannerMapper.toBanner(block)
            showPromoBanner(
                data = bannerData,
                layoutMode = calculateWindowSizeClass(LocalContext.current as Activity).widthSizeClass,
                onAction = StringActionHandler(viewModel),
                onStandardTeaser = { PromoStandardItem(it, NavAttrForwarderI(viewModel), config.isRegion) },
                onAdTeaser = { PromoAdItem(it, viewModel.adContext) }
            )
        } else if (block is LocalNewsTeaser) {
            LocalNews(
                data = block,
                onItemTap = NavAttrForwarderL(viewModel)
            )
        } else if (block is AdvertisementPack) {
            AdvertisementPackTeaser(
                item = block,
                adContext = viewModel.adContext
            )
        } else if (block is RecommendationBlockTeaser) {
            SectionRecommendation(
                sectionKey = viewModel.sectionKey,
                sectionTitle = block.title,
                sectionDescription = block.subtitle,
                onItemTap = NavAttrForwarderP(viewModel)
            )
        } else if (block is NotificationSuggestionsTeaser) {
            NotificationSuggestions(
                title = block.title,
                subtitle = block.subtitle,
                pageKey = viewModel.sectionKey,
                tags = block.tags,
                tagPushTags = block.tagPushTags
            )
        } else if (block is SelriTiaTeaser) {
            val selritiaVariant = AbTestSourceRegistry.selritiaVariant()
            // The teaser renders only for SelritiaVariant.VARIANT; every other variant leaves the
            // item empty.
            if (selritiaVariant == SelritiaVariant.VARIANT) {
                SelriTiaTeaser(
                    article = block.article,
                    pictures = block.pictures,
                    moments = block.moments,
                    onItemTap = NavAttrCallbackE(viewModel)::onNavAttr,
                    sectionConfig = config
                )
            }
        } else if (block is GamesPromoTeaser) {
            // The block's position is used as the touch point id.
            GamesDynamicTouchPoint(
                touchPointId = block.position,
                onNavigate = GamesDestinationNavigator(viewModel)::invoke
            )
        } else if (block is AudioBundleTeaser) {
            AudioBundle(
                title = block.title,
                subTitle = block.subtitle,
                buttonText = stringResource(id = R.string.subscribe).uppercase(),
                articles = block.articleList.map {
                    // Each article is mapped to the audio bundle model. A missing picture gives a
                    // null image URL, and a null duration becomes 0, so the item shows a duration
                    // of zero milliseconds.
                    AudioBundleArticle(
                        title = it.title,
                        articleId = it.id,
                        imageUrl = it.picture?.url,
                        isPremium = it.paidContent,
                        label = it.label,
                        durationInMs = it.duration?.toInt() ?: 0
                    )
                },
                onPlayBundleClicked = AudioBundlePlayAction(viewModel, block)::invoke,
                onAudioBundleTeaserClicked = AudioItemSelector(viewModel, block)::invoke,
                onLastIndexUpdated = AudioBundleIndexChanged(block, viewModel, teaserList)::invoke
            )
        }
    }
}
