/*
 * Registers RecommendationsView with React Native as the native component "RecommendationsWidget",
 * with one new view per instance. JavaScript passes a "recommendation" map prop, which the manager
 * checks before forwarding only the brand id and parsed theme to the view. Two direct events are
 * declared for JS handler props of the same names.
 */
package nl.pellatix.recommendations.wrapper

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import nl.pellatix.recommendations.model.RecommendationsTheme
import nl.pellatix.recommendations.widget.RecommendationsView
import java.util.Locale

class RecommendationsViewManager : ViewGroupManager<RecommendationsView>() {
    override fun getName(): String {
        return "RecommendationsWidget"
    }

    /**
     * Each event name maps to its registrationName, the JS prop that React Native calls when that
     * event is dispatched for this view.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put("onShowArticleDetail",
                MapBuilder.of("registrationName", "onShowArticleDetail"))
            .put("onShowPreferences",
                MapBuilder.of("registrationName", "onShowPreferences"))
            .build()
    }

    /**
     * A null map, or a null userId or brandId, returns early and leaves the view's current
     * recommendation untouched.
     */
    @ReactProp(name="recommendation")
    fun setRecommendationsDetails(view: RecommendationsView, recommendationsDetails: ReadableMap?) {
        if (recommendationsDetails === null) {
            return
        }

        // A user id is required, but only the brand and theme are passed on to the view
        if (recommendationsDetails.getString("userId") == null) {
            return
        }
        val brandId = recommendationsDetails.getString("brandId") ?: return
        // Locale.ROOT uppercasing turns "automatic" into AUTOMATIC on any device locale; a null
        // theme falls back to AUTOMATIC.
        val theme = recommendationsDetails.getString("theme")?.uppercase(Locale.ROOT)?.let { RecommendationsTheme.valueOf(it) } ?: RecommendationsTheme.AUTOMATIC

        view.setRecommendation(brandId, theme)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): RecommendationsView {
        return RecommendationsView(reactContext)
    }
}
