/*
 * Declares the common activity module. Its settings come from applying the caller's lambda to a
 * new AmaliaCommonActivitySettings.Builder and building the result. The module then supplies the
 * Koin definitions in commonActivityModules and the dependency set from
 * CommonActivityDependencies.required().
 */
package nl.garnolin.mcdpg.amalia.common.activity

import dependencies.ModuleDependencies as CommonActivityDependencies
import android.content.Context
import nl.garnolin.mcdpg.amalia.common.activity.di.commonActivityModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import kotlin.reflect.KClass

public class AmaliaCommonActivityModule(
    settingsBuilder: AmaliaCommonActivitySettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaCommonActivitySettings>(
        AmaliaCommonActivitySettings.Builder()
            .apply(settingsBuilder)
            .build(),
    ) {
    override fun provideKoinModules(): List<Module> {
        return commonActivityModules
    }

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> {
        return CommonActivityDependencies.required()
    }

    /**
     * Left empty, so installing the module into a Context runs no setup of its own.
     */
    override fun install(context: Context) {
    }

    override fun onRegistered() {
    }
}
