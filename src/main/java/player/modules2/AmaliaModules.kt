/*
 * Gathers thirteen Amalia module classes into one read-only set held by a singleton object. Only
 * class references are stored, so no module is created or configured here. Whatever code reads the
 * set decides what to do with each class.
 */
package player.modules2

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.AmaliaPlayerLegacyMediasourceModule
import nl.garnolin.mcdpg.amalia.player.legacy.state.AmaliaPlayerLegacyStateModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule

object AmaliaModules {
    /**
     * The out-projected bound admits only AmaliaModule subclasses with any type argument. setOf
     * keeps the listing order when the set is iterated, and a class listed twice would collapse
     * into a single entry.
     */
    val modules: Set<KClass<out AmaliaModule<*>>> = setOf(
        AmaliaAssetsModule::class,
        AmaliaCommonDataModule::class,
        AmaliaMediaDataModule::class,
        AmaliaMonitoringModule::class,
        AmaliaNetworkModule::class,
        AmaliaPersistenceModule::class,
        AmaliaPlayerCommonModule::class,
        AmaliaPlayerLegacyMediasourceModule::class,
        AmaliaPlayerLegacyStateModule::class,
        AmaliaPodcastDataModule::class,
        AmaliaTrackingModule::class,
        AmaliaUtilKotlinModule::class,
        AmaliaUtilPlatformModule::class
    )
}
