/*
 * Wraps the internal view-and-view-model holder in a public FrameLayout that it fills completely.
 * It forwards the mcId and the extra view-update callback to that holder. Attaching to a window
 * calls the holder's setup, and detaching calls its cleanup, so a view model exists while the view
 * is attached once an mcId has been given.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import nl.garnolin.mcdpg.amalia.annotation.ExposedRnBridgeToken
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastSingleEmbedBinding
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.AmaliaPodcastSingleEmbedViewAndViewModel
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component.AmaliaPodcastSingleEmbedViewState

public open class MCDPGPodcastSingleEmbedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AmaliaKoinComponent {

    /**
     * Field initializers run before the init block, so the delegate exists before it is added as
     * the only child.
     */
    private val delegateView = AmaliaPodcastSingleEmbedViewAndViewModel(
        context = context
    ).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @ExposedRnBridgeToken
    public var additionalViewUpdates: (
        (
            newViewState: AmaliaPodcastSingleEmbedViewState,
            viewBinding: McdpgViewPodcastSingleEmbedBinding
        ) -> Unit
    )? = null
        set(value) {
            field = value
            // The value is stored on both objects, so this getter returns the last value set.
            delegateView.additionalViewUpdates = value
        }

    init {
        super.addView(delegateView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Setup does nothing until setMcId has supplied an id, and on each re-attach it builds a
        // fresh view model from the stored id.
        delegateView.setup()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The reason text becomes the message of the CancellationException that stops the
        // delegate's state collection.
        delegateView.cleanup("View detached")
    }

    public fun setMcId(mcId: String) {
        // The delegate ignores a repeated id, and a new id tears down and rebuilds the view model
        // at once.
        delegateView.setMcId(mcId)
    }
}
