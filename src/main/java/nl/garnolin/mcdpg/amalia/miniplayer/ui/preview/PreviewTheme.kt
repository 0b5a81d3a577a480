/*
 * Builds fixed miniplayer theme data for previews, one enum constant per look, from values,
 * dimensions and colour resource ids. PreviewRoot hands the result of createThemeData to
 * MiniplayerThemeRoot along with a factory, while createMiniplayerTheme runs the same data through
 * MiniplayerTheme.Factory itself for callers that hold only a Context.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.preview

import android.content.Context
import nl.garnolin.mcdpg.amalia.miniplayer.R
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerColors
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerDimens
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerThemeData
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MCDPGMiniplayerValues
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme

enum class PreviewTheme {
    Selectives {
        override fun createThemeData(): MCDPGMiniplayerThemeData {
            val values = MCDPGMiniplayerValues(true)
            val colors = MCDPGMiniplayerColors(
                R.color.colorAccent,
                R.color.white_30p,
                R.color.black,
                R.color.white,
                R.color.white,
                R.color.white
            )
            val dimens = MCDPGMiniplayerDimens(8.0f, 4.0f)
            return MCDPGMiniplayerThemeData(values, dimens, colors)
        }
    },
    /**
     * Differs from Selectives only in the first two colour resources and both dimension values.
     */
    Freemium {
        override fun createThemeData(): MCDPGMiniplayerThemeData {
            val values = MCDPGMiniplayerValues(true)
            val colors = MCDPGMiniplayerColors(
                R.color.white,
                R.color.white_20,
                R.color.black,
                R.color.white,
                R.color.white,
                R.color.white
            )
            val dimens = MCDPGMiniplayerDimens(5.0f, 5.0f)
            return MCDPGMiniplayerThemeData(values, dimens, colors)
        }
    };

    /**
     * Creates a new factory and new theme data on every call, so nothing is cached between calls.
     */
    internal fun createMiniplayerTheme(context: Context): MiniplayerTheme {
        val factory = MiniplayerTheme.Factory(context)
        return factory.create(createThemeData())
    }

    /**
     * Abstract, so each new constant must supply its own theme data.
     */
    abstract fun createThemeData(): MCDPGMiniplayerThemeData
}
