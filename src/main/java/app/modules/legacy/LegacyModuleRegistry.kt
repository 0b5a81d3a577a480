/*
 * Lists the module classes used by the legacy setup, as a set of KClass references whose type is
 * bounded to AmaliaModule.
 */
package app.modules.legacy

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.AmaliaPlayerLegacyMediasourceModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule

internal object LegacyModuleRegistry {

    /**
     * Because this is a set, a duplicate entry would collapse into one.
     */
    internal val modules = setOf<KClass<out AmaliaModule<*>>>(
        AmaliaCommonDataModule::class,
        AmaliaNetworkModule::class,
        AmaliaPlayerLegacyMediasourceModule::class,
        AmaliaUtilKotlinModule::class
    )
}
