/*
 * Abstract base for a module that carries typed settings, supplies Koin modules, names the module
 * classes it depends on, and gets registration, install and completion callbacks.
 */
package nl.garnolin.mcdpg.amalia.module.definition

import android.content.Context
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings
import org.koin.core.module.Module
import kotlin.reflect.KClass

abstract class AmaliaModule<PropsType: AmaliaModuleSettings>(
    val settings: PropsType,
) {
    abstract fun provideKoinModules(): List<Module>

    abstract fun onRegistered()

    abstract fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>>

    abstract fun install(context: Context)

    open fun onInstallationCompleted() {}
}
