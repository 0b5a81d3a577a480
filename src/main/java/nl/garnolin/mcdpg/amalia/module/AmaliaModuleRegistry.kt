/*
 * Holds one module per concrete class and looks modules up by that class; each registration calls
 * the module's onRegistered hook.
 */
package nl.garnolin.mcdpg.amalia.module

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import kotlin.reflect.KClass

class AmaliaModuleRegistry {
    private val modules = mutableMapOf<KClass<out AmaliaModule<*>>, AmaliaModule<*>>()
    var hasInstalledContainingRn: Boolean = false

    operator fun <T : AmaliaModule<*>> get(clazz: KClass<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return modules[clazz] as T?
    }

    fun registerOnce(module: AmaliaModule<*>) {
        // Keyed on the runtime class, so a repeat instance is dropped without calling
        // onRegistered, while registerReplace overwrites it and calls the hook again.
        if (modules.containsKey(module::class)) return
        registerReplace(module)
    }

    fun registerReplace(module: AmaliaModule<*>) {
        modules[module::class] = module
        module.onRegistered()
    }

    inline fun <reified T: AmaliaModule<*>> require(): T {
        // Throws IllegalStateException when no module of that class is registered.
        return get() ?: error("No module registered for ${T::class}")
    }

    inline fun <reified T: AmaliaModule<*>> get(): T? = get(T::class)
}
