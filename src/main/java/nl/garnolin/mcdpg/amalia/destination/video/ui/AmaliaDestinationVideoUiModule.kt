/*
 * Plugs the video destination into the Amalia module system. The constructor runs the caller's
 * settings lambda on a fresh builder and hands the built settings to the AmaliaModule base. The
 * theme, the destination type and the ad-tracking getter are kept as internal properties.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.destination.video.ui.di.videoDestinationModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import org.koin.core.module.Module

public class AmaliaDestinationVideoUiModule(
    internal val theme: MCDPGVideoDestinationTheme,
    internal val destinationType: MCDPGVideoDestinationType,
    internal val adTrackingPropertiesGetter: () -> MCDPGAdTrackingProperties,
    settingsConfiguration: AmaliaDestinationVideoUiSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaDestinationVideoUiSettings>(
    AmaliaDestinationVideoUiSettings.Builder().apply(settingsConfiguration).build()
) {
    /**
     * The set of Koin modules returned depends on the destination type.
     */
    override fun provideKoinModules(): List<Module> = videoDestinationModules(destinationType)

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        ModuleDependencies.defaultDependencies()

    override fun onRegistered() {
        // No-op
    }

    override fun install(context: Context) {
    }
}
