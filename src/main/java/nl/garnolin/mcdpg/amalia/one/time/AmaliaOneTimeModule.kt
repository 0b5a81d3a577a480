/*
 * Registers the one-time module: its settings are built at once from the host's configure block,
 * and its work is done by the Koin modules it hands over.
 */
package nl.garnolin.mcdpg.amalia.one.time

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.one.time.di.oneTimeModules
import org.koin.core.module.Module

/**
 * Keeps which one-time hints have been shown (AmaliaOneTimeUseCase, on the persistence module's
 * data store).
 */
public class AmaliaOneTimeModule(
    settingsConfigure: AmaliaOneTimeSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaOneTimeSettings>(
    AmaliaOneTimeSettings.Builder().apply(settingsConfigure).build()
) {
    override fun provideKoinModules(): List<Module> = oneTimeModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.none()

    /**
     * There is nothing to prepare at install or registration; the use case is reached only through
     * the Koin definitions.
     */
    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }
}
