/*
 * Yields every AmaliaSdkLocale constant, rendering previews once per locale in declaration order.
 */
package nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider

import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale

internal class LocalePreviewProvider : EnumPreviewParameterProvider<AmaliaSdkLocale>(AmaliaSdkLocale::class)
