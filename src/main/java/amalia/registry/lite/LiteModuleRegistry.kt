/*
 * Lists nine AmaliaModule subclasses as a fixed set, in the same way as FullModuleRegistry. It is
 * not a subset of that registry: four entries are shared (network, player common, player modern
 * model, util kotlin), while auth core, common data, monitoring, ad and video appear only here.
 */
package amalia.registry.lite

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.modern.ad.AmaliaPlayerModernAdModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule

public object LiteModuleRegistry {

    /**
     * Iterates in the order written; only class literals are held, so nothing is instantiated.
     */
    public val modules: Set<KClass<out AmaliaModule<*>>> = setOf(
        AmaliaAuthCoreModule::class,
        AmaliaCommonDataModule::class,
        AmaliaMonitoringModule::class,
        AmaliaNetworkModule::class,
        AmaliaPlayerCommonModule::class,
        AmaliaPlayerModernAdModule::class,
        AmaliaPlayerModernModelModule::class,
        AmaliaPlayerModernVideoModule::class,
        AmaliaUtilKotlinModule::class,
    )

}
