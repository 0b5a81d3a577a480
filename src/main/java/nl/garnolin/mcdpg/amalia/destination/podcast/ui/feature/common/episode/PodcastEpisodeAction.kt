/*
 * Models the actions offered on a podcast episode, each pairing a click callback with a StringKey
 * label. Button variants also carry a fixed tag string and a drawable resource id, while Text
 * variants carry only the callback and label. Both branches are sealed, so a when over
 * PodcastEpisodeAction can cover every case without an else branch.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R

sealed interface PodcastEpisodeAction {
    val onClick: () -> Unit

    val label: StringKey

    /**
     * Every Button subtype hardcodes its tag, icon and label, so only onClick varies between
     * instances.
     */
    sealed interface Button : PodcastEpisodeAction {
        val testTag: String

        val iconRes: Int

        data class Share(
            override val onClick: () -> Unit,
        ) : Button {
            override val testTag: String = "ShareButton"
            override val iconRes = R.drawable.mcdpg_ic_share
            /**
             * The label is declared with its exact key subtype, which narrows the inherited
             * StringKey type for code holding a Share.
             */
            override val label: StringKey.Common.ContentDescription.Share =
                StringKey.Common.ContentDescription.Share
        }

        data class AddBookmark(
            override val onClick: () -> Unit,
        ) : Button {
            override val testTag: String = "AddBookmarkButton"
            override val iconRes = R.drawable.mcdpg_ic_podcast_bookmark_add
            override val label: StringKey.Common.ContentDescription.Bookmark.Add =
                StringKey.Common.ContentDescription.Bookmark.Add
        }

        data class RemoveBookmark(
            override val onClick: () -> Unit,
        ) : Button {
            override val testTag: String = "RemoveBookmarkButton"
            override val iconRes = R.drawable.mcdpg_ic_podcast_bookmark_saved
            override val label: StringKey.Common.ContentDescription.Bookmark.Remove =
                StringKey.Common.ContentDescription.Bookmark.Remove
        }
    }

    /**
     * Subclasses redeclare onClick and pass it to this constructor, so both hold the same lambda;
     * data-class equality then depends on that lambda's own equals, which for an ordinary lambda
     * is identity.
     */
    sealed class Text(
        override val onClick: () -> Unit,
    ) : PodcastEpisodeAction {
        data class ResetProgress(
            override val onClick: () -> Unit,
        ) : Text(onClick) {
            override val label: StringKey.Destination.Podcast.Common.OptionResetProgress =
                StringKey.Destination.Podcast.Common.OptionResetProgress
        }

        /**
         * Shares its label key with Button.RemoveBookmark but has no icon or tag, so the outer
         * name is needed to tell the two apart.
         */
        data class RemoveBookmark(
            override val onClick: () -> Unit,
        ) : Text(onClick) {
            override val label: StringKey.Common.ContentDescription.Bookmark.Remove =
                StringKey.Common.ContentDescription.Bookmark.Remove
        }

        data class OpenSeries(
            override val onClick: () -> Unit,
        ) : Text(onClick) {
            override val label: StringKey.Destination.Podcast.Common.OptionOpenPodcast =
                StringKey.Destination.Podcast.Common.OptionOpenPodcast
        }
    }
}
