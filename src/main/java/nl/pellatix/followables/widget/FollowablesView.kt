/*
 * Each load runs its network calls on one background thread and posts the result to the main
 * thread, where the view removes all its children and rebuilds them, so a later setDetails or
 * setUp replaces the earlier views once it finishes. The widget and the manage page share the same
 * pieces: text makes a styled TextView, followButton makes a button whose own copy of its
 * followable is swapped for the backend's answer after each click, and color picks a ColorStyle's
 * light or dark value. Follow errors go into one shared, initially hidden text view placed under
 * the buttons.
 */
package nl.pellatix.followables.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.model.Followable
import nl.pellatix.core.model.FollowableStyle
import nl.pellatix.core.network.ApiClient
import nl.pellatix.core.style.ThemeMode
import nl.pellatix.core.style.Style as TextStyle
import nl.pellatix.followables.model.FollowableList
import nl.pellatix.followables.model.Index
import nl.pellatix.followables.model.ManageFollowablesPageStyle
import nl.pellatix.followables.model.Style
import nl.pellatix.followables.model.Texts
import java.util.concurrent.Executors

/**
 * The follow-topics widget of an article: loads the backend's index for the article, its stylesheet and
 * its followables, and shows each followable as a button that follows or unfollows it. A reader who is
 * not logged in is sent to the login (onLoginSelect); the manage button raises onShowManageFollowables.
 * Set up with [setUp], it is the manage page instead: the followables that the reader follows.
 */
class FollowablesView(context: Context) : LinearLayout(context) {
    /**
     * A single thread runs both the loads and the follow calls, one at a time in the order they
     * were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Views are only touched here; every result from the executor is posted to this handler.
     */
    private val mainThread = Handler(Looper.getMainLooper())

    init {
        orientation = VERTICAL
    }

    /**
     * followableId is sent as articleId and entityId as uniqueId; a null userId or email is left
     * out of the query by ApiClient.url, and a null userId also makes the buttons ask for login.
     */
    fun setDetails(followableId: String, entityId: String, styleId: String, userId: String?, email: String?, token: String?, themeMode: ThemeMode) {
        val api = ApiClient(context, token)
        executor.execute {
            val loaded = runCatching {
                val index = api.get(api.url("followables", "articleId" to followableId, "uniqueId" to entityId,
                    "styleId" to styleId, "userId" to userId, "email" to email), Index::class.java)
                // A missing stylesheet link gives Style.DEFAULT, but a stylesheet request that
                // fails makes the whole load fail.
                val style = index.links.stylesheet?.let { api.get(it.href, Style::class.java) } ?: Style.DEFAULT
                // The index, style and followables are fetched in sequence; an exception from any
                // of them makes loaded a failure, so only the error is shown.
                Triple(index, style, api.get(index.links.followables.href, FollowableList::class.java).followables)
            }
            mainThread.post {
                removeAllViews()
                loaded.onSuccess { (index, style, followables) ->
                    visibility = if (index.showWidget) View.VISIBLE else View.GONE
                    show(index.texts ?: Texts.default, style, followables, userId != null, themeMode, api)
                }.onFailure {
                    // On failure only the initialization error is shown, in the default error
                    // style; visibility is left as it was.
                    addView(text(Texts.default.errorInitialization, Style.DEFAULT.errorView, themeMode))
                }
            }
        }
    }

    /**
     * The manage page of the reader (the device [deviceId] of the brand [brand], and the user
     * [userId] when logged in): the page's heading, then each followable that the reader follows as
     * a button that unfollows it (and follows it again), or the empty description when there is
     * none. Without the backend it says that the page is unavailable.
     */
    fun setUp(deviceId: String, brand: String, userId: String?, token: String?, themeMode: ThemeMode) {
        val api = ApiClient(context, token)
        executor.execute {
            val loaded = runCatching {
                // Unlike setDetails, the query carries the device and brand instead of an article;
                // userId is dropped when null.
                val index = api.get(api.url("followables", "uniqueId" to deviceId, "brand" to brand, "userId" to userId), Index::class.java)
                // With no manage stylesheet link the default page style is used, and a failing
                // stylesheet request fails the load.
                val style = index.links.manageStylesheet?.let { api.get(it.href, ManageFollowablesPageStyle::class.java) }
                    ?: ManageFollowablesPageStyle.defaultStyle
                // The followables come from the following link, so the page lists only what the
                // reader follows.
                Triple(index.texts ?: Texts.default, style, api.get(index.links.following.href, FollowableList::class.java).followables)
            }
            mainThread.post {
                removeAllViews()
                loaded.onSuccess { (texts, style, followables) ->
                    showManagePage(texts, style, followables, themeMode, api)
                }.onFailure {
                    // Any failure shows only the unavailable description, in the default
                    // empty-description style.
                    addView(text(Texts.default.manageFollowablesUnavailableDescription, ManageFollowablesPageStyle.defaultStyle.emptyDescription, themeMode))
                }
            }
        }
    }

