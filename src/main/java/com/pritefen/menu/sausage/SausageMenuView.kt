package com.pritefen.menu.sausage

import com.google.android.material.bottomnavigation.BottomNavigationMenuView as a_2
import android.content.Context
import com.google.android.material.navigation.NavigationBarItemView

class SausageMenuView(context: Context) : a_2(context) {

    /**
     * Every item in this menu view is a SausageMenuItem.
     */
    override fun createNavigationBarItemView(context: Context): NavigationBarItemView {
        return SausageMenuItem(context)
    }
}
