/*
 * Registers the monitor builder as a Koin factory, so each lookup creates a new monitor.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.module.Module

internal object MonitorModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.factory(definition = AudioPlayerMonitorBuilder)
    }
}
