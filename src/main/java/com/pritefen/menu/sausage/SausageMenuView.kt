/*
 * Bottom navigation menu view that builds each item as a SausageMenuItem, so every tab gets its
 * click tracking and layout.
 */
package com.pritefen.menu.sausage

import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import android.content.Context
import com.google.android.material.navigation.NavigationBarItemView

class SausageMenuView(context: Context) : BottomNavigationMenuView(context) {

    override fun createNavigationBarItemView(context: Context): NavigationBarItemView {
        return SausageMenuItem(context)
    }
}
