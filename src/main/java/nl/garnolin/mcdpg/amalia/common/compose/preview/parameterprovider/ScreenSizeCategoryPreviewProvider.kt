/*
 * Produces one preview per ScreenSizeCategory constant by passing that enum's KClass to the enum
 * provider.
 */
package nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider

import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory

internal class ScreenSizeCategoryPreviewProvider : EnumPreviewParameterProvider<ScreenSizeCategory>(ScreenSizeCategory::class)
