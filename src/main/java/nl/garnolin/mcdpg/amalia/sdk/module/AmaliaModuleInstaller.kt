/*
 * Installs a batch of Amalia modules by first loading every module's Koin definitions, then
 * running each module's install step and recording it in the registry. Only after that does it
 * check that every required dependency is registered, create eager Koin instances and notify the
 * modules. Definitions are loaded first so that install and eager creation can resolve them. The
 * dependency check runs after registration so that modules in the same batch can satisfy each
 * other.
 */
package nl.garnolin.mcdpg.amalia.sdk.module

import android.content.Context
import kotlin.reflect.KClass
import org.koin.core.module.Module
import org.koin.dsl.module
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaInstallationException
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.koin.AmaliaKoinModuleQualifiers

public class AmaliaModuleInstaller internal constructor(
    private val moduleRegistry: AmaliaModuleRegistry
) {
    /**
     * Binds the already-built module instance as a singleton under the qualifier returned for its
     * class.
     */
    private fun createAmaliaModuleKoinModule(amaliaModule: AmaliaModule<*>): Module = module {
        val qualifier = AmaliaKoinModuleQualifiers.getQualifier(amaliaModule::class)
        single<AmaliaModule<*>>(qualifier) { amaliaModule }
    }

    /**
     * A dependency counts as missing when the registry returns null for its class, so modules
     * registered by earlier install calls also satisfy it.
     */
    private fun getMissingModules(module: AmaliaModule<*>): List<KClass<out AmaliaModule<*>>> {
        return module.requiredDependencies().filter { moduleRegistry.get(it) == null }
    }

    private fun installModule(context: Context, module: AmaliaModule<*>, containsRn: Boolean) {
        module.install(context)
        if (containsRn) {
            moduleRegistry.registerOnce(module)
        } else {
            moduleRegistry.registerReplace(module)
        }
    }

    private fun verifyModulesDependencies(modules: List<AmaliaModule<*>>) {
        // Maps each missing dependency to the modules needing it; if A and B both need C, the
        // entry is C to {A, B}, and C is listed once.
        val missingModules = buildMap<KClass<out AmaliaModule<*>>, MutableSet<AmaliaModule<*>>> {
            modules.forEach { module ->
                getMissingModules(module).forEach { dependency ->
                    getOrPut(dependency) { mutableSetOf() }.add(module)
                }
            }
        }

        if (missingModules.isEmpty()) {
            return
        }

        val message = buildString {
            appendLine("Some Amalia modules are missing!")
            appendLine("Please install them by including them in the `modules` argument of `AmaliaSdk.install`.")
            appendLine("The missing modules are:")
            appendLine()

            missingModules.forEach { (missingModule, requiredBy) ->
                val requiredByNames = requiredBy.map { it::class.simpleName }
                appendLine("Missing: ${missingModule.simpleName} - required by: ${requiredByNames.joinToString(", ")}")
            }
        }

        throw AmaliaInstallationException(message)
    }

    public fun install(
        context: Context,
        modules: List<AmaliaModule<*>>,
        containsRn: Boolean,
        amaliaKoin: AmaliaKoinContext,
        extraKoinModules: List<Module> = emptyList()
    ) {
        amaliaKoin.load(
            modules = modules.flatMap {
                createAmaliaModuleKoinModule(it) + it.provideKoinModules()
            } + extraKoinModules
        )

        modules.forEach { installModule(context, it, containsRn) }

        if (containsRn) {
            moduleRegistry.hasInstalledContainingRn = true
        }

        verifyModulesDependencies(modules)

        // Reached only when the dependency check did not throw, so eager instances are never built
        // while modules are missing.
        amaliaKoin.requireKoin("Create eager instances").createEagerInstances()

        // Callbacks run last, after the batch is registered and eager instances exist.
        modules.forEach {
            it.onInstallationCompleted()
        }
    }
}
