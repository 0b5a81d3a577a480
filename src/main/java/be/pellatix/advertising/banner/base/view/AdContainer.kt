/*
 * A ConstraintLayout that frames an ad with a title and a state label. It wraps its context in a
 * theme taken from the adContainerTheme attribute, or a default style, and inflates its binding
 * with that theme. The constructor then reads background, padding and visibility from theme
 * attributes. addAdView inserts the ad as the fourth child below an anchor view, and the ad getter
 * finds it only when there are exactly four children. showAd and showError switch between the ad
 * and the label, and hide removes every child, after which ad is null.
 */
package be.pellatix.advertising.banner.base.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import be.pellatix.advertising.banner.base.R
import databinding.AdContainerBinding
import androidx.core.content.ContextCompat

class AdContainer(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {
    val binding: AdContainerBinding

    // The ad view is the fourth child, placed after the container's own views.
    val ad: View?
        get() = if (childCount == 4) getChildAt(3) else null

    lateinit var titleTextView: TextView
    lateinit var stateLabelTextView: TextView

    init {
        minHeight = context.resources.getDimensionPixelSize(R.dimen.loading_container_default_height)
        contentDescription = "Ad Container"
        val themedContext = context.themeContext
        // The two-argument inflate puts the binding's views into this container, so they come
        // before any ad view.
        binding = AdContainerBinding.inflate(LayoutInflater.from(themedContext), this)

        // Full width and content height; a parent that adds this view with its own params replaces
        // these.
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        id = R.id.adContainer

        this.titleTextView = binding.adContainerTitleTextView
        this.stateLabelTextView = binding.adContainerLabelTextView

        // The attribute is read through the themed context, while ContextCompat.getDrawable receives the original
        // context.
        context.applyBackground(themedContext)
        applyPadding(themedContext)
        applyLoadingLabel(context)
        applyVisibility(themedContext)
        applyTitle(themedContext)
    }

    internal fun addAdView(ad: View) {
        ad.id = R.id.adContainerAd
        // MATCH_CONSTRAINT height combined with the top and bottom constraints below makes the ad
        // fill the space between the anchor's bottom and the container's bottom.
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )
        layoutParams.apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = binding.adContainerAnchor.id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // Index 3 makes the ad the fourth child that the ad getter expects; ViewGroup throws
        // IndexOutOfBoundsException if fewer than three children exist.
        addView(ad, 3, layoutParams)
    }

    internal fun hide() {
        // This also removes the title, label and anchor views, not only the ad.
        removeAllViews()
        visibility = GONE
    }

    internal fun showAd() {
        ad?.visibility = VISIBLE
        visibility = VISIBLE
        // INVISIBLE, unlike GONE, keeps the label's space in the layout.
        stateLabelTextView.visibility = INVISIBLE
    }

    internal fun showError() {
        // The ad keeps its layout space, so the container does not collapse while the error label
        // shows.
        ad?.visibility = INVISIBLE
        stateLabelTextView.apply {
            visibility = VISIBLE
            text = context.getText(R.string.loading_container_error_label_text)
        }
    }

    private fun Context.applyBackground(themedContext: Context) {
        val value = TypedValue().apply {
            themedContext.theme.resolveAttribute(R.attr.adContainerBackground, this, true)
        }
        // Any color-typed value is used as a solid color. Any other type passes value.resourceId to
        // ContextCompat.getDrawable.
        if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            setBackgroundColor(value.data)
        } else {
            background = ContextCompat.getDrawable(this, value.resourceId)
        }
    }

    private fun applyPadding(themedContext: Context) {
        val horizontalPaddingValue = TypedValue().apply {
            themedContext.theme.resolveAttribute(R.attr.adContainerPaddingHorizontal, this, true)
        }
        val horizontal = themedContext.resolveDimension(horizontalPaddingValue)
        val verticalPaddingValue = TypedValue().apply {
            themedContext.theme.resolveAttribute(R.attr.adContainerPaddingVertical, this, true)
        }
        val vertical = themedContext.resolveDimension(verticalPaddingValue)
        setPadding(horizontal, vertical, horizontal, vertical)
    }

    private fun applyVisibility(themedContext: Context) {
        val value = TypedValue().apply {
            themedContext.theme.resolveAttribute(R.attr.adContainerVisibility, this, true)
        }
        // The raw data is assigned without a check, so the attribute must hold View's VISIBLE,
        // INVISIBLE or GONE value; an unresolved attribute leaves data 0, which is VISIBLE.
        visibility = value.data
    }

    private fun applyLoadingLabel(context: Context) {
        stateLabelTextView.text = context.getText(R.string.loading_container_loading_label_text)
    }

    private fun applyTitle(context: Context) {
        titleTextView.text = context.getText(R.string.loading_container_title)
    }

    /**
     * ID_NULL means the theme held an inline dimension, which is converted with the display
     * metrics; for example, 8dp at density 2.0 gives 16 px. Otherwise the referenced dimen
     * resource is read.
     */
    private fun Context.resolveDimension(value: TypedValue) =
        if (value.resourceId == Resources.ID_NULL) {
            val metrics = this.resources.displayMetrics
            TypedValue.complexToDimensionPixelSize(value.data, metrics)
        } else {
            this.resources.getDimensionPixelSize(value.resourceId)
        }

    private val Context.themeContext: Context
        get() {
            val value = TypedValue()
            // When the attribute resolves, its data is used as the style resource id for the
            // wrapper.
            val style = if (theme.resolveAttribute(R.attr.adContainerTheme, value, true)) value.data
            else R.style.Theme_Target_AdContainer
            return ContextThemeWrapper(this, style)
        }

    companion object {
        fun create(context: Context): AdContainer = AdContainer(context)
    }
}
