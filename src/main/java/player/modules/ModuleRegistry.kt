/*
 * Keeps a fixed set of player module classes. Each is referenced by its KClass, so no module
 * instance is created here. The set is built once, when the object is first accessed, and is
 * read-only through its declared type.
 */
package player.modules

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.legacy.engine.AmaliaPlayerLegacyEngineModule
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.AmaliaPlayerLegacyMediasourceModule
import nl.garnolin.mcdpg.amalia.player.legacy.state.AmaliaPlayerLegacyStateModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.player.modern.core.AmaliaPlayerModernCoreModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule

object ModuleRegistry {

    /**
     * The declared type requires every entry to extend AmaliaModule. setOf keeps insertion order
     * when iterated and keeps a repeated class only once. Listing a module twice therefore still
     * gives one entry.
     */
    val modules: Set<KClass<out AmaliaModule<*>>> = setOf(
        AmaliaMediaDataModule::class,
        AmaliaNetworkModule::class,
        AmaliaPlayerCommonModule::class,
        AmaliaPlayerLegacyEngineModule::class,
        AmaliaPlayerLegacyMediasourceModule::class,
        AmaliaPlayerLegacyStateModule::class,
        AmaliaPlayerModernAudioModule::class,
        AmaliaPlayerModernCoreModule::class,
        AmaliaPlayerModernModelModule::class,
        AmaliaPlayerModernVideoModule::class,
        AmaliaPodcastDataModule::class,
        AmaliaUtilKotlinModule::class,
        AmaliaUtilPlatformModule::class
    )

}
