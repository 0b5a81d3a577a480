/*
 * Bundles the games player module's settings: a Builder takes the required themes up front and,
 * optionally, a feedback launcher, and build() turns both into the settings object. The settings
 * constructor is internal, so code outside the module makes settings only through the Builder.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.MCDPGGamesDestinationPlayerFeedbackLauncher
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.MCDPGGameDestinationPlayerThemesData
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * Settings of [AmaliaDestinationGamesPlayerModule]: the player's themes and the host app's feedback
 * launcher (null hides feedback in the player).
 */
class AmaliaDestinationGamesPlayerSettings internal constructor(
    val themeData: MCDPGGameDestinationPlayerThemesData,
    val feedbackLauncher: MCDPGGamesDestinationPlayerFeedbackLauncher?,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder(private val themeData: MCDPGGameDestinationPlayerThemesData) {
        /**
         * Stays null until setFeedbackLauncher is called, so a builder that never sets it builds
         * settings without a launcher.
         */
        private var feedbackLauncher: MCDPGGamesDestinationPlayerFeedbackLauncher? = null

        /**
         * Passing null clears any launcher set before; the last call before build() wins.
         */
        fun setFeedbackLauncher(feedbackLauncher: MCDPGGamesDestinationPlayerFeedbackLauncher?) {
            this.feedbackLauncher = feedbackLauncher
        }

        /**
         * Each call makes a new settings object from the builder's current values, so setter calls
         * after it do not reach settings already built.
         */
        fun build(): AmaliaDestinationGamesPlayerSettings = AmaliaDestinationGamesPlayerSettings(themeData, feedbackLauncher)
    }
}
