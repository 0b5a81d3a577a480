/*
 * Base view for a bottom navigation item that replaces the Material checked styling. A checked
 * item hides its label and shows a larger centered icon, while an unchecked item shows the label
 * under a smaller icon pinned to the top margin. initialize copies the MenuItemImpl state into the
 * view and keeps the item for getItemData and accessibility. Icons are shown as mutated copies,
 * the incoming tint list is ignored and only the active text appearance is applied. Subclasses
 * supply the layout and margin resources.
 */
package com.pritefen.menu.sausage

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import com.google.android.material.navigation.NavigationBarItemView
import com.pritefen.R

abstract class SausageMenuItemView @JvmOverloads constructor(context: Context) : NavigationBarItemView(context) {

    companion object {
        /**
         * The view must sit in a FrameLayout or the cast throws; reassigning the params makes the
         * view request a new layout.
         */
        private fun layoutIcon(view: View, topMargin: Int, gravity: Int) {
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.topMargin = topMargin
            params.gravity = gravity
            view.layoutParams = params
        }
    }

    /**
     * Top margin for the unchecked icon, read once at construction.
     */
    private val defaultMarginTop: Int = resources.getDimensionPixelSize(R.dimen.navigation_bar_item_default_margin)
    /**
     * These views are looked up during construction, so each id must exist in the inflated item
     * layout or the non-null assignment fails.
     */
    private val iconView: ImageView = findViewById(R.id.navigation_bar_item_icon_view)
    private val labelContainer: ViewGroup = findViewById(R.id.navigation_bar_item_labels_group)
    private val labelView: TextView = findViewById(R.id.navigation_bar_item_small_label_view)

    private var itemData: MenuItemImpl? = null
    private var iconDrawable: Drawable? = null

    /**
     * The fixed default text color is set after the title, the title doubles as content
     * description, and hidden items become GONE so they take no room.
     */
    override fun initialize(itemData: MenuItemImpl, menuType: Int) {
        this.itemData = itemData
        setCheckable(itemData.isCheckable)
        setChecked(itemData.isChecked)
        isEnabled = itemData.isEnabled
        setIcon(itemData.icon)
        setTitle(itemData.title)
        setTextColor(ContextCompat.getColor(context, R.color.menu_item_default_color))
        id = itemData.itemId
        contentDescription = itemData.title
        visibility = if (itemData.isVisible) View.VISIBLE else View.GONE
    }

    override fun getItemData(): MenuItemImpl? {
        return itemData
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Replaces any description set by the superclass with the item title, which is null before
        // initialize.
        info.contentDescription = itemData?.title
    }

    override fun setChecked(checked: Boolean) {
        // Pivots at the label's horizontal center and baseline, so any scale applied to it is
        // centered there.
        labelView.pivotX = (labelView.width / 2).toFloat()
        labelView.pivotY = labelView.baseline.toFloat()


        // Checked: label hidden, icon centered with top margin 0 at icon_selected_size; unchecked:
        // label shown, icon top-centered at defaultMarginTop with icon_size.
        if (checked) {
            labelContainer.visibility = View.GONE
            layoutIcon(iconView, 0, Gravity.CENTER)

            setIconSize(resources.getDimensionPixelSize(R.dimen.icon_selected_size))
        } else {
            labelContainer.visibility = View.VISIBLE
            layoutIcon(iconView, defaultMarginTop, Gravity.CENTER_HORIZONTAL or Gravity.TOP)
            setIconSize(resources.getDimensionPixelSize(R.dimen.icon_size))
        }

        // Lets state-list drawables react to the new state; isSelected mirrors checked.
        refreshDrawableState()
        isSelected = checked
    }

    override fun setIcon(icon: Drawable?) {
        // The same instance passed again is a no-op, so the icon is not copied again.
        if (icon === iconDrawable) return

        var drawable = icon
        iconDrawable = icon
        // The original is kept in iconDrawable for that identity check while the view shows a
        // wrapped, mutated copy; a null icon clears the image.
        drawable?.let {
            // copy so the shared drawable state is not mutated
            val tmpDrawable = it.constantState?.newDrawable() ?: it
            drawable = DrawableCompat.wrap(tmpDrawable).mutate()
        }

        iconView.setImageDrawable(drawable)
    }


    override fun setIconSize(iconSize: Int) {
        iconView.updateLayoutParams<FrameLayout.LayoutParams> {
            width = iconSize
            height = iconSize
        }
    }

    override fun setIconTintList(tint: ColorStateList?) {
        // Shouldn't tint the icon.
    }

    override fun setTextAppearanceActive(activeTextAppearance: Int) {
        TextViewCompat.setTextAppearance(labelView, activeTextAppearance)
    }

    override fun setTextAppearanceInactive(inactiveTextAppearance: Int) {
        // The inactive text appearance is not applied.
    }

    override fun setTextColor(color: ColorStateList?) {
        // A null list keeps the current label color.
        if (color != null) {
            labelView.setTextColor(color)
        }
    }

    override fun setTitle(title: CharSequence?) {
        // Every title update also resets the label size to 10 scaled pixels, overriding any size
        // from a text appearance.
        labelView.textSize = 10f
        labelView.text = title
    }

    /**
     * Int overload used by initialize for a resolved color; null is ignored, as in the list
     * version.
     */
    private fun setTextColor(color: Int?) {
        if (color != null) {
            labelView.setTextColor(color)
        }
    }

}
