/*
 * Declares the common Compose module. Its settings come from applying the caller's lambda to a new
 * AmaliaCommonComposeSettings.Builder and building the result. It returns commonComposeModules as
 * its Koin definitions and CommonComposeDependencies.required() as the modules it depends on.
 */
package nl.garnolin.mcdpg.amalia.common.compose

import android.content.Context
import dependencies.ModuleDependencies as CommonComposeDependencies
import nl.garnolin.mcdpg.amalia.common.compose.di.commonComposeModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import kotlin.reflect.KClass

public class AmaliaCommonComposeModule(
    settingsBuilder: AmaliaCommonComposeSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaCommonComposeSettings>(
        AmaliaCommonComposeSettings.Builder()
            .apply(settingsBuilder)
            .build(),
    ) {
    override fun provideKoinModules(): List<Module> {
        return commonComposeModules
    }

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> {
        return CommonComposeDependencies.required()
    }

    /**
     * Left empty, so installation needs only the Koin definitions and dependency checks above.
     */
    override fun install(context: Context) {
    }

    override fun onRegistered() {
    }
}
