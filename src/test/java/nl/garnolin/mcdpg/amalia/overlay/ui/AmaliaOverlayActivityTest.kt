/*
 * Tests AmaliaOverlayActivity with the two overlay styles. createIntent carries the fragment
 * class, its arguments and the style. In Fullscreen the activity places the fragment straight into
 * fragment_container_view. In BottomSheet it places the fragment inside
 * AmaliaOverlayBottomSheetDialogFragment's child fragment manager. Either way, closing from the
 * fragment or dismissing the sheet finishes the activity.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.overlay.R
import nl.garnolin.mcdpg.amalia.overlay.ext.findOverlayCloseListener
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmaliaOverlayActivityTest {

    /**
     * Shows its "title" argument, so a test can see the arguments arrive through the intent.
     */
    class ContentFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).apply { text = requireArguments().getString("title") }
    }

    /**
     * setup() takes the activity through create, start and resume.
     */
    private fun launch(style: AmaliaOverlayStyle) = Robolectric.buildActivity(
        AmaliaOverlayActivity::class.java,
        AmaliaOverlayActivity.createIntent(
            ApplicationProvider.getApplicationContext(),
            ContentFragment::class.java,
            bundleOf("title" to "Sudoku"),
            style,
        ),
    ).setup()

    @Test
    fun fullscreenOverlayShowsTheFragmentAndClosesFromIt() {
        val activity = launch(AmaliaOverlayStyle.Fullscreen).get()
        // Runs queued main-looper work such as fragment transactions before the fragments are
        // looked up.
        shadowOf(activity.mainLooper).idle()

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as ContentFragment
        // "Sudoku" came from the bundle passed to createIntent.
        assertEquals("Sudoku", (fragment.requireView() as TextView).text)
        assertFalse(activity.isFinishing)

        // The lookup finds a close listener for this fragment, which the !! relies on, and calling
        // it finishes the activity.
        fragment.findOverlayCloseListener()!!.onOverlayCloseClicked()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bottomSheetOverlayHostsTheFragmentAndItsDismissClosesTheActivity() {
        val activity = launch(AmaliaOverlayStyle.BottomSheet(isDraggable = false)).get()
        shadowOf(activity.mainLooper).idle()

        // The sheet is the only fragment at the activity level; the content lives inside it.
        val sheet = activity.supportFragmentManager.fragments.single() as AmaliaOverlayBottomSheetDialogFragment
        val content = sheet.childFragmentManager.findFragmentById(R.id.fragment_container_view) as ContentFragment
        assertEquals("Sudoku", (content.requireView() as TextView).text)

        (sheet as DialogFragment).dismiss()
        // Runs the callbacks the dismissal queued, which finish the activity.
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.isFinishing)
    }
}
