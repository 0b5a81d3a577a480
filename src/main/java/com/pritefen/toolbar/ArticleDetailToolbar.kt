/*
 * An article screen's toolbar that inflates a menu of login, read-later and share actions. Taps go
 * to analytics and then to the profile screen, a caller-supplied callback or a share chooser. The
 * toolbar and the status bar are restyled for premium, regio or default articles. The stored share
 * intent and the login state together decide whether share shows. Attaching to a window refreshes
 * that state, and detaching drops the intent, so callers must set it again after reattaching.
 */
package com.pritefen.toolbar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import analytics2.AnalyticsService2
import app.remoteconfig.RemoteConfigUtils
import com.pritefen.extension.getAppComponent
import com.pritefen.extension.isEnabled
import com.pritefen.profilemenu.ProfileMenuActivity
import sharing.ShareTracker

class ArticleDetailToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : androidx.appcompat.widget.Toolbar(context, attrs) {

    /**
     * Set only by setShareIntent. It feeds both the chooser and the share visibility rule, and
     * onDetachedFromWindow clears it.
     */
    private var shareIntent: Intent? = null
    /**
     * When this is null, a read-later tap is still tracked but does nothing else.
     */
    private var readLaterListener: (() -> Unit)? = null


    /**
     * Runs once, after the superclass constructor, so the menu exists before any style or login
     * update touches its items.
     */
    init {
        setupMenu()
    }

    private fun setupMenu() {
        inflateMenu(R.menu.toolbar_article_detail_menu)
        setupMenuListeners()
        hideReadLaterIfDisabled()
    }

