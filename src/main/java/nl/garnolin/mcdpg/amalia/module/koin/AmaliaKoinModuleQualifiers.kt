package nl.garnolin.mcdpg.amalia.module.koin

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

/**
 * [AmaliaKoinModuleQualifiers] is a Kotlin object that provides utility functions
 * for generating qualifiers used in Koin DI for the Amalia SDK.
 *
 * This class focuses on generating unique and consistent qualifiers for Amalia's
 * automatic module system, which allows for attaching these qualifiers to Amalia modules.
 * By consistently applying these qualifiers, it can be easily retrieved at any point throughout the application.
 *
 */
internal object AmaliaKoinModuleQualifiers {
    /**
     * Generates a qualifier for a given [AmaliaModule] subclass.
     *
     * This function uses the simple name of the class to generate a unique qualifier
     * string in the form of "AmaliaModule-ClassName".
     *
     * @return A qualifier instance associated with the [AmaliaModule] subclass.
     */
    inline fun <reified T : AmaliaModule<*>> getQualifier(): Qualifier =
        getQualifier(T::class)

    /**
     * Registration and lookup must both build the qualifier through this function, because the
     * string is the only link between them. Only the simple name is used, so
     * AmaliaMonitoringModule maps to "AmaliaModule-AmaliaMonitoringModule".
     */
    fun <T : AmaliaModule<*>> getQualifier(clazz: KClass<T>): Qualifier =
        named("AmaliaModule-${clazz.java.simpleName}")
}
