package nl.garnolin.mcdpg.amalia.module.definition

import kotlin.reflect.KClass

/**
 * The module classes that a module needs beside it by default: none, as in
 * dependencies.ModuleDependencies.
 */
object DependencyDefaults {
    fun defaultRequiredDependencies(): Set<KClass<out AmaliaModule<*>>> = emptySet()
}
