/*
 * Holds a fixed Set of two AmaliaModule subclasses as KClass references, not instances, so no
 * module is constructed here.
 */
package app.amalia

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.compat.AmaliaPlayerCompatModule

object AmaliaModuleSet {
    val modules: Set<KClass<out AmaliaModule<*>>> = setOf(
        AmaliaCommonDataModule::class,
        AmaliaPlayerCompatModule::class
    )
}
