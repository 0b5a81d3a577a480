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

/** Lays the view out as a 480 pixel wide screen of the given height does, so that its rows can be read. */
fun View.lay(height: Int) = apply {
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, height)
}
