/*
 * Supplies the six integers 300 through 1000 as parameters that Compose previews can iterate over.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.main

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

internal class PreviewProviderCurrentAudioSectionMain :
    CollectionPreviewParameterProvider<Int>(listOf(300, 400, 500, 600, 700, 1000))
