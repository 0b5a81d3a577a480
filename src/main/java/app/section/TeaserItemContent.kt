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
import app.experiments.SelritiaVariant
import app.experiments.selritiaVariant
import app.games.GamesDynamicTouchPoint
import app.promobanner.PromoBannerMapper
import app.region2.ActiveRegionData
import app.region2.RegionPromotionData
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
     * Renders the block at index with the composable for its type. Types matched by no branch, and
     * branches whose guard fails, leave the item empty.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within blocks; any other value throws.
        val block = blocks[index]
        val isDivider = block is Divider
        // Live teasers are mapped to teaser items and shown as a row of score cards.
        if (block is EvnoTix) {
            val teasers = TeaserMapper().toTeasers(block.nonNullTeasers)
            ScoreCardsRow(
                teasers,
                NavAttrForwarderM(viewModel)
            )
        } else if (isDivider) {
            // The cast holds because isDivider was checked just above.
            val divider = block as Divider
            // Only the up-to-date indicator carries a label; plain dividers draw no text.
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
            // showPadding switches compact teasers to the timeline style: a drawn bullet beside
            // the content, in compact format.
            if (showPadding) {
                // teaserSpacerSize is true only for the last block of teaserList, compared with
                // ==.
                val bulletModifier = Modifier.drawSimpleBullet(
                    color1 = colorResource(id = R.color.teaser_background),
                    color2 = colorResource(id = R.color.background_content_light),
                    color3 = colorResource(id = R.color.background_content_dark),
                    padding = 10.dp,
                    bottomPadding = 2.dp,
                    configurationPadding = 4.dp,
                    topPadding = 1.dp,
                    teaserSpacerSize = teaserList.lastOrNull() == block
                )
                Box(
                    modifier = bulletModifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    TimeLineTeaserContent(
                        teaserItem = block.resolvedArticle.toTeaserItem(),
                        openArticle = NavAttrForwarderN(viewModel),
                        config = config.copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT),
                        modifier = Modifier.padding(start = 10.dp)
                    )
                }
            } else {
                // Without showPadding, isCompactLayout picks the plain compact teaser with its
                // divider turned off; otherwise each item is drawn with a divider.
                if (isCompactLayout) {
                    CompactTeaser(
                        teaserItem = block.resolvedArticle.toTeaserItem(),
                        callback = NavAttrCallbackH(viewModel),
                        config = config.copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT),
                        showDivider = false
                    )
                } else {
                    CompactItemWithDivider(
                        teaserItem = block.resolvedArticle.toTeaserItem(),
                        callback = NavAttrCallbackK(viewModel),
                        config = config.copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT)
                    )
                }
            }
        } else if (block is ADTeaser) {
            // A block without config is passed on as an empty map.
            val config = block.config ?: emptyMap()
            // The element id is the block's hash code, so equal blocks get the same id.
            val elementId = block.hashCode()
            AdItem(viewModel.adContext, config, elementId)
        } else if (block is PlayTeaserData) {
            // The banner receives the view model's current carousel position.
            showBanner(block, viewModel.carouselPosition, viewModel)
        } else if (block is CarouselTeaser) {
            val articles = block.articleList
            // The carousel variant is read from the A/B test registry each time this item
            // composes.
            val carouselVariant = carouselVariant(AbTestSourceRegistry.instance)
            swipeTeaserCarousel(
                articles = articles,
                callback = NavAttrCallbackL(viewModel),
                config = config,
                onPageSelected = CarouselPageChanged(viewModel, block, teaserList),
                variant = carouselVariant
            )
        } else if (block is TickerTeaser) {
            Ticker(
                teaserList = block.articleList,
                action = block.action,
                openArticle = NavAttrCallbackN(viewModel)
            )
        } else if (block is RecapTeaser) {
            showRecap(
                teaserList = block.articleList,
                title = block.title,
                subtitle = block.subtitle,
                config = config.copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT),
                openArticle = NavAttrCallbackO(viewModel),
                action = block.action
            )
        } else if (block is TeaserTopList) {
            TopListTeaser(
                teaserList = block.articleList,
                teaserTitle = block.title,
                teaserAction = block.subtitle,
                sectionConfig = config.copy(teaserLayoutFormat = TeaserLayoutFormat.COMPACT),
                onActionClick = block.action,
                onArticleClick = NavAttrCallbackP(viewModel)
            )
        } else if (block is CollectionsList) {
            // The collections list is shown only while the feature flag is active; otherwise the
            // item stays empty.
            if (FeatureFlags.isActive("FEATURE_COLLECTIONS_TEASER", "disabled")) {
                CollectionsListTeaser(
                    teaserList = block.articleList,
                    teaserTitle = block.title,
                    teaserAction = block.subtitle,
                    action = block.action,
                    sectionConfig = config,
                    onArticleClick = { viewModel.openArticle(it) },
                    onActionClick = { viewModel.openSupermenuNews(it) }
                )
            }
        } else if (block is UnoTeaser) {
            UnoTeaserContent(
                article = block.resolvedArticle,
                openArticle = { viewModel.openSupermenuNews(it) },
                config = config
            )
        } else if (block is DuoTeaser) {
            DuoTeaserContent(
                articles = block.nonNullArticleList,
                onArticleClick = { viewModel.openSupermenuNews(it) },
                config = config
            )
        } else if (block is DossierTeaser) {
            composeDossierTeaser(
                teaser = block,
                onClick = { viewModel.openSupermenuNews(it) },
                onArticleClick = TeaserDossierClick(viewModel, block),
                config = config,
                embedViewPool = embedViewPool
            )
        } else if (block is BreakingNewsTeaser) {
            // Breaking news is converted to a dossier teaser and reuses that layout, with its own
            // article click handler.
            composeDossierTeaser(
                teaser = block.toDossierTeaser(),
                onClick = { viewModel.openSupermenuNews(it) },
                onArticleClick = BreakingNewsArticleClick(viewModel, block),
                config = config,
                embedViewPool = embedViewPool
            )
        } else if (block is VideoCarouselTeaser) {
            VideoCarouselTeaser(
                teaser = block,
                openArticle = NavAttrForwarderK(viewModel),
                config = config,
                embedViewPool = embedViewPool
            )
        } else if (block is MiniCarouselTeaser) {
            MiniCarouselTeaser(
                teaser = block,
                openArticle = { viewModel.openArticle(it) },
                onPageSelected = MiniCarouselIndexHandler(viewModel, block, teaserList),
                config = config
            )
        } else if (block is ImageCarouselTeaser) {
            ImageCarouselTeaserCompose(
                teaser = block,
                openArticle = { viewModel.openArticle(it) },
                viewModel = viewModel
            )
        } else if (block is ShopListTeaser) {
            ShopListTeaserCompose(
                teaser = block,
                openShopLink = ShopUrlOpener(viewModel),
                sectionConfig = config,
                uriOpener = UriOpener(viewModel)
            )
        } else if (block is WeatherDetailTeaser) {
            // The weather mapper needs the current Context.
            val context = LocalContext.current
            WeatherDetailScreen(
                uiModel = WeatherDetailMapper(context = context).toUiModel(block),
                onBack = NavAttrForwarderQ(viewModel),
                onWeatherConfigButtonClick = onButtonClick
            )
        } else if (block is TelviRoTeaser) {
            TelviRo(
                uiModel = TelviRoMapper().map(block),
                navigator = UriNavigator(viewModel)
            )
        } else if (block is HtmlEmbedDataTeaser) {
            // The theme picks both the HTML and its background color, so the two always come from
            // the same mode.
            val dark = isSystemInDarkTheme()
            val bgColor = if (dark) block.backgroundColorDarkMode else block.backgroundColorLightMode
            val html = if (dark) block.htmlDarkMode else block.htmlLightMode
            val webView = WebViewFactory.getWebView(
                context = LocalContext.current,
                urlHandler = HtmlEmbedUriHandler(viewModel, block)
            )
            // Null HTML loads as an empty page. The base URL goes to loadHtml as given, while the
            // view gets an empty string for null.
            webView.loadHtml(html = html ?: "", backgroundColor = bgColor, baseUrl = block.baseUrl)
            // initialHeight falls back to 0 when the block gives none.
            HtmlEmbedView(
                webView = webView,
                baseUrl = block.baseUrl.orEmpty(),
                initialHeight = block.initialHeight ?: 0
            )
        } else if (block is RegionPromotionTeaser) {
            // Without region data in state, a default ActiveRegionData is used.
            val activeRegionData = state.activeRegionData ?: ActiveRegionData()
            val regionTeaserData = RegionPromotionData(block, activeRegionData)
            // This writes the region's articles onto the block itself, so the value stays on the
            // block shared with teaserList. The section is shown only when there is at least one
            // article.
            block.extraArticleList = regionTeaserData.activeRegionData.regionArticles
            if (block.extraArticleList.isNotEmpty()) {
                RegionPromotionSection(
                    regionTeaserData = regionTeaserData,
                    onItemClicked = TeaserItemBlockClick(block, viewModel),
                    onPageSelected = RegionPromotionIndexHandler(viewModel, block, teaserList),
                    sectionConfig = config,
                    openArticle = EActionRunner(viewModel),
                    onOpenRegions = CallbackInvoker(viewModel),
                    onMoreClick = BActionRunner(viewModel)
                )
            }
        } else if (block is PromoBannerTeaser || block is DealsBannerTeaser) {
            // Promo and deals banners share one mapper and one composable.
            val bannerData = PromoBannerMapper.map(block)
            PromoBanner(
                data = bannerData,
                carouselPosition = viewModel.carouselPosition,
                onActionClick = StringActionHandler(viewModel),
                promoLayouts = { PromoBannerLayouts(bannerData, viewModel) },
                onMoreButtonClick = { PromoBannerMore(viewModel) }
            )
        } else if (block is LocalNewsTeaser) {
            LocalNews(
                teaser = block,
                openArticle = RegionPromotionNavAttrHandler(viewModel)
            )
        } else if (block is AdvertisementPack) {
            AdvertisementPackTeaser(
                teaser = block,
                context = viewModel.adContext
            )
        } else if (block is RecommendationBlockTeaser) {
            sectionRecommendation(
                forceKey = viewModel.sectionKey,
                title = block.title,
                subtitle = block.subtitle,
                openArticle = NavAttrForwarderP2(viewModel)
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
            val selritiaVariant = selritiaVariant(AbTestSourceRegistry.instance)
            // The live blog teaser renders only for the VARIANT group; other groups get an empty
            // item.
            if (selritiaVariant == SelritiaVariant.VARIANT) {
                SelriTiaTeaserContent(
                    teaser = block.article,
                    moments = block.moments,
                    pictures = block.pictures,
                    openArticle = NavAttrCallbackE(viewModel),
                    config = config
                )
            }
        } else if (block is GamesPromoTeaser) {
            GamesDynamicTouchPoint(
                position = block.position,
                onDestinationSelected = GamesDestinationNavigator(viewModel)
            )
        } else if (block is AudioBundleTeaser) {
            // The subscribe label is uppercased with Kotlin's uppercase(), which ignores the
            // device locale.
            AudioBundle(
                title = block.title,
                subtitle = block.subtitle,
                subscribeBtnStringRes = stringResource(id = R.string.subscribe).uppercase(),
                articles = block.articleList.map {
                    // A missing duration becomes 0.
                    AudioBundleItem(
                        title = it.title,
                        id = it.id,
                        pictureUrl = it.picture?.url,
                        paidContent = it.paidContent,
                        label = it.label,
                        duration = it.duration?.toInt() ?: 0
                    )
                },
                onPlayClick = AudioBundlePlayAction(viewModel, block),
                selectArticle = AudioItemSelector(viewModel, block),
                onPageSelected = AudioBundleIndexChanged(block, viewModel, teaserList)
            )
        }
    }
}
