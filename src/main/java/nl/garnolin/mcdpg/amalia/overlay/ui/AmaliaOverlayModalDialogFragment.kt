/*
 * Hosts the overlay content in a plain centred dialog. It uses the same container, one-time
 * content add and finish-on-dismiss as the bottom sheet, but sets up no sheet behaviour.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Shows the overlay fragment in a centred modal dialog (the tablet presentation).
 */
internal class AmaliaOverlayModalDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentContainer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addContentOnce()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        finishHost()
    }

    companion object {
        /**
         * Only the content class and arguments are stored; the modal needs no extra flags.
         */
        fun create(fragmentClass: Class<Fragment>, fragmentArgs: Bundle) =
            AmaliaOverlayModalDialogFragment().apply { arguments = contentArguments(fragmentClass, fragmentArgs) }
    }
}
