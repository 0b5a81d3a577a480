/*
 * Builds an ad slot: a ConstraintLayout that inflates a title, a state label and an anchor from
 * its binding, then styles itself from theme attributes. The init block picks a theme with
 * createThemedContext and applies the background, padding, label texts and starting visibility
 * from it. A caller inserts the ad with addAdView, then switches between showAd and
 * showStateLabel. removeAd clears the slot and hides it. The ad property finds the ad by its child
 * position, so it depends on the index addAdView uses.
 */
package app.adview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.x_2
import app.adview.databinding.AdContainerBinding
import app.ads.AdAttrs
import app.ads.AdDefaults
import app.ads.AdIds
import app.ads.AdStrings

class AdContainerView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), x_2 {
    val ad: View?
        get() {
            // Returns a view only when there are exactly four children, and takes the one at index
            // 3, where addAdView inserts it. Before insertion, or after removeAd, it is null.
            return if(childCount == 4) getChildAt(3) else null
        }
    val binding : AdContainerBinding
    lateinit var titleTextView : TextView
    lateinit var stateLabelTextView : TextView

    init {
        contentDescription = "Ad Container"
        val themedContext = createThemedContext(context)
        // Inflating with the themed context makes the inflated views use the chosen theme. Passing
        // this as the parent attaches them as children.
        binding = AdContainerBinding.inflate(LayoutInflater.from(themedContext), this)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        id = AdIds.adContainer
        // The lateinit views are assigned here, before setStateLabelText and setTitleText read
        // them.
        titleTextView = binding.title
        stateLabelTextView = binding.stateLabel
        setBackgroundWithColorDefault(context, themedContext)
        setPaddingFromThemeAttribute(themedContext)
        setStateLabelText(context)
        setVisibilityFromThemeAttribute(themedContext)
        setTitleText(themedContext)
    }
    fun addAdView(ad: View) {
        ad.id = AdIds.adView
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.e = LayoutParams.PARENT_ID
        layoutParams.h = LayoutParams.PARENT_ID
        layoutParams.j = binding.adAnchor.id
        layoutParams.l = LayoutParams.PARENT_ID
        layoutParams.b0 = true
        // Index 3 puts the ad right after the inflated children, which is where the ad getter
        // looks for it.
        addView(ad, 3, layoutParams)
    }
    fun removeAd() {
        // This also removes the inflated children, so ad returns null afterwards.
        removeAllViews()
        visibility = View.GONE
    }
    fun showAd() {
        ad?.visibility = VISIBLE
        visibility = VISIBLE
        stateLabelTextView.visibility = INVISIBLE
    }
    /**
     * The container's own visibility is not changed here, so if it is GONE the label stays hidden.
     */
    fun showStateLabel() {
        ad?.visibility = INVISIBLE
        stateLabelTextView.visibility = VISIBLE
        stateLabelTextView.text = stateLabelTextView.context.getText(AdStrings.preformat_loading_ad)
    }
    companion object Factory {
        fun create(context: Context): AdContainerView =
            AdContainerView(context)
        private fun createThemedContext(context: Context) : Context {
            // resolveAttribute returns false when the theme has no adTheme. Otherwise the resolved
            // data is used as the theme resource id for the wrapper.
            val color = run {
                val attrValue = TypedValue()
                // Falls back to the default theme when the attribute cannot be resolved.
                if (context.theme.resolveAttribute(
                        AdAttrs.adTheme,
                        attrValue,
                        true
                    )
                ) attrValue.data else AdDefaults.defaultTheme
            }
            return ContextThemeWrapper(context, color)
        }
    }

    private fun setBackgroundWithColorDefault(context: Context, themedContext: Context) {
        val attrValue =
            themedContext.theme.resolveThemeAttributeOrDefault(AdAttrs.adBackground)
        // Color types carry the ARGB value in data. Any other type is treated as a reference whose
        // resourceId names a drawable.
        if(attrValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && attrValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
            setBackgroundColor(attrValue.data)
        else
            setBackground(ContextCompat.getDrawable(context, attrValue.resourceId))
    }

    private fun setPaddingFromThemeAttribute(themedContext: Context) {
        val attrValue =
            themedContext.theme.resolveThemeAttributeOrDefault(AdAttrs.adPaddingHorizontal)
        // The value from adPaddingHorizontal is applied to left and right, and the value from
        // adPaddingVertical to top and bottom.
        val paddingVertical =
            if(attrValue.resourceId == 0) {
                // A resourceId of 0 means the dimension was given inline, so the packed data is
                // converted using the display metrics. For example, 8dp at density 2 gives 16
                // pixels.
                TypedValue.complexToDimensionPixelSize(attrValue.data,
                    themedContext.resources.displayMetrics)
            }
            else {
                themedContext.resources.getDimensionPixelSize(attrValue.resourceId)
            }
        val attrValue2 =
            themedContext.theme.resolveThemeAttributeOrDefault(
                AdAttrs.adPaddingVertical)
        val paddingHorizontal =
            if(attrValue2.resourceId == 0) {
                TypedValue.complexToDimensionPixelSize(attrValue2.data,
                    themedContext.resources.displayMetrics)
            }
            else {
                themedContext.resources.getDimensionPixelSize(attrValue2.resourceId)
            }
        setPadding(paddingVertical, paddingHorizontal, paddingVertical, paddingHorizontal)
    }

    private fun setStateLabelText(context: Context) {
        stateLabelTextView.text = context.getText(AdStrings.preformat_loading_ad_hint)
    }
    private fun setTitleText(context: Context) {
        titleTextView.text = context.getText(AdStrings.preformat_ad_label)
    }
    private fun setVisibilityFromThemeAttribute(themedContext: Context) {
        // The attribute's integer is used directly as the visibility, so it must hold
        // View.VISIBLE, INVISIBLE or GONE.
        visibility =
            themedContext.theme.resolveThemeAttributeOrDefault(AdAttrs.adVisibility).data
    }

}
