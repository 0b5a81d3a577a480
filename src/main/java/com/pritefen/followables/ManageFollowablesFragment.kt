/*
 * Shows a FollowablesView in a fragment, with an up button in the action bar. onViewCreated
 * configures the view from the device id, the user's subject, the access token and the current
 * theme. onResume sets the title, and onDestroyView sends a followables_state_updated event.
 */
package com.pritefen.followables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import be.pellatix.android.news.mobilead.R
import nl.pellatix.followables.widget.FollowablesView
import events.DeepLinkRouter
import utils.DeviceIdProvider
import auth.AuthRepository
import app.theming.ThemeManager
import nl.pellatix.core.style.ThemeMode

class ManageFollowablesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This assumes a non-null container, and the double-bang throws if the fragment is added
        // without one.
        return FollowablesView(container!!.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call is needed for onOptionsItemSelected to receive taps on the home button.
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        val deviceId = DeviceIdProvider.getDeviceId(requireContext())
        val authSession = AuthRepository
        // userId is null when getUserInfo returns null, and the view is still set up. It gets the
        // fixed value "ad" and a dark or light mode chosen from ThemeManager.
        val userId = authSession.getUserInfo()?.sub
        val appAccessToken = authSession.getAccessToken()

        (view as FollowablesView).setUp(deviceId, "ad", userId, appAccessToken, ThemeManager.isDarkModeEnabled().let { isDark ->
            if (isDark) ThemeMode.DARK else ThemeMode.LIGHT
        })
    }

    override fun onDestroyView() {
        // Signal that the followables state may have changed
        val deepLinkRouter = DeepLinkRouter()
        deepLinkRouter.sendEvent("followables_state_updated")
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A tap on the up arrow is handled as a back press, and the item is still passed to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The title is set on every resume, so it comes back when the user returns to this fragment.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.subjects)

    }
}
