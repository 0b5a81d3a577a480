/*
 * Shows a view handed in by the caller inside a Material bottom sheet, and closes the sheet when
 * an app-local "dismissTemptationView" broadcast arrives. The caller must pass the view through
 * setTemptationView before the fragment's view is created. onViewCreated then sizes that view,
 * puts it in the temptation_container frame and opens the sheet fully. The dismiss receiver is
 * registered in onViewCreated and unregistered in onDestroyView, so each register has one matching
 * unregister. If no view was set, the sheet dismisses itself at once.
 */
package temptation.paywall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TemptationBottomSheet : BottomSheetDialogFragment()  {

    /**
     * Kept only in memory and not in arguments, so a recreated fragment starts with null here.
     */
    private var temptationView: View? = null
    private var container: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_temptation, container, false)

    /**
     * This has effect only when called before onViewCreated. A later call stores the view but
     * never adds it to the container.
     */
    fun setTemptationView(view: View) {
        this.temptationView = view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        context?.unregisterReceiver(dismissReceiver)
    }

    /**
     * It is registered as not exported, so only this app's own broadcasts with the matching action
     * reach it.
     */
    private val dismissReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Dismiss the dialog when the broadcast is received
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.layoutTransition?.setAnimateParentHierarchy(false)

        ContextCompat.registerReceiver(
            requireContext(),
            dismissReceiver,
            IntentFilter("dismissTemptationView"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // The local copy allows a smart cast, since the field is a mutable var.
        val temptationView = temptationView
        if (temptationView != null) {
            // Create a new FrameLayout.LayoutParams that fills the parent, centred vertically
            val layoutParams = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.gravity = Gravity.CENTER_VERTICAL

            temptationView.layoutParams = layoutParams
        }

        container = view.findViewById<FrameLayout>(R.id.temptation_container)
        if (temptationView != null) {
            container?.addView(temptationView)

            val bottomSheetDialog = dialog as BottomSheetDialog?
            val behavior: BottomSheetBehavior<*>? = bottomSheetDialog?.behavior
            // Opens the sheet to its full height instead of the collapsed peek.
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            dismiss()
        }
    }

}
