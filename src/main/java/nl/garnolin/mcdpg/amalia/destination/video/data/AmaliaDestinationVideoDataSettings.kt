package nl.garnolin.mcdpg.amalia.destination.video.data

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * Settings of the video destination's data module: whether the reader is logged in, asked each time
 * it is needed (a logged-out reader is not logged in).
 */
public class AmaliaDestinationVideoDataSettings internal constructor(
    public val isUserLoggedIn: () -> Boolean,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        private var isUserLoggedIn: () -> Boolean = { false }

        public fun setUserLoggedIn(isUserLoggedIn: () -> Boolean) {
            this.isUserLoggedIn = isUserLoggedIn
        }

        public fun build(): AmaliaDestinationVideoDataSettings = AmaliaDestinationVideoDataSettings(isUserLoggedIn)
    }
}
