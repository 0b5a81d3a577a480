/*
 * Provides a Locale to composables, defaulting to the device locale when nothing overrides it.
 */
package nl.garnolin.mcdpg.amalia.common.compose.locale

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import java.util.Locale

val LocalLocaleProvider: ProvidableCompositionLocal<Locale> = staticCompositionLocalOf { Locale.getDefault() }
