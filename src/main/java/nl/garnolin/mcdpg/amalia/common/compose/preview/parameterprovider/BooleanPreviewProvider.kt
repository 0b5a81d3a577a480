/*
 * Feeds previews both Boolean states, false first then true, so each annotated preview renders
 * twice.
 */
package nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

internal class BooleanPreviewProvider : CollectionPreviewParameterProvider<Boolean>(
    listOf(
        false,
        true,
    ),
)
