/*
 * Exposes FollowablesView to React Native as "FollowablesWidget". The manager creates the view and
 * leaves child layout to it. It also declares two direct events for JavaScript and turns the
 * "followable" prop map into a single setDetails call.
 */
package nl.pellatix.followables.wrapper

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import nl.pellatix.core.style.ThemeMode
import java.util.Locale
import nl.pellatix.followables.widget.FollowablesView

@Suppress("unused")
class FollowablesViewManager : ViewGroupManager<FollowablesView>() {

    override fun getName() = "FollowablesWidget"
    /**
     * Returning true tells React Native to leave the layout of children to FollowablesView itself.
     */
    override fun needsCustomLayoutForChildren() = true

    /**
     * Each native event name is mapped to the JavaScript prop that receives it, here the same
     * name.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> =
        MapBuilder.builder<String, Any>()
            .put("onLoginSelect", MapBuilder.of("registrationName", "onLoginSelect"))
            .put("onShowManageFollowables", MapBuilder.of("registrationName", "onShowManageFollowables"))
            .build()

    @ReactProp(name = "followable")
    fun setFollowableDetails(view: FollowablesView, readableMap: ReadableMap?) {
        // A null map, or a null articleId, styleId or uniqueId, returns early and leaves the
        // view's earlier details in place; userId, email and jwtToken may be null.
        if (readableMap == null) return
        val followableId = readableMap.getString("articleId") ?: return

        val userId = readableMap.getString("userId")
        val styleId = readableMap.getString("styleId") ?: return
        // An empty email is passed on as null, just like a missing one.
        val email = readableMap.getString("email").takeIf { !it.isNullOrEmpty() }
        val token = readableMap.getString("jwtToken")
        val entityId = readableMap.getString("uniqueId") ?: return
        // Any casing is accepted because the value is uppercased in the root locale before
        // valueOf, which throws for names outside ThemeMode; an absent theme falls back to
        // AUTOMATIC.
        val themeMode = readableMap.getString("theme")?.uppercase(Locale.ROOT)?.let(ThemeMode::valueOf)

        view.setDetails(followableId, entityId, styleId, userId, email, token, themeMode ?: ThemeMode.AUTOMATIC)
    }

    override fun createViewInstance(context: ThemedReactContext) = FollowablesView(context)

}
