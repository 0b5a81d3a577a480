/*
 * Turns a page's list of video widget components into VideoWidgetData, the sealed form the page UI
 * switches on, and defines that hierarchy. mapWidgets keeps the input's order and size and wraps
 * each component in its matching case. Only grid lists and loadable lists become scroll widgets;
 * every other component becomes a fixed widget. The loadable-list case also carries an
 * ItemsProvider, which is collected from the component's item flow during composition.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.model

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.ItemsProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.collectAsItemsProvider
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaPodcastCarouselData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoAuthViewData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoBannerData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoCarouselData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoCountdownData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoDetailsData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoDisclaimerData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoFavouritesData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoFeaturedMetaData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoGridListData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoHeroData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLinkBarData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLoadableListData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPlayerData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPreviewData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTileComponent
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWidgetComponent

/**
 * Marked Composable so the loadable-list branch can collect its item flow while composing. As a
 * result, the whole list is mapped again each time the caller recomposes. The when has no else
 * branch, so a new subtype of AmaliaVideoWidgetComponent stops this from compiling until it gets
 * its own branch. Of the fifteen branches, thirteen yield a FixedWidget and two yield a
 * ScrollWidget.
 */
@Composable
fun List<AmaliaVideoWidgetComponent>.mapWidgets(): List<VideoWidgetData> =
    map { data ->
        when (data) {
            is AmaliaPodcastCarouselData -> VideoWidgetData.FixedWidget.PodcastCarouselWidget(data)
            is AmaliaVideoAuthViewData -> VideoWidgetData.FixedWidget.AuthViewWidget(data)
            is AmaliaVideoBannerData -> VideoWidgetData.FixedWidget.BannerWidget(data)
            is AmaliaVideoCarouselData -> VideoWidgetData.FixedWidget.CarouselWidget(data)
            is AmaliaVideoCountdownData -> VideoWidgetData.FixedWidget.CountdownWidget(data)
            is AmaliaVideoDisclaimerData -> VideoWidgetData.FixedWidget.DisclaimerWidget(data)
            is AmaliaVideoFavouritesData -> VideoWidgetData.FixedWidget.FavouritesWidget(data)
            is AmaliaVideoFeaturedMetaData -> VideoWidgetData.FixedWidget.MetaWidget(data)
            is AmaliaVideoGridListData -> VideoWidgetData.ScrollWidget.GridListWidget(data)
            is AmaliaVideoHeroData -> VideoWidgetData.FixedWidget.HeroWidget(data)
            is AmaliaVideoLinkBarData -> VideoWidgetData.FixedWidget.LinkBarWidget(data)
            is AmaliaVideoDetailsData -> VideoWidgetData.FixedWidget.VideoDetailsWidget(data)
            is AmaliaVideoPlayerData -> VideoWidgetData.FixedWidget.VideoPlayerWidget(data)
            is AmaliaVideoPreviewData -> VideoWidgetData.FixedWidget.VideoPreviewWidget(data)
            is AmaliaVideoLoadableListData -> VideoWidgetData.ScrollWidget.LoadableListWidget(
                data,
                data.itemFlow.collectAsItemsProvider()
            )
        }
    }

/**
 * A page's widget as the pages lay it out: a fixed widget takes one row of the page, a scroll
 * widget's items flow into the page's own grid.
 */
sealed interface VideoWidgetData {
    /**
     * Widgets that wrap only their source component. Each of the thirteen cases holds just the
     * data it was mapped from, so equality between two widgets follows that data.
     */
    sealed interface FixedWidget : VideoWidgetData {
        data class PodcastCarouselWidget(val data: AmaliaPodcastCarouselData) : FixedWidget
        data class AuthViewWidget(val data: AmaliaVideoAuthViewData) : FixedWidget
        data class BannerWidget(val data: AmaliaVideoBannerData) : FixedWidget
        data class CarouselWidget(val data: AmaliaVideoCarouselData) : FixedWidget
        data class CountdownWidget(val data: AmaliaVideoCountdownData) : FixedWidget
        data class DisclaimerWidget(val data: AmaliaVideoDisclaimerData) : FixedWidget
        data class FavouritesWidget(val data: AmaliaVideoFavouritesData) : FixedWidget
        data class MetaWidget(val data: AmaliaVideoFeaturedMetaData) : FixedWidget
        data class HeroWidget(val data: AmaliaVideoHeroData) : FixedWidget
        data class LinkBarWidget(val data: AmaliaVideoLinkBarData) : FixedWidget
        data class VideoDetailsWidget(val data: AmaliaVideoDetailsData) : FixedWidget
        data class VideoPlayerWidget(val data: AmaliaVideoPlayerData) : FixedWidget
        data class VideoPreviewWidget(val data: AmaliaVideoPreviewData) : FixedWidget
    }

    /**
     * Widgets whose items join the page's grid instead of taking one row. A when over this
     * interface has exactly two cases to cover.
     */
    sealed interface ScrollWidget : VideoWidgetData {
        data class GridListWidget(val data: AmaliaVideoGridListData) : ScrollWidget
        /**
         * Pairs the component with the ItemsProvider that mapWidgets collected from data.itemFlow.
         * Both are constructor properties, so equality compares the provider as well as the data.
         */
        data class LoadableListWidget(
            val data: AmaliaVideoLoadableListData,
            val items: ItemsProvider<AmaliaVideoTileComponent>,
        ) : ScrollWidget
    }
}
