/*
 * Shows a fragment full screen in a landscape-locked activity, with the fragment's class and
 * arguments passed in as intent extras. createIntent writes both extras under the same keys that
 * the delegated properties read back. onCreate locks the orientation through a lifecycle observer,
 * hides the system UI through the injected manager, and then places the fragment in the container.
 * A close click reported through onOverlayCloseClicked finishes the activity.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.overlay.R
import nl.garnolin.mcdpg.amalia.util.platform.ext.show
import nl.garnolin.mcdpg.amalia.util.platform.orientation.OrientationLocker
import nl.garnolin.mcdpg.amalia.util.platform.systemui.SystemUiVisibilityManager

import org.koin.core.component.inject

class AmaliaOverlayLandscapeFullscreenActivity : FragmentActivity(R.layout.mcdpg_activity_overlay_landscape_fullscreen), AmaliaOverlayCloseListener, AmaliaKoinComponent {

    /**
     * Filled from the FRAGMENT_CLASS extra that createIntent writes.
     */
    private val fragmentClass: Class<Fragment> by ClassArgumentProvider(FRAGMENT_CLASS, this)
    private val fragmentArgs: Bundle by BundleArgumentProvider(FRAGMENT_ARGS, this)

    private val systemUiManager: SystemUiVisibilityManager by inject()

    private val lockerFactory = OrientationLocker.Factory()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Lock orientation to landscape */
        val locker = lockerFactory.create(this, OrientationLocker.LockOrientation.Landscape)
        // Registering the locker as an observer ties the landscape lock to this activity's
        // lifecycle.
        lifecycle.addObserver(locker)

        systemUiManager.hide(this)
        supportFragmentManager
            .show(
                fragmentTag = "AmaliaOverlayLandscapeFullscreenActivity",
                containerViewId = R.id.fragment_container_view,
                fragmentClass = fragmentClass,
                args = fragmentArgs,
            )
    }

    override fun onOverlayCloseClicked() {
        finish()
    }

    companion object {
        private const val FRAGMENT_CLASS = "FRAGMENT_CLASS"
        private const val FRAGMENT_ARGS = "FRAGMENT_ARGS"

        fun createIntent(context: Context, fragmentClass: Class<out Fragment>, fragmentArgs: Bundle): Intent =
            Intent(context, AmaliaOverlayLandscapeFullscreenActivity::class.java).apply {
                // A Class is Serializable, so it goes into the intent as a Serializable extra.
                putExtra(FRAGMENT_CLASS, fragmentClass)
                putExtra(FRAGMENT_ARGS, fragmentArgs)
            }
    }
}
