package nl.garnolin.mcdpg.amalia.video.modern.ui.view.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Describes the visibility of the video player controls.
 */
public sealed interface VideoPlayerControlsState : Parcelable {

    /**
     * Controls should be displayed.
     */
    @Parcelize
    public data object Visible : VideoPlayerControlsState

    /**
     * Controls should be hidden.
     */
    @Parcelize
    public data object Hidden : VideoPlayerControlsState
}
