package mobi.zennotix.android.pellatix.adw.views

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import mobi.zennotix.android.pellatix.adw.lay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A layout with a picture behind its top part, down to the middle of its anchor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageBackgroundLayoutTest {

    @Test
    fun aLayoutMadeInCodeHasNoAnchorAndItsPictureTakesNoRoom() {
        val layout = ImageBackgroundLayout(ApplicationProvider.getApplicationContext<Application>())
        layout.lay(200)
        assertEquals(0, layout.getChildAt(0).height)
    }
}
