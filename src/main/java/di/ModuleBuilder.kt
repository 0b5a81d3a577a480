/*
 * Collects class-keyed providers in a mutable map that build later wraps.
 */
package di

class ModuleBuilder {
    val providers: MutableMap<Class<*>, Provider<*>> = HashMap()
}
