package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import I5.b_2
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider

/**
 * One preview component of [PreviewOpenBookmarksButton] per preview theme.
 */
public val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomebookmarkDefaultGroupPreviewOpenBookmarksButton: List<b_2> =
  PodcastDestinationPreviewThemeProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
    b_2(
      "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark_null_DefaultGroup_PreviewOpenBookmarksButton_0_null_$index",
      "Default Group",
      "PreviewOpenBookmarksButton",
      "",
      { PreviewOpenBookmarksButton(previewParam) },
      null,
      false
    )
  }.toList()
