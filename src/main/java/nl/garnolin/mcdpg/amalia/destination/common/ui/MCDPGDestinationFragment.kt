package nl.garnolin.mcdpg.amalia.destination.common.ui

import android.content.Context
import androidx.fragment.app.Fragment
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

/**
 * Base fragment for destinations. The hosting Activity must implement [MCDPGDestinationHost]
 * so a finish event can be dispatched from the fragment.
 */
public open class MCDPGDestinationFragment : Fragment() {

    /**
     * Also throws when the fragment is detached, since activity is then null.
     */
    private fun requireDestinationHost(): MCDPGDestinationHost =
        (activity as? MCDPGDestinationHost)
            ?: throw AmaliaIllegalStateException(
                "${this::class.simpleName} must be hosted in an Activity " +
                    "that implements ${MCDPGDestinationHost::class.simpleName}"
            )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checked on attach so a host lacking MCDPGDestinationHost fails immediately rather than
        // only when onFinish runs.
        requireDestinationHost()
    }

    /**
     * Resolves the host on every call, so calling after detach throws.
     */
    fun onFinish() = requireDestinationHost().onDestinationFinish()
}
