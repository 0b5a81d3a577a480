/*
 * A process-wide buffered channel passes nav menu item bundles from any sender to collectors, and
 * each bundle reaches only one collector.
 */
package menu

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import navbar.NavMenuItemBundle

abstract class NavMenuBus {
    companion object {
        private val channel = Channel<NavMenuItemBundle>(BUFFERED)
        val flow: Flow<NavMenuItemBundle> = channel.receiveAsFlow()

        fun send(navMenuItemBundle: NavMenuItemBundle) {
            // trySend never suspends. When the buffer is full, the bundle is dropped and the
            // failure is ignored.
            channel.trySend(navMenuItemBundle)
        }
    }
}
