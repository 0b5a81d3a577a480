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
import nl.pellatix.followables.model.Style
import nl.pellatix.followables.model.Texts
import java.util.concurrent.Executors

/**
 * The follow-topics widget of an article: loads the backend's index for the article, its stylesheet and
 * its followables, and shows each followable as a button that follows or unfollows it. A reader who is
 * not logged in is sent to the login (onLoginSelect); the manage button raises onShowManageFollowables.
 */
class FollowablesView(context: Context) : LinearLayout(context) {
    private val executor = Executors.newSingleThreadExecutor()
    private val mainThread = Handler(Looper.getMainLooper())

    init {
        orientation = VERTICAL
    }

    fun setDetails(followableId: String, entityId: String, styleId: String, userId: String?, email: String?, token: String?, themeMode: ThemeMode) {
        val api = ApiClient(context, token)
        executor.execute {
            val loaded = runCatching {
                val index = api.get(api.url("followables", "articleId" to followableId, "uniqueId" to entityId,
                    "styleId" to styleId, "userId" to userId, "email" to email), Index::class.java)
                val style = index.links.stylesheet?.let { api.get(it.href, Style::class.java) } ?: Style.DEFAULT
                Triple(index, style, api.get(index.links.followables.href, FollowableList::class.java).followables)
            }
            mainThread.post {
                removeAllViews()
                loaded.onSuccess { (index, style, followables) ->
                    visibility = if (index.showWidget) View.VISIBLE else View.GONE
                    show(index.texts ?: Texts.default, style, followables, userId != null, themeMode, api)
                }.onFailure {
                    addView(text(Texts.default.errorInitialization, Style.DEFAULT.errorView, themeMode))
                }
            }
        }
    }

    private fun show(texts: Texts, style: Style, followables: List<Followable>, loggedIn: Boolean, themeMode: ThemeMode, api: ApiClient) {
        addView(text(texts.heading, style.newsletterHeading, themeMode))
        addView(text(texts.subheading, style.newsletterSubHeading, themeMode))
        addView(text(texts.description, style.newsletterDescription, themeMode))
        val error = text("", style.errorView, themeMode).apply { visibility = View.GONE }
        followables.forEach { followable ->
            val button = text(followable.text, null, themeMode)
            var current = followable
            fun paint() {
                button.isSelected = current.following
                paint(button, if (current.following) style.followableSelected else style.followable, themeMode)
            }
            paint()
            button.setOnClickListener {
                if (!loggedIn) return@setOnClickListener sendEvent("onLoginSelect")
                val follow = !current.following
                executor.execute {
                    val changed = runCatching { api.send(current.action, follow, Followable::class.java) }
                    mainThread.post {
                        changed.onSuccess { current = it; error.visibility = View.GONE; paint() }.onFailure {
                            error.text = if (follow) texts.errorFollowing else texts.errorUnfollowing
                            error.visibility = View.VISIBLE
                        }
                    }
                }
            }
            addView(button)
        }
        addView(error)
        addView(text(texts.manageFollowables, style.manageFollowables, themeMode).apply {
            setOnClickListener { sendEvent("onShowManageFollowables") }
        })
    }

    private fun text(value: String, style: TextStyle?, themeMode: ThemeMode) = TextView(context).apply {
        text = value
        style?.color?.let { setTextColor(color(it, themeMode)) }
        style?.fontSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
    }

    private fun paint(button: TextView, style: FollowableStyle, themeMode: ThemeMode) {
        style.color?.let { button.setTextColor(color(it, themeMode)) }
        style.fontSize?.let { button.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        style.padding?.let { button.setPadding(it.left, it.top, it.right, it.bottom) }
        button.background = GradientDrawable().apply {
            setColor(style.backgroundColor?.let { color(it, themeMode) } ?: Color.TRANSPARENT)
            style.borderColor?.let { setStroke(2, color(it, themeMode)) }
        }
    }

    private fun color(style: ColorStyle, themeMode: ThemeMode): Int {
        val dark = when (themeMode) {
            ThemeMode.DARK -> true
            ThemeMode.LIGHT -> false
            ThemeMode.AUTOMATIC -> resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        return Color.parseColor(if (dark) style.dark else style.light)
    }

    private fun sendEvent(name: String) =
        (context as ReactContext).getJSModule(RCTEventEmitter::class.java).receiveEvent(id, name, null)
}
