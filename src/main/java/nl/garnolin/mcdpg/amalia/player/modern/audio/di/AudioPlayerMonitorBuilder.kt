/*
 * Koin definition that creates an AudioPlayerMonitor wired to a crashlytics instance from the
 * scope; MonitorModule registers it as a factory, so each lookup builds a new monitor.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.error.crashlytics.AudioPlayerMonitor

internal object AudioPlayerMonitorBuilder : (Scope, ParametersHolder) -> AudioPlayerMonitor {

    override fun invoke(scope: Scope, params: ParametersHolder): AudioPlayerMonitor = AudioPlayerMonitor(
        crashlytics = scope.get()
    )
}
