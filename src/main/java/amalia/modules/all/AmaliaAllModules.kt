package amalia.modules.all

import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.modern.ad.AmaliaPlayerModernAdModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import nl.garnolin.mcdpg.amalia.video.modern.data.AmaliaVideoModernDataModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.AmaliaVideoModernUiModule
import nl.garnolin.mcdpg.amalia.video.overlay.data.AmaliaVideoOverlayDataModule

/**
 * Set of Amalia modules for a full setup.
 */
public object AmaliaAllModules {

    /**
     * The modules included in the full setup.
     */
    public val modules: Set<KClass<out AmaliaModule<*>>> = setOf(
        AmaliaAssetsModule::class,
        AmaliaCommonComposeModule::class,
        AmaliaMonitoringModule::class,
        AmaliaPlayerCommonModule::class,
        AmaliaPlayerModernAdModule::class,
        AmaliaPlayerModernModelModule::class,
        AmaliaPlayerModernVideoModule::class,
        AmaliaTrackingModule::class,
        AmaliaUtilKotlinModule::class,
        AmaliaUtilPlatformModule::class,
        AmaliaVideoModernDataModule::class,
        AmaliaVideoModernUiModule::class,
        AmaliaVideoOverlayDataModule::class,
    )
}
