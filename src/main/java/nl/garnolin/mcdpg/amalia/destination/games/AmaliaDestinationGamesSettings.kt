package nl.garnolin.mcdpg.amalia.destination.games

import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationFeedbackLauncher
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * Settings of [AmaliaDestinationGamesModule]: the light and dark themes, and the host app's
 * launchers. A null feedback launcher hides feedback; a null url launcher leaves news items
 * unopenable.
 */
class AmaliaDestinationGamesSettings internal constructor(
    val themes: MCDPGGamesDestinationThemes,
    val feedbackLauncher: MCDPGGamesDestinationFeedbackLauncher?,
    val urlLauncher: MCDPGGamesDestinationUrlLauncher?,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder(private val themes: MCDPGGamesDestinationThemes) {
        private var feedbackLauncher: MCDPGGamesDestinationFeedbackLauncher? = null
        private var urlLauncher: MCDPGGamesDestinationUrlLauncher? = null

        fun setFeedbackLauncher(feedbackLauncher: MCDPGGamesDestinationFeedbackLauncher?) {
            this.feedbackLauncher = feedbackLauncher
        }

        fun setUrlLauncher(urlLauncher: MCDPGGamesDestinationUrlLauncher?) {
            this.urlLauncher = urlLauncher
        }

        fun build(): AmaliaDestinationGamesSettings = AmaliaDestinationGamesSettings(themes, feedbackLauncher, urlLauncher)
    }
}