    private fun setupMenuListeners() {
         // One listener instance serves both the toolbar menu and the login action view. Returning
         // true marks the tap as handled, and false lets unknown items fall through.
         val menuItemClickListener = androidx.appcompat.widget.Toolbar.OnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.loginButton -> {
                    trackClick("loginButton")
                    openProfileMenu()
                    true
                }
                R.id.readLaterButton -> {
                    trackClick("read_later")
                    readLaterListener?.invoke()
                    true
                }
                R.id.shareButton -> {
                    // Tracks only the share text before the first blank line, so "Title\n\nlink"
                    // is tracked as "Title". Without an intent or text it is "".
                    val parsed = shareIntent?.getStringExtra(Intent.EXTRA_TEXT)?.substringBefore("\n\n") ?: ""
                    ShareTracker.trackShare("top share icon", parsed)
                    launchShareChooser()
                    true
                }
                else -> false
            }
        }

        // A menu item with an action view does not report its clicks through the menu listener, so
        // the login view's clicks are forwarded to it by hand.
        val loginItem = menu.findItem(R.id.loginButton)
        loginItem?.actionView?.setOnClickListener {
            menuItemClickListener.onMenuItemClick(loginItem)
        }

        setOnMenuItemClickListener(menuItemClickListener)
    }

    private fun openProfileMenu() {
        ProfileMenuActivity.Companion.start(context)
    }

    private fun setLogoVisible(visible: Boolean) {
        findViewById<AppCompatImageView>(R.id.logo)?.isVisible = visible
    }

    private fun setSeparatorVisible(visible: Boolean) {
        findViewById<View>(R.id.toolbar_separator)?.isVisible = visible
    }

    private fun trackClick(header: String) {
        AnalyticsService2.track(
            "clicks", hashMapOf(
                "header" to header
            )
        )
    }

    private fun setShareIcon(iconResId: Int) {
        menu?.findItem(R.id.shareButton)?.setIcon(iconResId)
    }

    private fun updateLoginVisibility(isLoggedIn: Boolean) {
        // Shown only when the "enabled" check passes and the user is logged out.
        menu?.findItem(R.id.loginButton)?.isVisible = "enabled".isEnabled() && !isLoggedIn
    }

     private fun tintMenuItem(menuItem: MenuItem?, tintColor: Int) {
         menuItem?.run {
             // On O and later the item's tint list is set. Older versions mutate the icon first,
             // so the tint doesn't leak into other users of the same drawable.
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                 iconTintList = resources.getColorStateList(tintColor, context.theme)
             } else {
                 val itemIcon: Drawable? = icon
                 itemIcon?.mutate()
                 itemIcon?.setTint(resources.getColor(tintColor, context.theme))
             }
         }
    }

    /**
     * Does nothing unless the context is an Activity. A true darkText requests a light status bar
     * appearance with dark icons.
     */
    private fun setStatusBarStyle(colorRes: Int, darkText: Boolean) {
        (context as? Activity)?.window?.let { window ->
            window.statusBarColor = ContextCompat.getColor(context, colorRes)
            WindowCompat.getInsetsController(window, this).isAppearanceLightStatusBars = darkText
        }
    }

    fun setReadLaterIcon(savedForReadLater: Boolean) {
        val drawableVal = if (savedForReadLater) R.drawable.ic_heart_fill else R.drawable.ic_heart
        menu?.findItem(R.id.readLaterButton)?.icon =
            ResourcesCompat.getDrawable(resources, drawableVal, context.theme)
    }

    private fun hideReadLaterIfDisabled() {
        // Hidden only when both flags are off. Nothing in this class shows the item again.
        if (RemoteConfigUtils.getBoolean("FEATURE_READ_LATER_WITH_LOGIN", "enabled").not()
            && RemoteConfigUtils.getBoolean("FEATURE_READ_LATER", "enabled").not()
        ) {
            menu.findItem(R.id.readLaterButton).isVisible = false
        }
    }

    private fun updateShareVisibility(isLoggedIn: Boolean) {
        // Forced visible when the "enabled" check fails. Otherwise it needs a login and an intent,
        // so logging in without an intent keeps it hidden.
        menu?.findItem(R.id.shareButton)?.isVisible =
            !"enabled".isEnabled() || (isLoggedIn && shareIntent != null)
    }

    private fun launchShareChooser() {
        shareIntent?.let { intent ->
            context.startActivity(
                Intent.createChooser(
                    intent,
                    intent.getStringExtra(Intent.EXTRA_TITLE)
                )
            )
        }
    }

    /**
     * Premium takes precedence, so isPremium = true with isRegio = true still gets the premium
     * style.
     */
    fun applyStyle(isRegio: Boolean, isPremium: Boolean, sectionTitle: String?) {
        when {
            isPremium -> applyPremiumStyle()
            isRegio -> applyRegioStyle(sectionTitle)
            else -> applyDefaultStyle()
        }
    }

    private fun applyPremiumStyle() {
        navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_white, context.theme)
        setBackgroundColor(resources.getColor(R.color.black900, context.theme))
        setStatusBarStyle(R.color.black900, resources.getBoolean(R.bool.is_dark_theme))
        // This goes through the overridden setTitle, which clears tvTitle and hides the logo.
        title = null
        setTitleTextColor(resources.getColor(R.color.premium_title_text, context.theme))
        findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(resources.getColor(R.color.premium_title_text, context.theme))
        tintMenuItem(menu?.findItem(R.id.readLaterButton), R.color.premium_icon_tint)
        tintMenuItem(menu?.findItem(R.id.shareButton), R.color.premium_icon_tint)
        setShareIcon(R.drawable.ic_share_copy)
        setupMenuListeners()
        setLogoVisible(false)
        setSeparatorVisible(true)
    }

    private fun applyRegioStyle(sectionTitle: String?) {
        // The base style runs first, so the regio background and the title/logo choice below
        // override what it set.
        applyBaseStyle()
        setBackgroundColor(resources.getColor(R.color.regio_article_detail, context.theme))
        setStatusBarStyle(R.color.regio_article_detail, false)
        // A blank or null section title keeps the logo. A real title replaces it, because setTitle
        // hides the logo.
        if (!sectionTitle.isNullOrBlank()) title = sectionTitle else setLogoVisible(true)
    }

    private fun applyDefaultStyle() {
        setBackgroundColor(resources.getColor(R.color.white, context.theme))
        setStatusBarStyle(R.color.white, true)
        applyBaseStyle()
    }

    private fun applyBaseStyle() {
        navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back, context.theme)
        setTitleTextColor(resources.getColor(R.color.primaryText, context.theme))
        findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(resources.getColor(R.color.primaryText, context.theme))
        tintMenuItem(menu?.findItem(R.id.readLaterButton), R.color.primaryText)
        tintMenuItem(menu?.findItem(R.id.shareButton), R.color.primaryText)
        setShareIcon(R.drawable.ic_share_toolbar)
        setupMenuListeners()
        setSeparatorVisible(false)
        setLogoVisible(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A missing app component counts as logged out.
        updateLoginState(context.getAppComponent()?.isLoggedIn() == true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shareIntent = null
    }

    fun updateLoginState(isLoggedIn: Boolean) {
        updateLoginVisibility(isLoggedIn)
        updateShareVisibility(isLoggedIn)
    }

    fun setOnReadLaterTapListener(toggleReadLater: () -> Unit) {
        readLaterListener = toggleReadLater
    }



    fun setShareIntent(intent: Intent) {
        shareIntent = intent
        // The intent is also attached to the menu item itself.
        menu?.findItem(R.id.shareButton)?.intent = intent
        updateShareVisibility(context.getAppComponent()?.isLoggedIn() == true)
    }

    /**
     * The title is drawn in the custom tvTitle view, while the built-in title stays empty and the
     * logo is hidden so the two never show together.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(null)
        setLogoVisible(false)
        findViewById<AppCompatTextView>(R.id.tvTitle).apply {
            text = title
            isVisible = true
        }
    }

}
