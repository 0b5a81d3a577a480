/*
 * Renders a native ad as a Compose-backed Android view by turning a NativeAdModel template tree
 * into view models, with an optional leadform template drawn beneath the main one.
 * buildNativeAdViewModel walks the tree recursively and passes a carousel page index down, so
 * labels, images and buttons inside a page resolve that item's values. One video, carousel and
 * leadform state, one validator and an optional submission manager are created per view and shared
 * by every view model built from it. The click handler and the carousel and leadform listeners
 * come from factories at construction. Images receive attachAction, which posts a measurement that
 * reports the ad's size to the loaded handler whenever that size changes.
 */
package nativead.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import be.pellatix.advertising.banner.leadform.CreativeEnrichmentModel
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import be.pellatix.advertising.banner.privivan.model.NativeAdResponseModel
import be.pellatix.advertising.banner.privivan.model.NativeAdValueResolver
import app.ads.AdListener
import app.ads.DimensionConverter
import app.ads.DimensionConverterDefaults
import ads.privivan.PrivivanAdConfig
import nativead.config.CarouselState
import leadform2.LeadformValidator
import leadform2.formatLabelValue
import leadform.LeadformState
import leadform.SubmissionConnectionManager
import kotlinx.serialization.json.JsonPrimitive
import kotlin.coroutines.cancellation.CancellationException
import app.advertising.TrackingEventsManager
import ads.video.VideoState
import ad.banner.viewmodel.BoxViewModel
import ad.banner.viewmodel.ButtonViewModel
import ad.banner.viewmodel.CarouselViewModel
import ad.banner.viewmodel.ColumnViewModel
import ad.banner.viewmodel.NativeAdViewModel
import ad.banner.viewmodel.DsaViewModel
import ad.banner.viewmodel.DefaultViewModel
import ad.banner.viewmodel.HeaderTextViewModel
import ad.banner.viewmodel.ImageViewModel
import ad.banner.viewmodel.TextViewModel
import ad.banner.viewmodel.LeadformCheckboxViewModel
import ad.banner.viewmodel.LeadformInputViewModel
import ad.banner.viewmodel.LeadformViewModel
import ad.banner.viewmodel.LineViewModel
import ad.banner.viewmodel.LinearGradientViewModel
import ad.banner.viewmodel.RowViewModel
import ad.banner.viewmodel.SpaceViewModel
import ad.banner.viewmodel.ValidationLabelViewModel
import ad.banner.viewmodel.VideoCountdownViewModel
import ad.banner.viewmodel.VideoMuteViewModel
import ad.banner.viewmodel.VideoPlayPauseViewModel
import ad.banner.viewmodel.VideoViewModel
import privivan.CarouselEventListener
import nativead.xandr.DefaultCarouselEventListener
import nativead.xandr.DefaultLeadformEventListener
import privivan.LeadformEventType as LeadformEvent
import privivan.LeadformEvents as LeadformEventListener
import nativead.xandr.R
import ads.banner.AdLoadedHandler

/**
 * The three factory parameters default to the Default implementations and are not exposed by
 * create, so only direct construction can replace them.
 */
