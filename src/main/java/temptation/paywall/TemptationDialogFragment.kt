/*
 * Shows a view handed in by the caller in a dialog, which is full screen when built with
 * newInstance(true). The dialog closes on the app-local "dismissTemptationView" broadcast. The
 * expected order is newInstance, then setTemptationView, then show. onCreate picks the theme from
 * the FULLSCREEN argument, and onViewCreated sizes the view, adds it to temptation_container and
 * registers the receiver that onDestroyView unregisters. A missing view is reported to Crashlytics
 * and the dialog dismisses itself. show falls back to a commit that allows state loss when the
 * normal show throws.
 */
package temptation.paywall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TemptationDialogFragment : AppCompatDialogFragment(R.layout.fragment_temptation) {

    private var temptationView: View? = null
    private var container: FrameLayout? = null

    companion object {
        private const val FULLSCREEN = "FULLSCREEN"
        fun newInstance(isFullscreen: Boolean): TemptationDialogFragment {
            return TemptationDialogFragment().apply {
                // The fullscreen flag lives in arguments, so it survives recreation, unlike
                // temptationView.
                arguments = bundleOf(FULLSCREEN to isFullscreen)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a false flag keep the default dialog style.
        if(arguments?.getBoolean(FULLSCREEN) == true){
            setStyle(STYLE_NORMAL, R.style.Theme_Kubus_Temptation)
        }
    }
    fun setTemptationView(view: View) {
        this.temptationView = view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        context?.unregisterReceiver(dismissReceiver)
    }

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
            ContextCompat.RECEIVER_NOT_EXPORTED)

        // The local copy allows a smart cast on the mutable field.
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
        if (temptationView == null) {
            // The exception is only recorded, not thrown, so the app keeps running and the empty
            // dialog just closes.
            FirebaseCrashlytics.getInstance().recordException(NullPointerException("Temptation view was null at the time of initializing the overlay"))
            dismiss()
        } else {
            container?.addView(temptationView)
        }
    }
    /**
     * Any exception from the normal show, such as one caused by committing after the host saved
     * its state, is swallowed. The fragment is then added with commitAllowingStateLoss, so it can
     * be lost on restore instead of crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }
}
