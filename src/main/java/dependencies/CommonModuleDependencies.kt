package dependencies

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.activity.AmaliaCommonActivityModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule

/**
 * The common Amalia modules (activity, Compose, view and data), which the feature modules that
 * build on them require (see AmaliaModule.requiredDependencies).
 */
object CommonModuleDependencies {
    private val commonModules: Set<KClass<out AmaliaModule<*>>> = setOf(
        AmaliaCommonActivityModule::class,
        AmaliaCommonComposeModule::class,
        AmaliaCommonDataModule::class,
        AmaliaCommonViewModule::class,
    )

    fun getCommonModuleDependencies(): Set<KClass<out AmaliaModule<*>>> = commonModules
}
