package nl.garnolin.mcdpg.amalia.util.platform.viewbinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Class for calling or resetting the lazy view binding instance when the view binding's [LifecycleOwner] gets
 * destroyed so we can reuse view binding inflation for whenever [androidx.fragment.app.Fragment.onViewCreated] gets
 * called again.
 */
internal class ViewBindingLifecycle {
    /**
     * Each listener runs at most once.
     */
    private val onDestroyListeners = mutableListOf<() -> Unit>()

    fun addOnDestroyListener(listener: () -> Unit) {
        onDestroyListeners += listener
    }

    fun onDestroy() {
        onDestroyListeners.forEach { listener ->
            listener()
        }
        // Cleared after running, so a repeated onDestroy calls nothing.
        onDestroyListeners.clear()
    }

    companion object {
        /**
         * Returns a new instance per call, tied only to the given owner's lifecycle.
         */
        fun forLifecycleOwner(lifecycleOwner: LifecycleOwner): ViewBindingLifecycle {
            val lifecycle = ViewBindingLifecycle()
            lifecycleOwner.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        // Removing the observer first stops it from holding this instance after
                        // destroy.
                        owner.lifecycle.removeObserver(this)
                        lifecycle.onDestroy()
                    }
                }
            )
            return lifecycle
        }
    }
}
