/*
 * Binding container that also acts as a StateMachine.StateListener, with every callback declared
 * here left empty. Subclasses override just the state, progress, ad, control, error, analytics or
 * app-lifecycle callbacks they need.
 */
package nl.garnolin.mcdpg.amalia.ui.container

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

open class MCDPGStatefulBindingContainer<BindingType: ViewDataBinding> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                                                 defStyleAttr: Int = 0
) : BindingContainer<BindingType>(context, attrs, defStyleAttr), StateMachine.StateListener {
    override fun onStateChanged(state: ContentState) {

    }

    override fun onUiStateChanged(uiState: UIState) {

    }

    override fun onVideoFormatChanged(videoFormat: VideoFormat) {

    }

    /**
     * Content and ad progress arrive through separate callbacks, so a subclass that shows progress
     * must override both to follow ad playback too.
     */
    override fun onProgressChanged(progress: Progress) {

    }

    override fun onAdProgressChanged(progress: Progress) {

    }

    override fun onAdStateChanged(adState: AdState) {

    }

    override fun onControlClicked(control: Control) {

    }

    override fun onError(amaliaException: AmaliaException) {

    }

    override fun onAnalyticsEvent(event: AnalyticsEvent) {

    }

    /**
     * The foreground and background hooks do nothing here, so a subclass must override them to
     * react when the app changes visibility.
     */
    override fun onAppEnteredForeground() {

    }

    override fun onAppEnteredBackground() {

    }

}
