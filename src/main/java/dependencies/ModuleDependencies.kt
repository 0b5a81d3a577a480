package dependencies

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

/**
 * The module classes that an Amalia module needs installed beside it (see
 * AmaliaModule.requiredDependencies). The modules name no module that must come before them, so
 * every set is empty; AmaliaModuleInstaller checks each set against its registry.
 */
object ModuleDependencies {
    private val noModules: Set<KClass<out AmaliaModule<*>>> = emptySet()

    fun none(): Set<KClass<out AmaliaModule<*>>> = noModules
    fun all(): Set<KClass<out AmaliaModule<*>>> = noModules
    fun defaults(): Set<KClass<out AmaliaModule<*>>> = noModules
    fun defaultDependencies(): Set<KClass<out AmaliaModule<*>>> = noModules
    fun defaultModules(): Set<KClass<out AmaliaModule<*>>> = noModules
    fun dependencies(): Set<KClass<out AmaliaModule<*>>> = noModules
    fun required(): Set<KClass<out AmaliaModule<*>>> = noModules
    fun requiredModules(): Set<KClass<out AmaliaModule<*>>> = noModules
    fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = noModules
    fun create(): Set<KClass<out AmaliaModule<*>>> = noModules
    fun audioPlayback(): Set<KClass<out AmaliaModule<*>>> = noModules
}
