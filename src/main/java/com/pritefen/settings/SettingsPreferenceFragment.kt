/*
 * Builds the settings screen from an XML preference resource and wires each entry to its action:
 * starting another activity, navigating in the navigation graph, or changing the app's night mode.
 * Remote config flags, login state and notification state decide which entries are visible, once,
 * when the preferences are created. A change to the dark-mode list goes through applyDarkMode,
 * which either applies the mode and recreates the activity, or opens a login dialog and rejects
 * the change. onCreate logs a screen event and enables the up button, and onResume sets the action
 * bar title.
 */
package com.pritefen.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import analytics.Analytics
import auth.AuthRepository
import be.pellatix.android.news.mobilead.R
import app.remoteconfig.RemoteConfigUtils
import com.pritefen.extension.isEnabled
import com.pritefen.profilemenu.ProfileMenuActivity
import utils.DeviceIdProvider

class SettingsPreferenceFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_preference, rootKey)
        // Both flags are read once here, and the login flag is captured by the listener below, so
        // a later remote config change only applies when the preferences are created again.
        val isDarkModeWithLoginEnabled = RemoteConfigUtils.getBoolean("FEATURE_DARK_MODE_WITH_LOGIN", "disabled")
        val isDarkModeEnabled = RemoteConfigUtils.getBoolean("FEATURE_DARK_MODE", "enabled")

        // Hides the whole dark mode category, list included, when the dark mode flag is off.
        findPreference<PreferenceCategory>(getString(R.string.key_dark_mode_preference_category))?.isVisible =
            isDarkModeEnabled
        // The listener returns applyDarkMode's result: false leaves the list on its previous
        // value, and true lets the preference library store newValue.
        findPreference<ListPreference>(getString(R.string.key_dark_mode_list_preference))
            ?.setOnPreferenceChangeListener { preference, newValue ->
                when (newValue) {
                    // newValue is compared with string resources, so the list's entry values must
                    // match them; any value other than the on or automatic one, including an
                    // unexpected one, takes the off branch.
                    getString(R.string.dark_mode_on) -> {
                        applyDarkMode(
                            MODE_NIGHT_YES,
                            R.string.dark_mode_on,
                            isDarkModeWithLoginEnabled
                        )
                    }
                    getString(R.string.dark_mode_automatic) -> {
                        applyDarkMode(
                            MODE_NIGHT_FOLLOW_SYSTEM,
                            R.string.dark_mode_automatic,
                            isDarkModeWithLoginEnabled
                        )
                    }
                    else -> {
                        applyDarkMode(
                            MODE_NIGHT_NO,
                            R.string.dark_mode_off,
                            isDarkModeWithLoginEnabled
                        )
                    }
                }
            }
        // This entry and the terms-of-use entry start an activity only while the fragment is
        // attached to one, and always return true to mark the click as handled.
        findPreference<Preference>(getString(R.string.key_privacy_preference))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                activity?.let {
                    it.startActivity(ProfileMenuActivity.createTermsIntent(it))
                }
                true
            }
        findPreference<Preference>(getString(R.string.key_term_of_use))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                activity?.let {
                    it.startActivity(TermOfUseActivity.buildIntent(requireContext()))
                }
                true
            }
        findPreference<Preference>(getString(R.string.key_app_info))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                findNavController().navigate(R.id.action_app_info, null)
                true
            }
        findPreference<Preference>(getString(R.string.key_contact_info))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                ContactInfoActivity.launch(requireContext())
                true
            }
        // Shown only when DeviceIdProvider reports notifications as enabled for this context.
        findPreference<PreferenceCategory>(getString(R.string.key_push_preference_category))
            ?.isVisible = DeviceIdProvider.areNotificationsEnabled(requireContext())
        findPreference<Preference>(getString(R.string.key_push_notifications))?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                findNavController().navigate(R.id.action_push_settings, null)
                true
            }
        findPreference<Preference>(getString(R.string.key_goal_alert))?.let {
            it.isVisible = "enabled".isEnabled()
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigate(R.id.goal_alert_competitions, null)
                true
            }
        }
        findPreference<Preference>(getString(R.string.key_manage_followables))?.let {
            // Requires a logged-in user as well as the second condition; the click listener is
            // attached either way.
            it.isVisible = AuthRepository.isLoggedIn() && "disabled".isEnabled()
            it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                findNavController().navigate(R.id.action_manage_followables, null)
                true
            }
        }
    }

    /**
     * Returns whether the list should keep the new value. Example: login is required, the user is
     * logged out and picks automatic, so the dialog gets MODE_NIGHT_FOLLOW_SYSTEM and the
     * automatic text id, and false is returned. Picking off never needs a login.
     */
    private fun applyDarkMode(nightMode: Int, textId: Int, isDarkModeWithLoginEnabled: Boolean): Boolean {
        // When dark mode requires a login, a logged-out user is asked to log in before it can be switched on
        if (isDarkModeWithLoginEnabled && !AuthRepository.isLoggedIn() && nightMode != MODE_NIGHT_NO) {
            findNavController().navigate(
                R.id.action_dark_mode_login_dialog, bundleOf(
                    "description" to R.string.dark_mode_dialog_description,
                    "title" to R.string.dark_mode_title,
                    "icon" to R.drawable.ic_baseline_wb_sunny_24,
                    "dark_mode_state" to nightMode,
                    "dark_mode_preference_value" to textId
                )
            )
            return false
        } else {
            // Sets the process-wide default night mode, then recreates the hosting activity so its
            // views are built again with the new theme.
            AppCompatDelegate.setDefaultNightMode(nightMode)
            (activity as AppCompatActivity).recreate()
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreenInfo()
        // Needed so onOptionsItemSelected receives the up button click.
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes the hosting activity instead of popping the navigation back stack; the
            // item is still passed to super.
            android.R.id.home -> activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.settings)
    }

    /**
     * Sends a fixed screen_info event, once per fragment creation, from onCreate.
     */
    private fun logScreenInfo() {
        Analytics.Tracker.logEvent(
            name = "screen_info",
            parameters = bundleOf(
                "page_type" to "other",
                "page_screen_name" to "instellingen",
                "page_navpath" to "|instellingen|",
                "page_category" to "instellingen"
            )
        )
    }
}
