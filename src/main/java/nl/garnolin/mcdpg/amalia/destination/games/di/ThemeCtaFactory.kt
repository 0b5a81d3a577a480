package nl.garnolin.mcdpg.amalia.destination.games.di

import Di.a_2
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.cta.CtaThemeData

/**
 * CTA theming needs both colour and font factories. The arguments are named, so their order here
 * does not matter.
 */
internal class ThemeCtaFactory : (a_2, Ai.a_2) -> CtaThemeData.Factory {
    override fun invoke(
        scope: a_2,
        parameters: Ai.a_2,
    ): CtaThemeData.Factory = CtaThemeData.Factory(
        colorFactory = scope.b<ColorFactory>(ColorFactory::class, null, null),
        fontFamilyFactory = scope.b<FontFamilyFactory>(FontFamilyFactory::class, null, null),
    )
}
