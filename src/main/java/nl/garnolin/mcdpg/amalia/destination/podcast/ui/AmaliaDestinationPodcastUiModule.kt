/*
 * Wires the podcast destination UI into the module system: the constructor builds its settings,
 * then the module hands out its Koin modules and declares which other modules it depends on.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import android.content.Context
import dependencies.CommonModuleDependencies
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.di.getDestinationPodcastUiModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import org.koin.core.module.Module
import kotlin.reflect.KClass

/**
 * The settings are built once, here: a Builder seeded with the background colour as primary, the
 * accent colour as secondary and the navigator, then the caller's configuration block, then build.
 */
class AmaliaDestinationPodcastUiModule(
    backgroundColor: AmaliaModuleSettingsColor,
    accentColor: AmaliaModuleSettingsColor,
    podcastNavigator: MCDPGPodcastDestinationNavigator,
    settingsConfiguration: AmaliaDestinationPodcastUiSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaDestinationPodcastUiSettings>(
    settings = AmaliaDestinationPodcastUiSettings.Builder(backgroundColor, accentColor, podcastNavigator)
        .apply(settingsConfiguration)
        .build(),
) {
    /**
     * Installation and registration do no work here.
     */
    override fun install(context: Context) {
    }
    override fun onRegistered() {
    }

    override fun provideKoinModules(): List<Module> = getDestinationPodcastUiModules()
    /**
     * The dependencies are exactly the common set, with no podcast-specific additions.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        CommonModuleDependencies.getCommonModuleDependencies()
}
