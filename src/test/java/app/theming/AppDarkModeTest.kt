/*
 * Checks how AppDarkMode.fromPreferences maps the stored dark-mode preference. With nothing stored
 * it gives NIGHT_AUTO, the on value gives AppCompatDelegate's MODE_NIGHT_YES, the off value gives
 * NIGHT_OFF, and any other string falls back to NIGHT_AUTO.
 */
package app.theming

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDarkModeTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Writes with commit, which is synchronous, so the next fromPreferences call already sees the
     * value.
     */
    private fun store(value: String) = PreferenceHelper.getDefaultPreferences(context).edit()
        .putString(context.getString(R.string.preference_key_darkmode), value).commit()

    @Test
    fun theStoredSettingChoosesTheNightModeAndAnythingElseFollowsTheSystem() {
        assertEquals(AppDarkMode.NIGHT_AUTO, AppDarkMode.fromPreferences(context))

        store(context.getString(R.string.preference_value_night_on))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppDarkMode.fromPreferences(context).appDelegateMode)

        store(context.getString(R.string.preference_value_night_off))
        assertEquals(AppDarkMode.NIGHT_OFF, AppDarkMode.fromPreferences(context))

        // An unrecognised value is treated like no stored value.
        store("sepia")
        assertEquals(AppDarkMode.NIGHT_AUTO, AppDarkMode.fromPreferences(context))
    }
}
