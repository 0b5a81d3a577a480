/*
 * Makes a string provider readable anywhere in the composition; where none is provided higher up,
 * lookups fall back to a provider created for the NL locale.
 */
package nl.garnolin.mcdpg.amalia.common.compose.strings

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.assets.strings.AmaliaStringProviderFactory
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale

internal val LocalStringProvider: ProvidableCompositionLocal<StringProvider> =
    staticCompositionLocalOf {
        AmaliaStringProviderFactory().createFromLocale(AmaliaSdkLocale.NL)
    }
