package app.popup

/**
 * A sequence of popup steps, shown in list order.
 */
sealed class OnboardingFlow(val steps: List<PopupStep>) {

    /**
     * The default onboarding flow of three popup steps.
     */
    class DefaultOnboardingFlow : OnboardingFlow(
        listOf(
            PopupStep(
                titleResId = R.string.konso_popup_title,
                messageResId = R.string.konso_popup_message,
                imageResId = R.drawable.kongo_konso,
                buttonTextResId = R.string.konso_popup_button
            ),
            PopupStep(
                titleResId = R.string.popup_new_search_downloads_title,
                messageResId = R.string.popup_new_search_downloads_message,
                imageResId = R.drawable.kengo_0,
                buttonTextResId = R.string.popup_new_search_downloads_button
            ),
            PopupStep(
                titleResId = R.string.popup_wallpaper_title,
                messageResId = R.string.popup_wallpaper_message,
                imageResId = R.drawable.kengo_1,
                buttonTextResId = R.string.popup_wallpaper_button
            )
        )
    )
}
