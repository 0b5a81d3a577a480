package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider

// One browser component per theme supplied by the preview parameter provider.
public val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomealbumDefaultGroupPreviewPodcastAlbumCarousel: List<ShowkaseBrowserComponent> =
  PodcastDestinationPreviewThemeProvider().values.iterator().asSequence().mapIndexed { index,
      previewParam ->
    ShowkaseBrowserComponent(
      "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album_null_DefaultGroup_PreviewPodcastAlbumCarousel_0_null_$index",
      "Default Group",
      "PreviewPodcastAlbumCarousel",
      "",
      { PreviewPodcastAlbumCarousel(previewParam) },
      isDefaultStyle = false,
    )
  }.toList()
