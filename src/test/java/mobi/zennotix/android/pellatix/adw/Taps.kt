package mobi.zennotix.android.pellatix.adw

import android.os.Looper
import android.view.View
import butterknife.internal.DebouncingOnClickListener
import org.robolectric.Shadows.shadowOf

/**
 * Taps the view as the reader does. ButterKnife takes a click only once the main looper has run the
 * re-enabling of the one before; a test that ends in between leaves clicks off for the tests after
 * it (the looper is reset), so they are switched back on first.
 */
fun View.tap() {
    DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
