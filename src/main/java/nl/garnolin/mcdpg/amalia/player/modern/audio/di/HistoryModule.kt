/*
 * Adds history-persistence wiring to a Koin module by registering a definition for
 * PersistHistoryStateObserverFactory.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.stateobserver.history.PersistHistoryStateObserverFactory
import org.koin.core.module.Module

internal object HistoryModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        // Because this is a factory, every lookup constructs a new observer factory that resolves
        // the owner holder and entry mapper at that moment.
        module.factory {
            PersistHistoryStateObserverFactory(
                audioSharedPlayerOwnerHolder = get(),
                audioPlaybackEntryMapper = get()
            )
        }
    }
}
