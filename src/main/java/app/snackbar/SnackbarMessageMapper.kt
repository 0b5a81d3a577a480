/*
 * Maps incoming platform messages to SnackbarMessageType values, and each type to a
 * SnackbarMessage that holds a string resource and an optional deeplink. Two of the types pick
 * their string from a remote config flag that is read each time they are mapped. The other types
 * always map to fixed strings.
 */
package app.snackbar

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import app.R
import app.remoteconfig.RemoteConfigUtils
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage

/**
 * Puts a fixed site origin in front of the path, so the path must start with "/" to form a valid
 * URL.
 */
private fun absoluteUrl(path: String) = "https://www.newspaper.example$path"

/**
 * This when is an expression with no else branch, so the compiler requires every
 * SnackbarMessageType to be covered; adding a type forces a new branch here.
 */
@SuppressLint("StringFormatInvalid")
fun SnackbarMessageType.toSnackbarMessage(): SnackbarMessage =
    when (this) {
        // Only this case and CopiedSuccess carry a deeplink; every other case leaves deeplink
        // null.
        SnackbarMessageType.Success.SavedSuccess ->
            SnackbarMessage(listenLaterTitle(), absoluteUrl("/detail/lees-later"))

        // The string comes from the remote config flag; for example, with the flag true it is
        // AudioBookmarkAddedDescription.
        SnackbarMessageType.Success.UpdatedSuccess ->
            SnackbarMessage(listenLaterDescription())

        SnackbarMessageType.Success.CopiedSuccess ->
            SnackbarMessage(R.string.AudioBookmarkAddedMessage, absoluteUrl("/detail/luister-later"))

        SnackbarMessageType.Success.SharedSuccess ->
            SnackbarMessage(R.string.AudioBookmarkRemovedMessage)

        SnackbarMessageType.Failure.Warning.ShortWarning ->
            SnackbarMessage(R.string.AudioBookmarkSyncFailedMessage)

        SnackbarMessageType.Failure.Warning.LongWarning ->
            SnackbarMessage(R.string.AudioBookmarkFailedToAddMessage)

        SnackbarMessageType.Failure.RetryableFailure.NetworkRetryFailure ->
            SnackbarMessage(R.string.AudioBookmarkFailedToLoadMessage)

        SnackbarMessageType.Failure.RetryableFailure.TimeoutRetryFailure ->
            SnackbarMessage(R.string.AudioBookmarkFailedToRemoveMessage)

        SnackbarMessageType.Notice.ActionNotice.DismissActionNotice ->
            SnackbarMessage(R.string.NotificationEnabled)

        SnackbarMessageType.Notice.ActionNotice.RetryActionNotice ->
            SnackbarMessage(R.string.NotificationDisabled)

        // Any of the three PodcastBookmark failure messages arrives here and shows
        // GenericErrorMessage.
        SnackbarMessageType.EmptyMessage -> SnackbarMessage(R.string.GenericErrorMessage)
    }

/**
 * Returns the listen-later title when the flag is on, and the generic bookmark confirmation title
 * otherwise.
 */
@StringRes
private fun listenLaterTitle(): Int =
    if (
        isListenLaterEnabled()
    ) {
        R.string.ArticleBookmarkedListenLaterTitle
    } else {
        R.string.ArticleBookmarkedConfirmationTitle
    }

@StringRes
private fun listenLaterDescription(): Int =
    if (
        isListenLaterEnabled()
    ) {
        R.string.AudioBookmarkAddedDescription
    } else {
        R.string.ArticleBookmarkedConfirmationDescription
    }

/**
 * Nothing is cached here, so each mapping reads the remote config value again, and a changed flag
 * affects the next snackbar.
 */
private fun isListenLaterEnabled(): Boolean =
    RemoteConfigUtils
        .getBoolean("FEATURE_LISTEN_LATER", "enabled")

/**
 * Load, remove and add failures of podcast bookmarks all collapse into EmptyMessage, while every
 * other message maps to its own type one-to-one.
 */
fun MCDPGPlatformMessage.toSnackbarMessageType(): SnackbarMessageType =
    when (this) {
        // PodcastBookmark
        is MCDPGPlatformMessage.PodcastBookmark.AddSuccess -> SnackbarMessageType.Success.CopiedSuccess
        is MCDPGPlatformMessage.PodcastBookmark.RemoveSuccess -> SnackbarMessageType.Success.SharedSuccess
        is MCDPGPlatformMessage.PodcastBookmark.LoadFailure,
        is MCDPGPlatformMessage.PodcastBookmark.RemoveFailure,
        is MCDPGPlatformMessage.PodcastBookmark.AddFailure,
        -> SnackbarMessageType.EmptyMessage

        // Favourite.Show
        is MCDPGPlatformMessage.Favourite.Show.Added -> SnackbarMessageType.Failure.Warning.ShortWarning
        is MCDPGPlatformMessage.Favourite.Show.Removed -> SnackbarMessageType.Failure.Warning.LongWarning
        // Favourite.Series
        is MCDPGPlatformMessage.Favourite.Series.Added -> SnackbarMessageType.Failure.RetryableFailure.NetworkRetryFailure
        is MCDPGPlatformMessage.Favourite.Series.Removed -> SnackbarMessageType.Failure.RetryableFailure.TimeoutRetryFailure
        // PushSubscription.Series
        is MCDPGPlatformMessage.PushSubscription.Series.Added -> SnackbarMessageType.Notice.ActionNotice.DismissActionNotice
        is MCDPGPlatformMessage.PushSubscription.Series.Removed -> SnackbarMessageType.Notice.ActionNotice.RetryActionNotice
    }
