package com.pritefen.profilemenu

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pritefen.R

/** The actions that leave the profile menu (profile_menu_navigation). */
class ProfileMenuFragmentDirections private constructor() {
    companion object {
        fun actionToFeedbackScreen(): NavDirections = ActionOnlyNavDirections(R.id.action_to_feedback_screen)

        fun actionToTermsOfUseFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_terms_of_use_fragment)

        fun actionAppInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_app_info)

        fun actionToReadLaterScreen(): NavDirections = ActionOnlyNavDirections(R.id.action_to_read_later_screen)

        /** The login prompt of the dark mode: its texts and icon, and the list entry of the mode asked for. */
        fun actionToDarkModeLoginDialog(title: Int, icon: Int, description: Int, darkModePreferenceValue: Int): NavDirections =
            object : NavDirections {
                override val actionId: Int = R.id.action_dark_mode_login_dialog
                override val arguments = bundleOf(
                    "title" to title,
                    "icon" to icon,
                    "description" to description,
                    "dark_mode_preference_value" to darkModePreferenceValue
                )
            }
    }
}
