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
                title = R.string.konso_popup_title,
                subTitle = R.string.konso_popup_message,
                image = R.drawable.kongo_konso,
                buttonText = R.string.konso_popup_button
            ),
            PopupStep(
                title = R.string.popup_new_search_downloads_title,
                subTitle = R.string.popup_new_search_downloads_message,
                image = R.drawable.kengo_0,
                buttonText = R.string.popup_new_search_downloads_button
            ),
            PopupStep(
                title = R.string.popup_wallpaper_title,
                subTitle = R.string.popup_wallpaper_message,
                image = R.drawable.kengo_1,
                buttonText = R.string.popup_wallpaper_button
            )
        )
    )
}
