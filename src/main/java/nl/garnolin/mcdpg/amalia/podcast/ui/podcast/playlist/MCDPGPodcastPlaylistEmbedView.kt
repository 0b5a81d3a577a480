/*
 * Renders a podcast playlist embed from a view model injected through Koin. setupPlaylist passes
 * the show and playlist slugs to the view model. Once the view is attached and a view-tree
 * lifecycle owner is found, setup wires the click and seekbar listeners and starts collecting
 * viewState. Each state goes to the Error, Loading or Ready handler, which updates the lazily
 * inflated binding, and then the open onViewStateChange hook runs. uiStateJob holds the collecting
 * coroutine, and it is cancelled before each new subscription and on detach.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.common.view.ext.clear
import nl.garnolin.mcdpg.amalia.common.view.ext.loadBlurredUrl
import nl.garnolin.mcdpg.amalia.common.view.ext.loadUrl
import nl.garnolin.mcdpg.amalia.common.view.ext.setDrawableAnimated
import nl.garnolin.mcdpg.amalia.common.view.morphingbutton.MorphingButton
import nl.garnolin.mcdpg.amalia.common.view.seekbar.listener.setListener
import nl.garnolin.mcdpg.amalia.common.view.seekbar.state.bind
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastPlaylistEmbedBinding
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.AmaliaPodcastPlaylistEmbedViewModel
import nl.garnolin.mcdpg.amalia.util.platform.sizeconverter.SizeConverter
import org.koin.core.component.inject

@Suppress("TooManyFunctions")
open class MCDPGPodcastPlaylistEmbedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AmaliaKoinComponent {

    /**
     * Resolved by Koin on first access, which is normally the setup call in onAttachedToWindow.
     */
    private val viewModel: AmaliaPodcastPlaylistEmbedViewModel by inject()

    /**
     * The collecting coroutine from subscribeUiState; it is null before the first attach and after
     * detach.
     */
    private var uiStateJob: Job? = null

    /**
     * Inflating with attachToParent set to true adds the layout as a child of this FrameLayout,
     * and the init block's first access inflates it during construction. Clipping to outline makes
     * the thumbnail follow its outline shape.
     */
    private val binding: McdpgViewPodcastPlaylistEmbedBinding by lazy {
        McdpgViewPodcastPlaylistEmbedBinding.inflate(LayoutInflater.from(context), this, true).apply {
            thumbnailImage.setClipToOutline(true)
        }
    }

    /**
     * 16dp is converted to pixels once. The loading and playing states use this rounded shape,
     * while the paused and retry states morph the button to an oval.
     */
    private val cornerRadius: MorphingButton.Shape.RoundedCorners by lazy {
        MorphingButton.Shape.RoundedCorners(
            SizeConverter.dp2px(
                context,
                ROUNDED_CORNERS
            ).toFloat()
        )
    }

    /**
     * Shown on the overflow button when the Ready state says the overflow is not accessible. A tap
     * on it then closes the embed instead of opening the menu.
     */
    private val closeDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.mcdpg_ic_close
        )
    }

    private val overflowDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.mcdpg_ic_podcast_embed_overflow
        )
    }

    /**
     * Has no backing field; reads and writes go straight to the playlist recycler view.
     */
    var isNestedRecyclerViewScrollingEnabled: Boolean
        get() = binding.playlistRecyclerView.isNestedRecyclerViewScrollingEnabled
        set(value) {
            binding.playlistRecyclerView.isNestedRecyclerViewScrollingEnabled = value
        }

    init {
        // Set at construction, so a tapped item asks the view model to play the episode in that
        // item's data.
        binding.playlistRecyclerView.setOnItemClickListener {
            viewModel.playEpisode(it.data)
        }
    }

    /**
     * Only forwards the slugs. The embed shows the result only once it is attached and collecting
     * viewState.
     */
    fun setupPlaylist(showSlug: String, playlistSlug: String) {
        viewModel.setupPlaylist(showSlug, playlistSlug)
    }

    /**
     * A single call serves play, pause and retry, and the view model picks the action.
     */
    private fun bindClickListeners(viewModel: AmaliaPodcastPlaylistEmbedViewModel) {
        binding.controlPlayPauseRetry.setOnClickListener { viewModel.onPlayPauseRetryPressed() }
    }

    // region bindings
    private fun bindLoadingState(viewBinding: McdpgViewPodcastPlaylistEmbedBinding) {
        with(viewBinding) {
            // Hidden elements in this class use an alpha of 0.0001f rather than visibility
            // changes, so they keep their place in the layout. The loading state leaves the
            // overflow visibility as the previous state set it.
            playIcon.alpha = 0.0001f
            pauseIcon.alpha = 0.0001f
            retryIcon.alpha = 0.0001f
            loadingIndicator.show()
            controlPlayPauseRetry.setCornerRadius(cornerRadius, true)
        }
    }

    /**
     * Paused shows only the play icon on an oval button, with the overflow visible.
     */
    private fun bindPausedState(viewBinding: McdpgViewPodcastPlaylistEmbedBinding) {
        with(viewBinding) {
            playIcon.alpha = 1f
            pauseIcon.alpha = 0.0001f
            retryIcon.alpha = 0.0001f
            overflow.visibility = View.VISIBLE
            loadingIndicator.hide()

            // The second argument asks for an animated morph. setup uses false for the first,
            // non-animated shape.
            controlPlayPauseRetry.setCornerRadius(MorphingButton.Shape.Oval, true)
        }
    }

    private fun bindPlayingState(viewBinding: McdpgViewPodcastPlaylistEmbedBinding) {
        with(viewBinding) {
            playIcon.alpha = 0.0001f
            pauseIcon.alpha = 1f
            retryIcon.alpha = 0.0001f
            overflow.visibility = View.VISIBLE
            loadingIndicator.hide()
            controlPlayPauseRetry.setCornerRadius(cornerRadius, true)
        }
    }

    /**
     * A finite progress is shown as "position / duration", both formatted by toHHmSS. Infinite and
     * unknown progress hide the text.
     */
    private fun bindProgress(
        progressText: TextView,
        state: AmaliaPodcastPlaylistEmbedViewModel.ViewState.Ready
    ) {
        when (val progress = state.progress) {
            is AmaliaProgress.Finite -> {
                progressText.alpha = 1f
                progressText.text =
                    "${progress.position.toHHmSS()} / ${progress.duration.toHHmSS()}"
            }
            AmaliaProgress.Infinite, AmaliaProgress.Unknown ->
                progressText.alpha = 0.0001f
        }
    }

    /**
     * Retry is the only state that removes the overflow with GONE.
     */
    private fun bindRetryState(viewBinding: McdpgViewPodcastPlaylistEmbedBinding) {
        with(viewBinding) {
            playIcon.alpha = 0.0001f
            pauseIcon.alpha = 0.0001f
            retryIcon.alpha = 1f
            overflow.visibility = View.GONE
            loadingIndicator.hide()
            controlPlayPauseRetry.setCornerRadius(MorphingButton.Shape.Oval, true)
        }
    }
    // endregion

    private fun getOverflowDrawable(isOverflowAccessible: Boolean): Drawable? {
        // An accessible overflow shows the overflow icon that opens the menu; otherwise the close
        // icon is shown. This matches the branches in onOverflowClick.
        return when (isOverflowAccessible) {
            true -> overflowDrawable
            false -> closeDrawable
        }
    }

    private fun handleDescriptionState(state: AmaliaPodcastPlaylistEmbedViewModel.ViewState.Ready) {
        binding.playlistRecyclerView.setDescription(state.description)
        binding.playlistRecyclerView.setDescriptionVisibility(state.isDescriptionShown)

        // While the description is shown, the player controls are removed, so the description
        // takes their place.
        binding.controlsContainer.visibility =
            if (state.isDescriptionShown) View.GONE else View.VISIBLE
    }

    private fun handleErrorState(state: AmaliaPodcastPlaylistEmbedViewModel.ViewState.Error) {
        // Only playlist errors clear the background and show the scaffold. Other error types keep
        // the background and list from the last Ready state.
        if (state.type == AmaliaPodcastPlaylistEmbedViewModel.ViewState.Error.Type.Playlist) {
            binding.backgroundImage.clear()
            binding.backgroundImageShade.alpha = 0.0001f
            binding.playlistRecyclerView.setScaffoldVisibility(true)
        }

        bindRetryState(binding)
        binding.titleText.text = viewModel.errorText
        binding.subtitleText.text = state.subtitle
        binding.controlPositionDuration.alpha = 0.0001f
        // Loading and error both disable seeking and hide the thumb. A Ready state changes the
        // seekbar only through controlSeekbar.bind.
        binding.controlSeekbar.isUserSeekAble = false
        binding.controlSeekbar.hideThumb(true)
    }

    private fun handleLoadingState() {
        binding.backgroundImage.clear()
        binding.backgroundImageShade.alpha = 0.0001f
        binding.playlistRecyclerView.setScaffoldVisibility(true)

        bindLoadingState(binding)
        binding.titleText.text = viewModel.loadingText
        // Clears any subtitle from an earlier state.
        binding.subtitleText.text = null
        binding.controlPositionDuration.alpha = 0.0001f
        binding.controlSeekbar.isUserSeekAble = false
        binding.controlSeekbar.hideThumb(true)
    }

    private fun handleOverflowMenu(state: AmaliaPodcastPlaylistEmbedViewModel.ViewState.Ready) {
        // The click listener is replaced on every Ready state, and it captures that state's flag.
        // A tap therefore acts on the most recently rendered value.
        binding.overflow.setDrawableAnimated(getOverflowDrawable(state.isOverflowAccessible))
        binding.overflow.visibility = View.VISIBLE
        binding.overflow.setOnClickListener {
            onOverflowClick(state.isOverflowAccessible)
        }
    }

    private fun handlePlayerPlayPauseLoading(
        isAuthGateLoading: Boolean,
        isPlayerPlaying: Boolean,
        isPlayerLoading: Boolean
    ) {
        // Loading wins over the playing flag. For example, isPlayerPlaying = true with
        // isPlayerLoading = true shows the loading state, and only when neither loading flag is
        // set does playing choose between the pause and play icons.
        if (isAuthGateLoading || isPlayerLoading) {
            bindLoadingState(binding)
        } else {
            if (isPlayerPlaying) {
                bindPlayingState(binding)
            } else if (!isPlayerPlaying) {
                bindPausedState(binding)
            }
        }
    }

    private fun handleReadyState(state: AmaliaPodcastPlaylistEmbedViewModel.ViewState.Ready) {
        binding.titleText.text = state.title
        binding.subtitleText.text = state.subtitle

        // The thumbnail and the blurred background share the same URL. A null URL clears both
        // views.
        with(binding.thumbnailImage) {
            if (state.thumbnailUrl != null) {
                loadUrl(state.thumbnailUrl)
            } else {
                clear()
            }
        }

        with(binding.backgroundImage) {
            if (state.thumbnailUrl != null) {
                // The blur radius (8) and sampling (40) come from the companion constants.
                loadBlurredUrl(state.thumbnailUrl, BLUR_RADIUS, BLUR_SAMPLING)
            } else {
                clear()
            }
        }
        // The shade is fully shown only in Ready. Loading and playlist errors lower it to
        // near-zero alpha.
        binding.backgroundImageShade.alpha = 1f

        with(state) {
            handlePlayerPlayPauseLoading(isAuthGateLoading, isPlayerPlaying, isPlayerLoading)
        }
        bindProgress(binding.controlPositionDuration, state)

        binding.controlSeekbar.bind(state.seekbar)

        // The overflow and description are handled last. handleDescriptionState can therefore hide
        // the controls container after the play controls have been bound.
        binding.playlistRecyclerView.setPlaylistItems(state.episodeItems)

        handleOverflowMenu(state)

        handleDescriptionState(state)
    }

    private fun onOverflowClick(isOverflowAccessible: Boolean) {
        when (isOverflowAccessible) {
            true -> showOverflowMenu(binding.overflow)
            false -> viewModel.onCloseClicked()
        }
    }

    /**
     * This runs on every attach, replacing the button and seekbar listeners and restarting the
     * subscription. The first oval shape is applied without animation.
     */
    private fun setup(lifecycleOwner: LifecycleOwner, viewModel: AmaliaPodcastPlaylistEmbedViewModel) {
        bindClickListeners(viewModel)
        subscribeUiState(lifecycleOwner, viewModel)
        binding.controlPlayPauseRetry.setCornerRadius(MorphingButton.Shape.Oval, false)
        binding.controlSeekbar.setListener(viewModel)
    }

    private fun showOverflowMenu(anchor: View) {
        // A new menu is built on each click, holding only the description item, anchored to the
        // overflow button with right gravity.
        val popupMenu = PopupMenu(
            context,
            anchor,
            Gravity.RIGHT
        )
        popupMenu.menu.add(
            R.id.mcdpg_menu_item_overflow_description_group,
            R.id.mcdpg_menu_item_overflow_description,
            DESCRIPTION_ITEM_ORDER,
            viewModel.descriptionText
        )
        popupMenu.show()
        // Every item click is consumed and dismisses the menu. Only the description item calls the
        // view model.
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.mcdpg_menu_item_overflow_description -> {
                    viewModel.onDescriptionClicked()
                }
            }
            popupMenu.dismiss()
            true
        }
    }

    private fun subscribeUiState(
        lifecycleOwner: LifecycleOwner,
        viewModel: AmaliaPodcastPlaylistEmbedViewModel
    ) {
        val viewState = viewModel.viewState
        // Cancelling first keeps a repeated setup from leaving two collectors rendering into the
        // same binding.
        uiStateJob?.cancel()
        uiStateJob = lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED. It is cancelled below that
            // and started again when the owner returns to STARTED.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewState.collect { state ->
                    when (state) {
                        is AmaliaPodcastPlaylistEmbedViewModel.ViewState.Error -> handleErrorState(state)
                        is AmaliaPodcastPlaylistEmbedViewModel.ViewState.Loading -> handleLoadingState()
                        is AmaliaPodcastPlaylistEmbedViewModel.ViewState.Ready -> handleReadyState(state)
                    }

                    // Runs after every rendered state, whatever its type, so subclasses can adjust
                    // the binding last.
                    onViewStateChange(binding)
                }
            }
        }
    }

    /** Triggered just after a new [AmaliaPodcastPlaylistEmbedViewModel.ViewState] is rendered. */
    open fun onViewStateChange(binding: McdpgViewPodcastPlaylistEmbedBinding) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a view-tree lifecycle owner, setup is skipped: no subscription starts, and the
        // play button and seekbar listeners stay unset.
        findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            setup(lifecycleOwner, viewModel)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops rendering before the superclass detaches, so no state is applied to a detached
        // view.
        uiStateJob?.cancel()
        uiStateJob = null
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * The description menu item's order, the corner radius in dp, and the blur settings passed
         * to loadBlurredUrl.
         */
        private const val DESCRIPTION_ITEM_ORDER = 0
        private const val ROUNDED_CORNERS = 16f
        private const val BLUR_RADIUS = 8
        private const val BLUR_SAMPLING = 40
    }
}
