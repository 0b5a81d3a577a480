package temptation.paywall

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.pellatix.temptationsdk.data.model.Position
import com.pritefen.temptationviews.ToasterContainer

/**
 * Shows a main-screen paywall where its position says: a toaster at the top, a bottom sheet, a
 * dialog or a full-screen dialog. A paywall with no position is shown inline by the content.
 */
class TemptationViewResultPresenter(
    private val fragmentManager: FragmentManager,
    private val toasterContainer: ToasterContainer
) {
    fun showResult(result: TemptationViewModelResult) {
        val view = result.view
        // The same view comes back with each new UI state; it may sit in an earlier container.
        (view.parent as? ViewGroup)?.removeView(view)
        when (Position.fromName(result.position)) {
            Position.TOP -> toasterContainer.addToasterView(view)
            Position.BOTTOM -> TemptationBottomSheet().apply { setTemptationView(view) }.show(fragmentManager, TAG)
            Position.CENTER -> TemptationDialogFragment.newInstance(false).apply { setTemptationView(view) }.show(fragmentManager, TAG)
            Position.FULLSCREEN -> TemptationDialogFragment.newInstance(true).apply { setTemptationView(view) }.show(fragmentManager, TAG)
            Position.NO_POSITION -> {}
        }
    }

    companion object {
        private const val TAG = "TemptationView"
    }
}
