/*
 * Sends the chosen option back to the previous navigation destination as text, and only for a
 * logged-in user. The injected authenticationService must be set before saveDarkModeSelection
 * runs.
 */
package com.pritefen.settings

import androidx.navigation.fragment.findNavController
import app.settings.views.SettingsDialogFragment
import authentication.AuthenticationService
import com.pritefen.R
import javax.inject.Inject

class DarkModeDialogFragment : SettingsDialogFragment() {
    @Inject
    lateinit var authenticationService: AuthenticationService

    // The braces end the declaration: a name on the next line would name the object.
    companion object {}

    override fun saveDarkModeSelection() {
        if (authenticationService.isLoggedIn()) {
            // Saving selection
            val selectedStringResource =
                arguments?.getInt("dark_mode_preference_value", R.string.dark_mode_system_default) ?: R.string.dark_mode_system_default
            val selectedString = getString(selectedStringResource)
            // The value is stored as text under the same key. With no previous entry, nothing is
            // stored.
            findNavController().previousBackStackEntry?.savedStateHandle?.set("dark_mode_preference_value", selectedString)
        }
    }
}
