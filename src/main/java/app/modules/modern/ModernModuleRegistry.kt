/*
 * Lists the module classes used by the modern setup, as a set of KClass references whose type is
 * bounded to AmaliaModule.
 */
package app.modules.modern

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule

internal object ModernModuleRegistry {

    /**
     * AmaliaNetworkModule and AmaliaUtilKotlinModule also appear in LegacyModuleRegistry, so a
     * change to either one affects both registries. The remaining six entries are used only here.
     */
    internal val modules = setOf<KClass<out AmaliaModule<*>>>(
        AmaliaMediaDataModule::class,
        AmaliaNetworkModule::class,
        AmaliaPlayerCommonModule::class,
        AmaliaPlayerModernAudioModule::class,
        AmaliaPlayerModernModelModule::class,
        AmaliaPlayerModernTrackingModule::class,
        AmaliaUtilKotlinModule::class,
        AmaliaUtilPlatformModule::class
    )
}
