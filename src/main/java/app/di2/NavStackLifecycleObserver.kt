/*
 * Ties this object's EventBus subscription to a lifecycle owner. It registers when the owner is
 * created and unregisters when the owner is destroyed, so it is subscribed only between those two
 * callbacks.
 */
package app.di2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.events.EventBus
import app.events.EventSubscriber
import com.pritefen.R

class NavStackLifecycleObserver(private val onStackExhaustedAction: () -> Unit, private val navController: NavController) : DefaultLifecycleObserver, EventSubscriber {

    private val rootDestinationIds = hashSetOf(R.id.monument_fragment, R.id.index_fragment, R.id.now_fragment)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Paired with the unregister in onDestroy, so each create is matched by exactly one
        // removal from the bus.
        EventBus.instance.register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        EventBus.instance.unregister(this)
    }
}
