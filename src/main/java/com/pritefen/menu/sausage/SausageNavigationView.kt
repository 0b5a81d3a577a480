package com.pritefen.menu.sausage

import Z7.b_2
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.google.android.material.navigation.NavigationBarMenuView
import com.pritefen.R
import navbar.NavMenuItem
import v3.f_2

class SausageNavigationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.bottomNavigationStyle,
        defStyleRes: Int = R.style.Widget_Design_BottomNavigationView
) : b_2(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // Clear any existing items first so loading the navbar menu does not leave them alongside
        // the new ones.
        menu.clear()
        // load the navigation bar menu
        e(R.menu.menu_navbar_res)
    }

    override fun c(context: Context): NavigationBarMenuView {
        // Supplies the custom menu view, whose items are SausageMenuItem instances.
        return SausageMenuView(context)
    }

    fun addBadges(navMenuItems: List<NavMenuItem?>) {
        navMenuItems.forEach { navMenuItem ->
            navMenuItem?.let {
                val itemId = navMenuItem.menuRes
                // A badge is set only once the menu view has a parent; otherwise the item gets no
                // badge.
                if ((menuView as ViewGroup).parent != null) {
                    d(itemId).apply {
                        S(true)
                        O(ContextCompat.getColor(context, R.color.alryt))
                        P(2)
                    }
                }
            }
        }
    }

    fun setupWithNavController(navController: NavController) {
        f_2.g(this, navController)
    }

}
