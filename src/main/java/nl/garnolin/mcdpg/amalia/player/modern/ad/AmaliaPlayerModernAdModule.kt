package nl.garnolin.mcdpg.amalia.player.modern.ad

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.modern.ad.di.playerModernAdModules
import nl.garnolin.mcdpg.amalia.player.modern.ad.settings.AdSettingsProvider
import org.koin.core.module.Module

/**
 * The [AmaliaPlayerModernAdModule] class that takes a set of settings and provides the necessary
 * dependencies and configurations for ad playback.
 *
 * This class extends [AmaliaModule] and implements [AmaliaKoinComponent], allowing it to integrate with the
 * Amalia framework and manage dependencies through Koin.
 *
 * @constructor Creates the Amalia Player Ad module with the [AmaliaPlayerModernAdSettings] built by the given settings builder.
 */
@Suppress("EmptyClassBlock")
public class AmaliaPlayerModernAdModule(
    settingsBuilder: AmaliaPlayerModernAdSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaPlayerModernAdSettings>(
        settings = AmaliaPlayerModernAdSettings.Builder().apply(settingsBuilder).build(),
    ),
    AmaliaKoinComponent {
    /**
     * Provides the required Koin modules for this Amalia module.
     *
     * @return A list of [Module] instances that contain the necessary dependency injection definitions for ad playback.
     */
    override fun provideKoinModules(): List<Module> = playerModernAdModules

    /**
     * Returns a set of dependencies that this module requires on other AmaliaModules.
     *
     * @return A set of required AmaliaModules.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.required()

    /**
     * Called after the module has been installed and set up. This method is used to initialize components
     * such as the [AdSettingsProvider].
     */
    override fun onInstallationCompleted() {
        // Koin's get throws when no definition is registered. AdSettingsProvider must therefore
        // come from the modules returned by provideKoinModules, or from another installed module,
        // by the time installation completes. Resolving it here, rather than in install or
        // onRegistered, depends on those definitions already being loaded. Each installation that
        // reaches this point calls init once.
        getKoin().get<AdSettingsProvider>().init()
    }

    /**
     * Install the module.
     */
    override fun install(context: Context) {
        // Nothing to do here yet
    }

    /**
     * Called when the module is registered.
     */
    override fun onRegistered() {
        // Nothing to do here yet
    }
}
