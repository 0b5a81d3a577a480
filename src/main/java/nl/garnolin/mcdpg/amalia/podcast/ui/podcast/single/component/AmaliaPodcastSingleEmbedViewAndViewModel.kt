/*
 * Binds the embed's content view to a view model that is built per mcId. setMcId stores a changed
 * id and then runs cleanup followed by setup. setup asks the injected factory for a new view
 * model, points the click listeners and seek bar at it, and launches one coroutine that pushes
 * each emitted view state into the content view. cleanup cancels that coroutine and disposes the
 * view model, and both methods can be repeated because each checks for null first.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.annotation.ExposedRnBridgeToken
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastSingleEmbedBinding
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import nl.garnolin.mcdpg.amalia.util.platform.logging.log
import org.koin.core.component.inject

internal class AmaliaPodcastSingleEmbedViewAndViewModel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AmaliaKoinComponent {

    @ExposedRnBridgeToken
    var additionalViewUpdates: (
        (
            newViewState: AmaliaPodcastSingleEmbedViewState,
            viewBinding: McdpgViewPodcastSingleEmbedBinding
        ) -> Unit
    )? = null
        set(value) {
            field = value
            // Forwarded to the content view; the field itself only serves the getter.
            uiView.additionalViewUpdates = value
        }

    private val viewModelFactory: AmaliaPodcastSingleEmbedViewModelFactory by inject()
    private val mainDispatcher: CoroutineDispatcher by inject(AmaliaKoinQualifierUtilKotlin.mainDispatcher)

    /**
     * Kept through cleanup so that setup after a re-attach can rebuild from the same id.
     */
    private var currentMcId: String? = null
    private var viewModel: AmaliaPodcastSingleEmbedViewModel? = null
    private val observeUiStateScope = CoroutineScope(mainDispatcher)
    /**
     * Non-null only while a collector is running, and observeUiState uses it to avoid starting a
     * second one.
     */
    private var observeUiStateJob: Job? = null

    private val uiView = AmaliaPodcastSingleEmbedViewContent(
        context = context
    ).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    init {
        super.addView(uiView)
    }

    private fun bindViewModel(vm: AmaliaPodcastSingleEmbedViewModel) {
        // Each lambda captures vm directly, so every bind replaces the listeners with ones aimed
        // at the new view model.
        uiView.setOnPlayPauseClickListener {
            vm.onPlayPausePressed()
        }
        uiView.setPodcastBookmarkClickListener {
            vm.togglePodcastBookmark()
        }
        observeUiState(vm)
        uiView.resetButtonShape()
        uiView.bindSeekbar(vm)
    }

    private fun observeUiState(vm: AmaliaPodcastSingleEmbedViewModel) {
        // Returns early if a collector is still running, which is why setup calls cleanup before
        // binding.
        if (observeUiStateJob != null) return
        observeUiStateJob = observeUiStateScope.launch {
            vm.viewState.collect { newViewState ->
                uiView.updateViewState(newViewState)
            }
        }
    }

    fun cleanup(reason: String) {
        observeUiStateJob?.also {
            it.cancel(CancellationException(reason))
            observeUiStateJob = null
        }
        viewModel?.also {
            it.dispose()
            viewModel = null
        }
    }

    fun setMcId(mcId: String) {
        // An equal id leaves the current view model and collector untouched; null never matches
        // because the parameter is non-null.
        if (mcId == currentMcId) {
            return
        }
        currentMcId = mcId
        cleanup("New McId")
        setup()
    }

    fun setup() {
        val mcId = currentMcId
        if (mcId == null) {
            log("Cannot create viewmodel - mcId is null")
            return
        }

        // Clears any previous job and view model, e.g. setMcId followed by attach disposes the
        // first view model and builds a second one.
        cleanup("Setup")
        // The view model is assigned before binding, so a later cleanup can dispose it.
        bindViewModel(viewModelFactory.create(mcId).also { vm -> viewModel = vm })
    }
}
