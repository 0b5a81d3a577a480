/*
 * Configures podcast UI settings. It registers the optional podcast features, sets the title and
 * body fonts from font resources, and sets the toolbar text, the toolbar image and the premium
 * label icons.
 */
package com.pritefen.mcdpg

import android.content.Context
import com.pritefen.R
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiSettings
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

internal class PodcastUiSettingsConfigurator(
    private val context: Context,
    private val favouritePodcastsEnabled: Boolean
) : (AmaliaDestinationPodcastUiSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaDestinationPodcastUiSettings.Builder) {
        // A new PodcastFeaturesConfigurator carries the favourites flag; its remote config check
        // happens only when that configurator is itself invoked.
        builder.features(PodcastFeaturesConfigurator(favouritePodcastsEnabled))
        builder.setTitleFont(font = AmaliaModuleSettingsFont.Resource(R.font.static_sofiasans_condensed_semibold))
        builder.setBodyFont(font = AmaliaModuleSettingsFont.Resource(R.font.static_sofiasans_regular))
        // The title is resolved through the stored context when invoke runs, not at construction.
        builder.setToolbarText(context.getString(R.string.podcast_toolbar_title))
        builder.setToolbarImage(2131231041)
        // The inline and list premium labels use the same icon id, which the video theme in
        // MCDPGSetup also uses.
        builder.setPremiumLabelInline(premiumIcon = 2131231132)
        builder.setPremiumLabelList(premiumIcon = 2131231132)
    }
}
