/*
 * Gives every StateListener callback an empty default body. A listener can then implement only the
 * events it reacts to, and all other events pass unnoticed.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.state.listener

import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat

/**
 * A [StateListener] that ignores every callback; implementers override only the ones they need.
 */
public interface DefaultStateListener : StateListener {
    override fun onStateChanged(state: ContentState) {}

    override fun onAdStateChanged(adState: AdState) {}

    override fun onUiStateChanged(uiState: UIState) {}

    override fun onProgressChanged(progress: Progress) {}

    override fun onAdProgressChanged(progress: Progress) {}

    override fun onAnalyticsEvent(analyticsEvent: AnalyticsEvent) {}

    /**
     * A control click is also ignored unless it is overridden here.
     */
    override fun onControlClicked(control: Control) {}

    override fun onAppEnteredBackground() {}

    override fun onAppEnteredForeground() {}

    override fun onVideoFormatChanged(videoFormat: VideoFormat) {}

    /**
     * Errors are dropped silently by default. A listener that must react to failures has to
     * override onError itself.
     */
    override fun onError(exception: AmaliaException) {}
}
