/*
 * Combines the binding container with StateMachine.StateListener and implements every callback as
 * a no-op, so subclasses such as AdRenderer override only the events they react to. It adds no
 * state of its own.
 */
package nl.garnolin.mcdpg.amalia.ads.view

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat

@Suppress("UnusedPrivateMember")
open class AdStatefulBindingContainer<BindingType : ViewDataBinding> :
    AdBindingContainer<BindingType>, StateMachine.StateListener {

    /**
     * Each constructor passes straight through to AdBindingContainer. The binding is therefore
     * inflated and onBindingReady has run before any caller can register this object as a
     * listener.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAdProgressChanged(progress: Progress) = Unit

    override fun onAdStateChanged(adState: AdState) = Unit

    override fun onAnalyticsEvent(event: AnalyticsEvent) = Unit

    override fun onAppEnteredBackground() = Unit

    override fun onAppEnteredForeground() = Unit

    override fun onControlClicked(control: Control) = Unit

    override fun onError(amaliaException: AmaliaException) = Unit

    override fun onProgressChanged(progress: Progress) = Unit

    override fun onStateChanged(state: ContentState) = Unit

    override fun onUiStateChanged(uiState: UIState) = Unit

    override fun onVideoFormatChanged(videoFormat: VideoFormat) = Unit
}