internal class PrivivanNativeAd(
    brandDomain: String?,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val nativeAdResponseModel: NativeAdResponseModel,
    private val adConfig: PrivivanAdConfig,
    private val privivanAdLoadedHandler: AdLoadedHandler,
    private val adResponseListener: AdListener,
    private val trackingEventsManager: TrackingEventsManager?,
    private val template: NativeAdModel,
    private val leadgen: CreativeEnrichmentModel.Leadgen?,
    private val leadgenTemplate: NativeAdModel?,
    private val lifecycle: Lifecycle,
    private val dpPixelConverter: DimensionConverter = DimensionConverterDefaults,
    carouselEventListenerFactory: CarouselEventListener.Factory = DefaultCarouselEventListener.Factory,
    leadformEventListenerFactory: LeadformEventListener.Factory = DefaultLeadformEventListener.Factory,
    privivanNativeAdClickHandlerFactory: NativeAdInteractionHandler.NativeAdInteractionHandlerFactory = NativeAdInteractionHandler.NativeAdInteractionHandlerFactory,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    @Composable
    override fun Content() {
        // Nothing built here is remembered, so each run of Content rebuilds the view-model tree
        // and repeats the registration calls made while building, such as addInput and
        // onLeadformShown.
        buildNativeAdViewModel(template).ComposedView(Modifier.testTag("Privivan Ad"))

        if (leadgenTemplate != null) {
            buildNativeAdViewModel(leadgenTemplate).ComposedView(Modifier.testTag("Leadform"))
        }
    }

    /**
     * The direction is ignored: horizontal scrolling is claimed in both directions once a Carousel
     * node has been built, and never before the first composition.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return isCarousel
    }

    @Suppress("ComplexMethod")
    private fun buildNativeAdViewModel(element: NativeAdModel, valueTypeIdx: Int? = null): NativeAdViewModel {
        return when (element) {
            is NativeAdModel.HeaderText -> HeaderTextViewModel(element, context.getString(R.string.header_text))
            is NativeAdModel.Default -> DefaultViewModel(element)
            is NativeAdModel.Carousel -> {
                // The flag is set as a side effect of building, which is why canScrollHorizontally
                // depends on Content having run.
                isCarousel = true
                // The page count comes from the response's subItems, not from the template, so
                // three subItems give pages 0, 1 and 2, each built from the same first item.
                CarouselViewModel(
                    element,
                    nativeAdResponseModel.subItems.size,
                    clickHandler.carouselIndexCallback,
                    carouselListener,
                    carouselState,
                    halfOpenCarouselContentDescription = "Carousel test tag",
                    singlePageCarouselDescription = "Carousel pane",
                ) { index ->
                    // Every carousel page is built from the first item, filled with the values at that page's index.
                    val carouselItem = element.items.first()
                    Pair(buildNativeAdViewModel(carouselItem, index), carouselItem)
                }
            }
            is NativeAdModel.LinearGradient -> LinearGradientViewModel(element)
            is NativeAdModel.Leadform -> {
                // Reported every time a Leadform node is built, with its page count and auction
                // id; a missing product name is sent as an empty string.
                leadformListener.onLeadformShown(
                    element.pages.size,
                    nativeAdResponseModel.auctionId,
                    nativeAdResponseModel.productName.orEmpty(),
                )
                // Pages are built on demand by index through the lambda, without any carousel
                // index.
                LeadformViewModel(
                    element,
                    leadformState,
                    leadformListener,
                    leadformInputHandler,
                    testTag = "Leadform container",
                ) { index ->
                    val item = element.pages[index]
                    Pair(buildNativeAdViewModel(item, null), item)
                }
            }
            is NativeAdModel.Image -> {
                // The URL is null when the element has no source; otherwise it is resolved for the
                // current carousel item.
                val imageUrl = element.source?.let { clickUrlResolver.resolveValue(it, valueTypeIdx) }

                ImageViewModel(element, imageUrl, attachAction)
            }
            is NativeAdModel.Video -> {
                // The video source is always the response's VAST tag, whatever the element holds.
                val videoUrl = nativeAdResponseModel.vastTag

                VideoViewModel(
                    element,
                    adResponseListener,
                    videoPlayer,
                    videoUrl,
                    adConfig.adUx.videoAutoPlays,
                    adConfig.adUx.videoStartsMuted,
                    lifecycle,
                )
            }

            is NativeAdModel.Line -> LineViewModel(element)
            is NativeAdModel.Space -> SpaceViewModel(element)
            is NativeAdModel.Label -> {
                // The text is resolved for the current item first, then formatted by the element's
                // own label rules.
                val value =
                    element.formatLabelValue(clickUrlResolver.resolveValue(element.text, valueTypeIdx))

                TextViewModel(element, value)
            }
            is NativeAdModel.RichLabel -> {
                val value =
                    element.formatLabelValue(clickUrlResolver.resolveValue(element.text, valueTypeIdx))

                TextViewModel(element, value)
            }
            is NativeAdModel.VideoPlayPause -> VideoPlayPauseViewModel(element, videoPlayer, "Play/Pause button")
            is NativeAdModel.VideoMute -> VideoMuteViewModel(element, videoPlayer, "Mute/Unmute button")
            is NativeAdModel.VideoCountdown -> VideoCountdownViewModel(element, videoPlayer)
            is NativeAdModel.Button -> {
                // The resolved label is also passed to buttonClick, where it is sent as the event
                // value for leadform clickouts.
                val value = element.label.formatLabelValue(
                    clickUrlResolver.resolveValue(element.label.text, valueTypeIdx),
                )

                ButtonViewModel(element, value, buttonClick(element, value, valueTypeIdx), valueTypeIdx)
            }
            is NativeAdModel.Box -> {
                // Children are built lazily inside the lambda, each paired with the model it came
                // from.
                BoxViewModel(element) {
                    element.children.map { buildNativeAdViewModel(it, valueTypeIdx) to it }
                }
            }
            is NativeAdModel.Row -> {
                RowViewModel(element) {
                    element.children.map { buildNativeAdViewModel(it, valueTypeIdx) to it }
                }
            }
            is NativeAdModel.Column -> {
                ColumnViewModel(element) {
                    element.children.map { buildNativeAdViewModel(it, valueTypeIdx) to it }
                }
            }
            is NativeAdModel.LeadformGoToPage -> {
                val value = element.label.formatLabelValue(
                    clickUrlResolver.resolveValue(element.label.text, valueTypeIdx),
                )

                // The page only changes when the current inputs validate; otherwise the counter
                // keeps its value.
                ButtonViewModel(element, value, clickHandler = {
                    if (leadformInputHandler.validate()) leadformState.counter.intValue = element.page
                }, testTag = "Leadform go to page ${element.page}")
            }
            is NativeAdModel.LeadformClose -> {
                val value = element.label.formatLabelValue(
                    clickUrlResolver.resolveValue(element.label.text, valueTypeIdx),
                )

                // The CLOSE event is sent before the reset, so the listener still sees the
                // filled-in state.
                ButtonViewModel(element, value, clickHandler = {
                    leadformListener.sendEvent(value, LeadformEvent.CLOSE)
                    leadformState.reset()
                }, testTag = "Leadform close",)
            }

            is NativeAdModel.LeadformSubmit -> {
                // The submit is registered with the validator as soon as it is built, before any
                // click.
                leadformInputHandler.addSubmit(element)

                val value = element.label.formatLabelValue(
                    clickUrlResolver.resolveValue(element.label.text, valueTypeIdx),
                )

                ButtonViewModel(element, value, clickHandler = {
                    if (leadformInputHandler.validate()) {
                        // The SUBMIT event is tracked before submitting. If tracking or submitting
                        // throws, SUBMIT_FAILURE is tracked and submitted is set as failed;
                        // validateSubmit shows the submit's message while it is set.
                        try {
                            leadformListener.sendEvent(value, LeadformEvent.SUBMIT)
                            // submitted holds a failure flag: a successful submit stores false and
                            // a failed one true.
                            val submitError = leadformState.submitted
                            val handler = submitHandler

                            // Without a submission endpoint the submission counts as failed.
                            if (handler != null) {
                                // The whole leadform state is serialised and sent together with
                                // the auction id.
                                val params = leadformState.toJson()
                                val success = handler.submit(params, nativeAdResponseModel.auctionId)
                                submitError.value = !success
                            } else {
                                submitError.value = true
                            }
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so the coroutine stops normally instead of
                            // being counted as a failed submission.
                            throw e
                        } catch (e: Exception) {
                            // Any other failure, including one thrown by the SUBMIT event itself,
                            // marks the submission as failed and is tracked separately.
                            leadformState.submitted.value = true
                            leadformListener.sendEvent(value, LeadformEvent.SUBMIT_FAILURE)
                        }
                        // Reached after both success and failure; whether the leadform moves on is
                        // left to validateSubmit.
                        if (leadformInputHandler.validateSubmit()) {
                            // A nextPage of -1 means there is no further page, so the leadform is
                            // hidden instead (the sheet shows while loading).
                            if (element.nextPage != -1) {
                                leadformState.counter.intValue = element.nextPage
                            } else {
                                leadformState.loading.value = false
                            }
                        }
                    }
                }, testTag = "Leadform submit")
            }
            is NativeAdModel.LeadformInput -> {
                // The input is registered for validation; its default value and name seed the
                // field.
                leadformInputHandler.addInput(element)

                LeadformInputViewModel(
                    element,
                    leadformState,
                    leadformInputHandler,
                    element.defaultValue,
                    element.name,
                    testTag = "Leadform input ${element.name}",
                )
            }

            is NativeAdModel.LeadformCheckbox -> {
                // Registered like inputs, with the element's initial checked flag as the starting
                // value.
                leadformInputHandler.addCheckbox(element)

                LeadformCheckboxViewModel(
                    element,
                    leadformState,
                    leadformInputHandler,
                    element.checked,
                    element.name,
                    testTag = "Leadform checkbox ${element.name}",
                )
            }
            is NativeAdModel.ValidationLabel -> ValidationLabelViewModel(element, leadformInputHandler)
            is NativeAdModel.DSA -> {
                // Clicking opens the privacy link only when the response has one; otherwise the
                // click does nothing.
                DsaViewModel(
                    element,
                    clickHandler = {
                        nativeAdResponseModel.privacyLink?.let { dsaUrl ->
                            clickHandler.openUrl(context, dsaUrl, null)
                        }
                    },
                    nativeAdResponseModel.privacyLink,
                    nativeAdResponseModel.dsa,
                ) { buildNativeAdViewModel(element.child, valueTypeIdx) }
            }
        }
    }

    @Suppress("ComplexMethod")
    private fun buttonClick(element: NativeAdModel.Button, value: String, valueTypeIdx: Int?): suspend (Int?) -> Unit {
        return {
            // The action is resolved without the carousel index, unlike the label.
            if (element.action == "none" ||
                clickUrlResolver.resolveValue(element.action).isEmpty()
            ) {
                clickHandler.carouselIndexCallback.invoke(valueTypeIdx)
            } else {
                if (leadgen != null && element.action == "clickUrl") {
                    // The URL is opened first and the CLICKOUT event is sent afterwards.
                    clickHandler.openUrl(context, clickUrlResolver.resolveValue(element.action), null)
                    leadformListener.sendEvent(value, LeadformEvent.CLICKOUT)
                } else {
                    clickHandler.handleClick(
                        context,
                        clickUrlResolver.resolveValue(element.action),
                        null,
                    )
                }
            }
        }
    }

    /**
     * Created once per view and shared by every video view model, including play/pause, mute and
     * countdown.
     */
    private val videoPlayer = VideoState()
    private val carouselState = CarouselState()
    private val leadformState = LeadformState()
    /**
     * The validator wraps the same leadformState that the view models and the click handler use,
     * so registered fields are checked against shared values.
     */
    private val leadformInputHandler = LeadformValidator(leadformState)
    /**
     * Null when there is no leadgen data or it has no submit URL, in which case every submit
     * counts as failed; the leadgen locale is sent as a JSON primitive.
     */
    private var submitHandler = leadgen?.submitUrl?.let {
        SubmissionConnectionManager(
            it,
            output = JsonPrimitive(leadgen.locale),
        )
    }
    private var isCarousel = false
    /**
     * Resolves template values against the response; leadgen values are added to it in init,
     * before anything is built.
     */
    private val clickUrlResolver = NativeAdValueResolver(nativeAdResponseModel)
    private val carouselListener = carouselEventListenerFactory.create(
        nativeAdResponseModel,
        trackingEventsManager,
    )
    private val leadformListener = leadformEventListenerFactory.create(
        leadformState,
        trackingEventsManager,
    )
    /**
     * getClickType runs here, during construction, so it can depend only on constructor
     * properties; the handler shares the carousel listener and leadform state with the view
     * models.
     */
    private val clickHandler = privivanNativeAdClickHandlerFactory.create(
        interactionMode = getClickType(),
        brandDomain = brandDomain,
        nativeAdResponseModel = nativeAdResponseModel,
        mainView = this,
        adResponseListener = adResponseListener,
        adConfig = adConfig,
        carouselEventListener = carouselListener,
        leadformState = leadformState,
    )

    /**
     * A zero delay still queues the measurement on the view's message queue instead of running it
     * inside the caller.
     */
    private var attachAction: () -> Unit = { postDelayed({ measureAndNotify(context) }, 0) }
    /**
     * Null until the first report, so the first attached measurement is always reported.
     */
    private var lastSize: Size? = null

    /**
     * Searches only through Box, Column and Row children; a carousel nested under any other node
     * is not found.
     */
    private fun hasCarousel(nativeAdModel: NativeAdModel): Boolean {
        if (nativeAdModel is NativeAdModel.Carousel) return true

        return when (nativeAdModel) {
            is NativeAdModel.Box -> nativeAdModel.children.any { hasCarousel(it) }
            is NativeAdModel.Column -> nativeAdModel.children.any { hasCarousel(it) }
            is NativeAdModel.Row -> nativeAdModel.children.any { hasCarousel(it) }
            else -> false
        }
    }

    init {
        // Tracking is registered once, when the view is constructed.
        clickHandler.registerTracking()

        leadgen?.let {
            clickUrlResolver.setLeadGenValues(it.values)
            // The leadgen counter sets the starting leadform page before the first composition.
            leadformState.counter.value = it.counter
        }
    }

    private fun measureAndNotify(context: Context) {
        // Measurement is skipped while detached, so no size is reported until the view is in a
        // window.
        if (this.isAttachedToWindow) {
            // Width is fixed to the current measured width and height is left unbounded, so the
            // height reflects the full content.
            measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            )

            val widthInPx = dpPixelConverter.toPx(context, measuredWidth)
            val heightInPx = dpPixelConverter.toPx(context, measuredHeight)

            // Only report a size change to the loaded handler.
            if (lastSize?.width != widthInPx || lastSize?.height != heightInPx) {
                lastSize = Size(widthInPx, heightInPx)
                privivanAdLoadedHandler.showAd(
                    adView = this,
                    adResponseListener = adResponseListener,
                    adWidth = widthInPx,
                    adHeight = heightInPx,
                )
            }
        }
    }

    private fun getClickType(): NativeAdInteractionHandler.InteractionMode {
        // Leadform mode needs both leadgen data and a leadgen template and wins over carousel mode
        // even when the template has a carousel.
        return when {
            leadgen != null && leadgenTemplate != null -> NativeAdInteractionHandler.InteractionMode.LEADFORM

            hasCarousel(template) -> NativeAdInteractionHandler.InteractionMode.CAROUSEL

            else -> NativeAdInteractionHandler.InteractionMode.DEFAULT
        }
    }

    companion object {
        /**
         * Builds the view with no attributes and a zero style by default; the listener and click
         * handler factories always take their defaults here.
         */
        fun create(
            brandDomain: String?,
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            nativeAdResponseModel: NativeAdResponseModel,
            adConfig: PrivivanAdConfig,
            privivanAdLoadedHandler: AdLoadedHandler,
            trackingEventsManager: TrackingEventsManager?,
            adResponseListener: AdListener,
            template: NativeAdModel,
            leadgen: CreativeEnrichmentModel.Leadgen?,
            leadgenTemplate: NativeAdModel?,
            lifecycle: Lifecycle,
            dpPixelConverter: DimensionConverter = DimensionConverterDefaults,
        ): PrivivanNativeAd = PrivivanNativeAd(
            brandDomain = brandDomain,
            context = context,
            attrs = attrs,
            defStyleAttr = defStyleAttr,
            nativeAdResponseModel = nativeAdResponseModel,
            adConfig = adConfig,
            privivanAdLoadedHandler = privivanAdLoadedHandler,
            adResponseListener = adResponseListener,
            trackingEventsManager = trackingEventsManager,
            template = template,
            leadgen = leadgen,
            leadgenTemplate = leadgenTemplate,
            lifecycle = lifecycle,
            dpPixelConverter = dpPixelConverter,
        )
    }
}
