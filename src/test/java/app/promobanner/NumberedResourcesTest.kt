/*
 * Resolves the resource ids held as plain integers by the promo banner mapper, the games and
 * player themes and the title text style, through the context or ResourcesCompat. An id that names
 * no resource of the right kind makes the lookup throw, and the test fails.
 */
package app.promobanner

import android.app.Application
import android.content.Context
import androidx.compose.ui.text.font.ResourceFont
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import app.compose.TitleTextStyle
import app.games.GamesThemeHolder
import com.dallania.module.network.model.PromoBannerTeaser
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsDrawable
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The code names some colours, icons and fonts by number: each number must be one of the app's resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumberedResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun `the resources named by number resolve`() {
        val regio = PromoBannerMapper.toBanner(PromoBannerTeaser("t", "regio", null, null)).theme
        val plain = PromoBannerMapper.toBanner(PromoBannerTeaser("t", null, null, null)).theme
        // A banner with regio as its second field must also get a different accent colour from one
        // without it, not just a valid one.
        assertNotEquals(context.getColor(regio.accentColor), context.getColor(plain.accentColor))

        val games = GamesThemeHolder.gamesThemes.light
        // The result isn't asserted, because the lookup itself throws for an id that isn't a
        // colour; the cast fails if primary isn't a Resource.
        context.getColor((games.branding.colors.primary as AmaliaModuleSettingsColor.Resource).value)
        assertNotNull(context.getDrawable(games.premiumLabels.gameListItem))
        assertNotNull(ResourcesCompat.getFont(context, games.typography.title.font))
        val close = GamesThemeHolder.playerThemes.light.icons.closeIconRes as AmaliaModuleSettingsDrawable.Resource
        assertNotNull(context.getDrawable(close.resId))
        // The cast assumes TitleTextStyle is a ResourceFont; a font of any other kind fails here
        // with a ClassCastException.
        assertNotNull(ResourcesCompat.getFont(context, (TitleTextStyle as ResourceFont).resId))
    }
}
