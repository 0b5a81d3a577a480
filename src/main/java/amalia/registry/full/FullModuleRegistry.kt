/*
 * Lists thirteen module classes, each a subtype of AmaliaModule, as one fixed set on a singleton
 * object. Other code can read it to learn which modules this registry covers. Only KClass
 * references are stored, so reading the set creates no module instance.
 */
package amalia.registry.full

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.audio.article.data.AmaliaAudioArticleDataModule
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.player.modern.core.AmaliaPlayerModernCoreModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule

public object FullModuleRegistry {

    /**
     * When iterated, setOf keeps the order written here, and a class entered twice would be kept
     * once. The element type accepts any AmaliaModule subclass, whatever its type argument.
     */
    public val modules: Set<KClass<out AmaliaModule<*>>> = setOf(
        AmaliaAssetsModule::class,
        AmaliaAudioArticleDataModule::class,
        AmaliaAudioPlaybackModule::class,
        AmaliaCommonComposeModule::class,
        AmaliaMediaDataModule::class,
        AmaliaNetworkModule::class,
        AmaliaPlayerCommonModule::class,
        AmaliaPlayerModernAudioModule::class,
        AmaliaPlayerModernCoreModule::class,
        AmaliaPlayerModernModelModule::class,
        AmaliaPlayerModernTrackingModule::class,
        AmaliaUtilKotlinModule::class,
        AmaliaUtilPlatformModule::class,
    )

}
