/*
 * Resolves a string key to text through the string provider of the current composition, or the NL
 * default. The extension form forwards to the plain function, and its distinct JVM name avoids a
 * clash because both take a StringKey first on the JVM.
 */
package nl.garnolin.mcdpg.amalia.common.compose.strings

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey

@Composable
internal fun provideString(key: StringKey) = LocalStringProvider.current.getString(key)

/**
 * The same lookup, called on the key.
 */
@Composable
@JvmName("provideStringOf")
internal fun StringKey.provideString() = provideString(this)
