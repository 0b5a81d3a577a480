/*
 * Sets up the SDK for the audio tests in one call and returns the Koin container from it, so each
 * test class lists only the modules it adds.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio

import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.koin.core.Koin
import org.koin.core.logger.EmptyLogger

/** Installs the media SDK with the modern audio player's modules and [modules], as the program does. */
fun installAudioPlayer(vararg modules: AmaliaModule<*>): Koin {
    // The extra modules are placed after the common modules and before
    // AmaliaPlayerModernAudioModule. The monitoring module is given a crashlytics factory that
    // returns null, and EmptyLogger keeps Koin quiet.
    AmaliaSdk.install(
        ApplicationProvider.getApplicationContext(),
        AmaliaSdkSettings.Builder("brand").build(),
        listOf(
            AmaliaUtilKotlinModule {},
            AmaliaUtilPlatformModule {},
            AmaliaMonitoringModule(crashlytics = { null }) {},
            AmaliaPlayerCommonModule {},
            *modules,
            AmaliaPlayerModernAudioModule {},
        ),
        koinLogger = EmptyLogger(),
    )
    // Hands back the container this install has just set up, looked up under "test".
    return AmaliaKoinContext.instance.requireKoin("test")
}
