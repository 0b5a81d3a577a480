/*
 * Shows the login-request popup on the region selection screen and reports what the user does with
 * it to analytics. Opening the popup logs a popup_show event, and each button press logs a
 * popup_action event tagged with the pressed button's label. The base popup supplies the binding,
 * and this class recolors it once the view exists. Each click handler tracks first and then hands
 * control to the base popup.
 */
package com.pritefen.region

import analytics2.AnalyticsService2
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.pritefen.R
import app.di2.RequestLoginPopupFragment

class RegionRequestLoginFragment : RequestLoginPopupFragment() {

    /**
     * The payload repeats the screen_name and pop-up_text values sent by popup_show, so the two
     * events can be matched; action holds the localized label of the pressed button.
     */
    private fun trackPopupAction(action: String) {
        AnalyticsService2.track(
            "popup_action",
            hashMapOf<String, Any?>(
                "screen_name" to "region_select",
                "pop-up_text" to getString(R.string.favorite_authentication_popup_lead),
                "action" to action,
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs in onCreate, so it is logged each time the fragment is created, not each time
        // its view is rebuilt.
        AnalyticsService2.track(
            "popup_show",
            hashMapOf<String, Any?>(
                "screen_name" to "region_select",
                "pop-up_text" to getString(R.string.favorite_authentication_popup_lead),
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.icon.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorKubusBackground
            )
        )
        binding.actionButton.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            R.color.colorKubusBackground
        )
        binding.closeButton.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorKubusText
            )
        )
    }

    override fun onLoginClick(view: View) {
        val action = getString(R.string.sign_in)
        trackPopupAction(action)

        dismiss()
        super.onLoginClick(view)
    }

    override fun onCloseClick(view: View) {
        val action = getString(R.string.favorite_authentication_popup_decline_title)
        trackPopupAction(action)

        super.onCloseClick(view)
    }

    /**
     * The body is left empty so that the base popup's reaction to a returning login does not run
     * for this popup.
     */
    override fun onLoginReturned() {
        // Do nothing
    }
}
