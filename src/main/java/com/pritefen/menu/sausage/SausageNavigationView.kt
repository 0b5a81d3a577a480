/*
 * Bottom navigation view that loads menu_navbar_res when created, uses SausageMenuView for its
 * item views, and offers helpers to show badges and to bind to a NavController.
 */
package com.pritefen.menu.sausage

import com.google.android.material.bottomnavigation.BottomNavigationView
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.google.android.material.navigation.NavigationBarMenuView
import com.pritefen.R
import navbar.NavMenuItem
import androidx.navigation.ui.NavigationUI

class SausageNavigationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.bottomNavigationStyle,
        defStyleRes: Int = R.style.Widget_Design_BottomNavigationView
) : BottomNavigationView(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // Clearing first drops any items already inflated from XML attributes, so only this menu
        // is shown.
        menu.clear()
        // load the navigation bar menu
        inflateMenu(R.menu.menu_navbar_res)
    }

    override fun createNavigationBarMenuView(context: Context): NavigationBarMenuView {
        return SausageMenuView(context)
    }

    fun addBadges(navMenuItems: List<NavMenuItem?>) {
        navMenuItems.forEach { navMenuItem ->
            navMenuItem?.let {
                val itemId = navMenuItem.menuRes
                // Badges are created only once the menu view has a parent; before that every item
                // is skipped. Null entries are also skipped, and each badge gets the alryt color
                // and at most two characters.
                if ((menuView as ViewGroup).parent != null) {
                    getOrCreateBadge(itemId).apply {
                        isVisible = true
                        backgroundColor = ContextCompat.getColor(context, R.color.alryt)
                        maxCharacterCount = 2
                    }
                }
            }
        }
    }

    fun setupWithNavController(navController: NavController) {
        // NavigationUI makes item selection navigate and keeps the checked item in step with the
        // current destination.
        NavigationUI.setupWithNavController(this, navController)
    }

}
