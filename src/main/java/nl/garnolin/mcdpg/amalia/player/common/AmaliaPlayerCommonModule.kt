package nl.garnolin.mcdpg.amalia.player.common

import android.content.Context
import dependencies.ModuleDependencies as DefaultModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.common.di.playerCommonModules
import org.koin.core.module.Module

/**
 * A class representing the common module for the Amalia Player.
 *
 * This class extends [AmaliaModule] and provides specific implementations
 * for the Amalia Player module, including dependency injection configuration and module installation.
 *
 * @param settingsBuilder A lambda function to configure the player settings using the DSL builder.
 */
class AmaliaPlayerCommonModule(
    settingsBuilder: AmaliaPlayerCommonSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaPlayerCommonSettings>(
        settings = AmaliaPlayerCommonSettings.Builder().also(settingsBuilder).build(),
    ) {
    /**
     * Nothing needs finishing here, because the settings are complete before the superclass
     * constructor runs. The lambda is applied to a fresh Builder and built once, so the settings
     * held by this module never change afterwards.
     */
    override fun onRegistered() {
        // Any post-registration logic can be placed here.
    }

    /**
     * Provides the Koin modules specific to the Amalia Player.
     *
     * This method returns a list of [Module] instances that configure dependency injection
     * for the Amalia Player module.
     *
     * @return A list of [Module] instances for dependency injection.
     */
    @Suppress("Unused")
    override fun provideKoinModules(): List<Module> = playerCommonModules

    /**
     * A set of required dependencies for the Amalia Player module.
     *
     * @return A set of [KClass] instances representing required dependencies.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = DefaultModuleDependencies.all()

    /**
     * Installs the Amalia Player module with the provided context.
     *
     * Currently, it does not contain any logic.
     *
     * @param context The Android context required for the installation process.
     */
    @Suppress("EmptyFunctionBlock")
    override fun install(context: Context) = Unit
}
