/*
 * Shows one fragment class, passed in through the launching intent, as an overlay styled as a
 * bottom sheet, a modal dialog or a full-screen page. createIntent packs the fragment class, its
 * argument bundle and the style as intent extras, and the three delegated properties read them
 * back lazily on first use. In onCreate, showOverlay adds the overlay only when no fragment with
 * the overlay tag exists, so after the activity is recreated the fragment the FragmentManager
 * restores is kept rather than stacked twice. Closing goes through finish, which picks the exit
 * transition from the style.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import nl.garnolin.mcdpg.amalia.overlay.R
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayStyle
import nl.garnolin.mcdpg.amalia.util.platform.ext.show

internal class AmaliaOverlayActivity :
    FragmentActivity(R.layout.mcdpg_activity_overlay), AmaliaOverlayCloseListener {
    /**
     * Each property is resolved from the intent extras on first access and throws
     * IllegalArgumentException when the intent has no extras or the stored value has the wrong
     * type.
     */
    private val fragmentClass by ClassArgumentProvider(FRAGMENT_CLASS, this)
    private val fragmentArgs by BundleArgumentProvider(FRAGMENT_ARGS, this)
    private val style by StyleArgumentProvider(STYLE, this)

    companion object {
        private const val FRAGMENT_ARGS = "FRAGMENT_ARGS"
        private const val FRAGMENT_CLASS = "FRAGMENT_CLASS"
        private const val OVERLAY_FRAGMENT_TAG = "AMALIA_OVERLAY_FRAGMENT_TAG"
        private const val STYLE = "STYLE"

        private fun containsFragment(fragmentManager: FragmentManager) =
            fragmentManager.findFragmentByTag(OVERLAY_FRAGMENT_TAG) != null

        // The dialog styles wrap the class in a dialog fragment, while Fullscreen builds it
        // directly by class name, so that class needs a public no-argument constructor for
        // FragmentFactory.
        private fun createFragment(
            context: Context,
            fragmentClass: Class<Fragment>,
            fragmentArgs: Bundle,
            amaliaOverlayStyle: AmaliaOverlayStyle
        ) = when (amaliaOverlayStyle) {
            is AmaliaOverlayStyle.BottomSheet -> AmaliaOverlayBottomSheetDialogFragment.create(
                fragmentClass,
                fragmentArgs,
                amaliaOverlayStyle.isDraggable
            )
            AmaliaOverlayStyle.Modal -> AmaliaOverlayModalDialogFragment.create(
                fragmentClass,
                fragmentArgs
            )
            AmaliaOverlayStyle.Fullscreen -> {
                val fragmentFactory = FragmentFactory()
                fragmentFactory.instantiate(
                    context.classLoader,
                    fragmentClass.name
                ).also { fragment ->
                    fragment.arguments = fragmentArgs
                }
            }

        }

        // fragmentArgs defaults to an empty bundle, so the FRAGMENT_ARGS extra is always present
        // when BundleArgumentProvider reads it.
        fun createIntent(
            context: Context,
            fragmentClass: Class<out Fragment>,
            fragmentArgs: Bundle = bundleOf(),
            style: AmaliaOverlayStyle
        ): Intent {
            val intent = Intent(context, AmaliaOverlayActivity::class.java)
            intent.putExtra(FRAGMENT_CLASS, fragmentClass)
            intent.putExtra(FRAGMENT_ARGS, fragmentArgs)
            intent.putExtra(STYLE, style)
            return intent
        }

        private fun showOverlay(
            supportFragmentManager: FragmentManager,
            fragmentProducer: () -> Fragment
        ) {
            // The tag check stops a restored overlay from being duplicated on recreation, and it
            // skips building the fragment when one already exists.
            if (!containsFragment(supportFragmentManager)) {
                val fragment = fragmentProducer()
                // Dialog fragments attach themselves under the tag, while other fragments are
                // placed in the layout's container view.
                if (fragment is DialogFragment)
                    fragment.show(supportFragmentManager, OVERLAY_FRAGMENT_TAG)
                else
                    supportFragmentManager.show(
                        OVERLAY_FRAGMENT_TAG,
                        R.id.fragment_container_view,
                        fragment
                    )
            }
        }
    }

    override fun finish() {
        // overridePendingTransition takes effect only when it is called right after finish, so the
        // superclass call must come first.
        super.finish()
        // Dialog-like overlays close without a transition animation
        if (style == AmaliaOverlayStyle.Fullscreen) return
        if (style is AmaliaOverlayStyle.BottomSheet || style == AmaliaOverlayStyle.Modal) {
            overridePendingTransition(R.anim.still, R.anim.still)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambda runs only when no overlay fragment exists, so a missing or mistyped extra
        // fails here on the first launch.
        showOverlay(supportFragmentManager) {
            createFragment(this, fragmentClass, fragmentArgs, style)
        }
    }

    /**
     * Closing is routed through finish, so the style-specific exit transition also applies here.
     */
    override fun onOverlayCloseClicked() {
        finish()
    }
}
