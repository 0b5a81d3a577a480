/*
 * Hosts the overlay content in a Material bottom sheet. The view is the shared content container,
 * the sheet behaviour is set once the dialog exists, and dismissing the sheet finishes the host
 * activity.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows the overlay fragment in an expanded bottom sheet (the phone presentation); a sheet that
 * is not draggable closes only through the fragment's own close action or back.
 */
internal class AmaliaOverlayBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentContainer()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // requireArguments throws when the fragment was not made through create.
            isDraggable = requireArguments().getBoolean(IS_DRAGGABLE)
            // With skipCollapsed the sheet hides straight from expanded and never rests half open.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        // After a recreation this adds nothing, since the child fragment manager has already
        // restored the content under its tag.
        addContentOnce()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        finishHost()
    }

    companion object {
        private const val IS_DRAGGABLE = "IS_DRAGGABLE"

        fun create(fragmentClass: Class<Fragment>, fragmentArgs: Bundle, isDraggable: Boolean) =
            AmaliaOverlayBottomSheetDialogFragment().apply {
                // The draggable flag travels in the same arguments bundle as the content class and
                // arguments, so it survives recreation.
                arguments = contentArguments(fragmentClass, fragmentArgs, bundleOf(IS_DRAGGABLE to isDraggable))
            }
    }
}
