/*
 * Collects outgoing game events in a StateFlow list until a consumer calls markConsumed, which
 * empties it. Each publish emits a new list with the event added at the end.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.garnolin.mcdpg.amalia.game.player.gameview.event.model.TransmittableGameEvent

internal class TransmittableGameEventPublisher {

    private val _events = MutableStateFlow<List<TransmittableGameEvent>>(emptyList())
    val events: StateFlow<List<TransmittableGameEvent>> = _events.asStateFlow()

    fun publish(event: TransmittableGameEvent) {
        _events.value += event
    }

    fun markConsumed() {
        _events.value = emptyList()
    }
}
