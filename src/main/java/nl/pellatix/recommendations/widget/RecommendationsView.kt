/*
 * setRecommendation loads on one background thread and hands the outcome to the main thread, which
 * clears all children and, when something loaded, rebuilds them through show. The load yields null
 * when the backend turns the widget off, and fails when the brand is unknown or a required request
 * fails; either way the view is gone. Before showing, each recommendation teaser gets its matching
 * brand from the brands list attached. Click handlers raise React events through sendEvent, and a
 * teaser's event is sent serialized as JSON.
 */
package nl.pellatix.recommendations.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.squareup.moshi.Moshi
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.model.Event
import nl.pellatix.core.model.EventInfo
import nl.pellatix.core.model.EventPayload
import nl.pellatix.core.network.ApiClient
import nl.pellatix.core.style.Style as TextStyle
import nl.pellatix.recommendations.model.BrandsList
import nl.pellatix.recommendations.model.ForYouBlock
import nl.pellatix.recommendations.model.Index
import nl.pellatix.recommendations.model.PromotionSwimlane
import nl.pellatix.recommendations.model.RecommendationSwimlane
import nl.pellatix.recommendations.model.RecommendationsTheme
import nl.pellatix.recommendations.model.Style
import nl.pellatix.recommendations.service.BrandNotFoundException
import java.util.concurrent.Executors

/**
 * The "for you" recommendations widget of a brand: loads the backend's index, stylesheet, brands and
 * swimlanes, and shows the block's header, each recommendation lane with its teasers and the promotion
 * lane. A teaser raises onShowArticleDetail with its event, the promotion's button onShowPreferences.
 * The widget stays hidden when the backend turns it off or does not know the brand.
 */
class RecommendationsView(context: Context) : LinearLayout(context) {
    /**
     * Loads for this view run one after another on this single thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainThread = Handler(Looper.getMainLooper())
    /**
     * A plain Moshi instance that turns a teaser's Event into the JSON string sent to JavaScript.
     */
    private val eventAdapter = Moshi.Builder().build().adapter(Event::class.java)

    init {
        orientation = VERTICAL
    }

    /**
     * No token is passed, so these requests carry no Authorization header.
     */
    fun setRecommendation(brandId: String, theme: RecommendationsTheme) {
        val api = ApiClient(context)
        executor.execute {
            val loaded = runCatching {
                val index = api.get(api.url("recommendations", "brandId" to brandId), Index::class.java)
                // A turned-off widget ends the load with null rather than an error; show is then
                // skipped and the view is gone.
                if (!index.showWidget) return@runCatching null
                val brands = api.get(index.links.brands.href, BrandsList::class.java).brands
                // A brand missing from the brands list throws, which makes the whole load fail and
                // hides the view.
                if (brands.none { it.id == brandId }) throw BrandNotFoundException()
                // Only the stylesheet has its own fallback: any failure fetching it gives
                // Style.default, while the index, brands and swimlanes must all succeed.
                val style = runCatching { api.get(index.links.stylesheet.href, Style::class.java) }.getOrDefault(Style.default)
                val block = api.get(index.links.swimlanes.href, ForYouBlock::class.java)
                // Null swimlanes count as none; promotion lanes and lanes of any other kind pass
                // through unchanged.
                val swimlanes = block.swimlanes.orEmpty().map { lane ->
                    if (lane is RecommendationSwimlane) {
                        // brandInfo is the brand whose id equals the teaser's brand, or null when
                        // none matches; for example, a teaser of brand b2 with brands b1 and b2
                        // gets b2's entry.
                        lane.copy(teasers = lane.teasers.map { teaser -> teaser.copy(brandInfo = brands.find { it.id == teaser.brand }) })
                    } else lane
                }
                style to block.copy(swimlanes = swimlanes)
            }
            mainThread.post {
                removeAllViews()
                // Both a failure and a turned-off widget give null here.
                val shown = loaded.getOrNull()
                visibility = if (shown == null) View.GONE else View.VISIBLE
                if (shown != null) show(shown.first, shown.second, theme)
            }
        }
    }

    private fun show(style: Style, block: ForYouBlock, theme: RecommendationsTheme) {
        // The header is optional; when present it also gets the heading style's background color
        // and padding.
        block.header?.let { header ->
            addView(text(header.text, style.forYouHeading, theme).apply {
                setBackgroundColor(color(style.forYouHeading.backgroundColor, theme))
                style.forYouHeading.padding.let { setPadding(it.left, it.top, it.right, it.bottom) }
            })
        }
        // A separator is added after each lane of either kind, so three lanes give three
        // separators.
        block.swimlanes.orEmpty().forEach { lane ->
            when (lane) {
                is RecommendationSwimlane -> {
                    // The lane header is HTML; its links are drawn in the heading style's
                    // hyperlink color.
                    addView(text(Html.fromHtml(lane.header.text, Html.FROM_HTML_MODE_COMPACT), style.recommendationsHeading, theme).apply {
                        setLinkTextColor(color(style.recommendationsHeading.hyperlinkColor, theme))
                    })
                    lane.teasers.forEach { teaser ->
                        addView(LinearLayout(context).apply {
                            orientation = VERTICAL
                            addView(text(teaser.brandName, style.teaserBrand, theme))
                            addView(text(teaser.hl1, style.teaserHeading, theme))
                            setOnClickListener {
                                // The event's info carries the teaser's context and the type
                                // article, and its payload the brand and short id.
                                val event = Event(EventInfo(teaser.context, "article"), EventPayload(teaser.brand, teaser.shortId))
                                // The event goes to JavaScript as one JSON string under the key
                                // event.
                                sendEvent("onShowArticleDetail", Arguments.createMap().apply { putString("event", eventAdapter.toJson(event)) })
                            }
                        })
                    }
                }
                is PromotionSwimlane -> {
                    addView(text(lane.heading.text, style.recommendationsHeading, theme))
                    addView(text(lane.intro.text, style.teaserHeading, theme))
                    // The promotion's followables are shown only as text, with no follow action;
                    // null counts as none.
                    lane.followables.orEmpty().forEach { addView(text(it.text, style.teaserBrand, theme)) }
                    addView(text(lane.button.text, style.teaserBrand, theme).apply {
                        // The promotion button raises onShowPreferences with no payload.
                        setOnClickListener { sendEvent("onShowPreferences", null) }
                    })
                }
            }
            addView(View(context).apply {
                setBackgroundColor(color(style.separator.backgroundColor, theme))
                // Full width and 1 pixel high.
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1)
            })
        }
    }

    /**
     * Here the style itself is required; only its color and font size may be unset.
     */
    private fun text(value: CharSequence, style: TextStyle, theme: RecommendationsTheme) = TextView(context).apply {
        text = value
        style.color?.let { setTextColor(color(it, theme)) }
        style.fontSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
    }

    /**
     * DARK and LIGHT fix the choice; AUTOMATIC picks the dark value only when the configuration's
     * night bits equal UI_MODE_NIGHT_YES.
     */
    private fun color(style: ColorStyle, theme: RecommendationsTheme): Int {
        val dark = when (theme) {
            RecommendationsTheme.DARK -> true
            RecommendationsTheme.LIGHT -> false
            RecommendationsTheme.AUTOMATIC -> resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        return Color.parseColor(if (dark) style.dark else style.light)
    }

    /**
     * The context is cast to ReactContext, so the view must be created with one; the event goes to
     * this view's id.
     */
    private fun sendEvent(name: String, payload: WritableMap?) =
        (context as ReactContext).getJSModule(RCTEventEmitter::class.java).receiveEvent(id, name, payload)
}
