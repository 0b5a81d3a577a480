/*
 * Sets a 20×10 GradientDrawable as the foreground of a ForegroundRatioImageView, lays the view
 * out, draws it into a 480×100 bitmap, and then reads the drawable's bounds to see where the view
 * placed it.
 */
package mobi.zennotix.android.pellatix.adw.views

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.test.core.app.ApplicationProvider
import mobi.zennotix.android.pellatix.adw.lay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A picture's foreground: it is placed by its gravity over the picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForegroundRatioImageViewTest {

    @Test
    fun aNewGravityMovesTheForegroundThoughTheSizeStays() {
        val view = ForegroundRatioImageView(ApplicationProvider.getApplicationContext<Application>())
        val badge = GradientDrawable().apply { setSize(20, 10) }
        view.foreground = badge
        val canvas = Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888))
        view.lay(100).draw(canvas)
        // With the default gravity the foreground fills the whole 480×100 view, even though its
        // own size is 20×10.
        assertEquals(Rect(0, 0, 480, 100), badge.bounds)

        view.foregroundGravity = Gravity.BOTTOM or Gravity.RIGHT
        view.lay(100).draw(canvas)
        // With bottom-right gravity the 20×10 size is kept and moved to the corner: left 480 − 20
        // = 460, top 100 − 10 = 90.
        assertEquals(Rect(460, 90, 480, 100), badge.bounds)
    }
}
