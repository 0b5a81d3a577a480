/*
 * Holds the module classes for a basic setup as one set: the network module and the Kotlin utility
 * module.
 */
package amalia.modules.basic

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule

public object AmaliaBasicModules {

    public val modules: Set<KClass<out AmaliaModule<*>>> = setOf(
        AmaliaNetworkModule::class,
        AmaliaUtilKotlinModule::class,
    )
}
