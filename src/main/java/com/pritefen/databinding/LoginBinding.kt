/*
 * Binds the login layout's toolbar and web view container by id; the layout is inflated with no
 * parent, so the caller must place root in a view itself.
 */
package com.pritefen.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.pritefen.R

/** View binding of layout/login. */
class LoginBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val webViewContainer: FrameLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): LoginBinding {
            // With a null parent, the layout's root parameters are not applied.
            val root = inflater.inflate(R.layout.login, null, false)
            return LoginBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.web_view_container)
            )
        }
    }
}
