/*
 * Hosts the SettingsFooter React Native screen inside a row of a settings list. One ReactRootView
 * is created per preference and started when the preference is attached. It is moved into
 * whichever row view gets bound and unmounted when the preference is detached.
 */
package com.pritefen.settings

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.facebook.react.ReactRootView
import com.pritefen.MainApplication

class ReactRootViewContainerPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    private val rootView: ReactRootView by lazy {
        ReactRootView(context)
    }
    /**
     * Requires the application context to be MainApplication, because the cast throws otherwise.
     */
    private val reactInstanceManager by lazy {
        (context.applicationContext as MainApplication)
            .reactNativeHost
            .reactInstanceManager
    }
    private var viewContainer: ViewGroup? = null

    override fun onAttached() {
        super.onAttached()
        rootView.removeAllViews()
        rootView.id = View.NO_ID
        rootView.startReactApplication(
            reactInstanceManager,
            "SettingsFooter",
            Bundle.EMPTY
        )
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // A rebind can hand over a new row, so the root view is first taken from any other parent,
        // since a view can have only one. It is then added only when the row is empty.
        viewContainer = holder.itemView as ViewGroup
        (rootView.parent as? ViewGroup)?.takeIf { it !== viewContainer }?.removeView(rootView)
        if (viewContainer!!.childCount == 0) viewContainer!!.addView(rootView)
    }

    override fun onDetached() {
        super.onDetached()
        rootView.unmountReactApplication()
        viewContainer?.removeAllViews()
    }

}