    /**
     * Each style field that is null in the loaded style takes the default style's field; the
     * default's followable styles are read with !!, so they must be present there.
     */
    private fun showManagePage(texts: Texts, style: ManageFollowablesPageStyle, followables: List<Followable>, themeMode: ThemeMode, api: ApiClient) {
        val defaults = ManageFollowablesPageStyle.defaultStyle
        addView(text(texts.manageFollowablesHeading, style.header ?: defaults.header, themeMode))
        // With no followables only the heading and the empty description are shown, and no error
        // view is added.
        if (followables.isEmpty()) {
            addView(text(texts.manageFollowablesEmptyDescription, style.emptyDescription ?: defaults.emptyDescription, themeMode))
            return
        }
        val error = text("", style.emptyDescription ?: defaults.emptyDescription, themeMode).apply { visibility = View.GONE }
        // loggedIn is passed as true, so every button on this page sends follow calls instead of
        // raising onLoginSelect.
        followables.forEach { followable ->
            addView(followButton(followable, style.followable ?: defaults.followable!!,
                style.followableSelected ?: defaults.followableSelected!!, true, texts, error, themeMode, api))
        }
        addView(error)
    }

    private fun show(texts: Texts, style: Style, followables: List<Followable>, loggedIn: Boolean, themeMode: ThemeMode, api: ApiClient) {
        // Children in order: heading, subheading, description, one button per followable, the
        // shared error view, then the manage link.
        addView(text(texts.heading, style.newsletterHeading, themeMode))
        addView(text(texts.subheading, style.newsletterSubHeading, themeMode))
        addView(text(texts.description, style.newsletterDescription, themeMode))
        val error = text("", style.errorView, themeMode).apply { visibility = View.GONE }
        followables.forEach { followable ->
            addView(followButton(followable, style.followable, style.followableSelected, loggedIn, texts, error, themeMode, api))
        }
        addView(error)
        // Tapping the manage link raises onShowManageFollowables with no payload.
        addView(text(texts.manageFollowables, style.manageFollowables, themeMode).apply {
            setOnClickListener { sendEvent("onShowManageFollowables") }
        })
    }

    /** A button that follows or unfollows [followable]; a reader who is not logged in is sent to the login. */
    private fun followButton(followable: Followable, unselected: FollowableStyle, selected: FollowableStyle, loggedIn: Boolean,
                             texts: Texts, error: TextView, themeMode: ThemeMode, api: ApiClient): TextView {
        // Created with no text style; paint then sets its look from the followable style.
        val button = text(followable.text, null, themeMode)
        // Replaced by the document that each successful send returns, so the next click toggles
        // from the backend's answer.
        var current = followable
        fun paint() {
            button.isSelected = current.following
            paint(button, if (current.following) selected else unselected, themeMode)
        }
        paint()
        button.setOnClickListener {
            // Without a login the click only raises onLoginSelect and sends nothing.
            if (!loggedIn) return@setOnClickListener sendEvent("onLoginSelect")
            // Computed on the main thread before the task is queued; for example, an item already
            // followed gives follow false, which sends DELETE.
            val follow = !current.following
            executor.execute {
                val changed = runCatching { api.send(current.action, follow, Followable::class.java) }
                mainThread.post {
                    // Success hides any error shown before, including one from another button,
                    // since the error view is shared.
                    changed.onSuccess { current = it; error.visibility = View.GONE; paint() }.onFailure {
                        // follow tells which call failed: true shows the following error, false
                        // the unfollowing error.
                        error.text = if (follow) texts.errorFollowing else texts.errorUnfollowing
                        error.visibility = View.VISIBLE
                    }
                }
            }
        }
        return button
    }

    /**
     * With a null style or unset fields the TextView keeps its defaults; fontSize is taken as sp,
     * so 16 gives 16 sp.
     */
    private fun text(value: String, style: TextStyle?, themeMode: ThemeMode) = TextView(context).apply {
        text = value
        style?.color?.let { setTextColor(color(it, themeMode)) }
        style?.fontSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
    }

    private fun paint(button: TextView, style: FollowableStyle, themeMode: ThemeMode) {
        style.color?.let { button.setTextColor(color(it, themeMode)) }
        style.fontSize?.let { button.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        // The four padding values go straight to setPadding, which takes pixels.
        style.padding?.let { button.setPadding(it.left, it.top, it.right, it.bottom) }
        button.background = GradientDrawable().apply {
            // Without a background color the background is transparent; a border color adds a
            // stroke 2 pixels wide.
            setColor(style.backgroundColor?.let { color(it, themeMode) } ?: Color.TRANSPARENT)
            style.borderColor?.let { setStroke(2, color(it, themeMode)) }
        }
    }

    private fun color(style: ColorStyle, themeMode: ThemeMode): Int {
        val dark = when (themeMode) {
            ThemeMode.DARK -> true
            ThemeMode.LIGHT -> false
            // AUTOMATIC reads the night bits of the current configuration: UI_MODE_NIGHT_YES picks
            // the dark value, and any other value picks the light one.
            ThemeMode.AUTOMATIC -> resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return Color.parseColor(if (dark) style.dark else style.light)
    }

    /**
     * The context must be a ReactContext, or the cast throws ClassCastException; the event goes to
     * this view's id with no payload.
     */
    private fun sendEvent(name: String) =
        (context as ReactContext).getJSModule(RCTEventEmitter::class.java).receiveEvent(id, name, null)
}
