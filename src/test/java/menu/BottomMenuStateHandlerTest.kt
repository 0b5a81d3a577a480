/*
 * Starts MainActivity under MainApplication with a NewsServer that serves files from
 * src/test/resources/start/news, then navigates and checks the bottom menu's translationY. The
 * offset is 0 on the start destination, equals the bottom_menu_translation_distance dimension
 * after a dossier is opened, and is 0 again after popping back. The main looper is idled after
 * each step so the navigation, and any translation it triggers, has run before the check.
 */
package menu

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import java.io.File
import news.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class BottomMenuStateHandlerTest {

    @Test
    fun theTabBarStaysOnTheHomeTabSlidesAwayOnAScreenAboveItAndComesBackWithTheTab() {
        // use closes the server when the block ends, even if an assertion fails.
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val tabBar = activity.findViewById<View>(R.id.menu)
            val distance = activity.resources.getDimension(R.dimen.bottom_menu_translation_distance)

            assertEquals(0f, tabBar.translationY)

            activity.navController.navigate(R.id.dossierFragment, bundleOf("dossierId" to "d1"))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(distance, tabBar.translationY)

            activity.navController.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0f, tabBar.translationY)
        }
    }
}
