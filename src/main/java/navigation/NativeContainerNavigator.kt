package navigation

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.di2.DeepLinkHandler
import com.pritefen.MainTab

/**
 * Opens, for the React Native screens, what the native app shows: a local news article goes to the
 * activity's deep-link handling, with the section's name as the screen's title. A native container
 * (a fragment) stands over the activity's content under its class's simple name, which closes it.
 */
object NativeContainerNavigator {

    fun openLocalNewsArticle(activity: Activity?, url: String, sectionName: String) {
        val handler = activity as? DeepLinkHandler ?: return
        activity.runOnUiThread { handler.handleDeepLink(Uri.parse(url), sectionName) }
    }

    /** Shows [fragment] over [activity]: a dialog as a dialog, any other on top of the content. */
    fun open(activity: Activity?, fragment: Fragment) {
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        val tag = fragment.javaClass.simpleName
        if (fragment is DialogFragment) {
            fragment.show(manager, tag)
        } else {
            manager.beginTransaction().add(android.R.id.content, fragment, tag).addToBackStack(tag).commit()
        }
    }

    /** Closes the container shown under [tag]; nothing happens when none is shown. */
    fun close(activity: Activity?, tag: String) {
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        activity.runOnUiThread {
            when (val fragment = manager.findFragmentByTag(tag)) {
                is DialogFragment -> fragment.dismiss()
                null -> Unit
                else -> manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /** Closes the container on top. */
    fun dismiss(activity: Activity?) {
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        activity.runOnUiThread { manager.popBackStack() }
    }

    /** The menu is the main screen's super-menu tab. */
    fun openMenu(activity: Activity?) {
        val handler = activity as? DeepLinkHandler ?: return
        activity.runOnUiThread { handler.openIndex(MainTab.SUPER_MENU, hashMapOf()) }
    }
}
