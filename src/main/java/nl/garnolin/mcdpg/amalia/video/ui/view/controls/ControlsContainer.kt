/*
 * Drives the player's overlay view from the content and ad states reported by a player manager.
 * The manager is looked up from the pool by playerKey, and this view registers with it as a state
 * listener. Each onStateChanged call rebuilds the skin through PlayerSkinFactory and recomputes
 * the loader, thumbnail, error, duration, pip indicator and minified-controls visibility. The
 * source and playerKey setters pass their values on to the current skin. lastState keeps the
 * previous state, which the thumbnail rule reads while buffering.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.core.exception.toHumanReadable
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.core.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource as MediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getDuration
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy as PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.ui.IControls
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.ui.ext.loadUrl
import nl.garnolin.mcdpg.amalia.video.ui.R
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgControlsContainerAmaliaBinding
import nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.PlayerSkin
import nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.PlayerSkinFactory
import nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins.ZiggoUsecasePlayerSkin

class ControlsContainer
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  MCDPGStatefulBindingContainer<McdpgControlsContainerAmaliaBinding>(
    context,
    attrs,
    defStyleAttr
  ), IControls {

  // A new skin is given the current playerKey and source before bind() runs, so it binds against
  // the same player as this container.
  var playerSkin: PlayerSkin? = null
    set(value) {
      field = value
      value?.playerKey = playerKey
      value?.source = source
      value?.bind()
    }

  var onPlayerSkinCreated: (() -> Unit)? = null

  var lastState: ContentState? = null

  // The listener is registered with the manager resolved from the current playerKey, so playerKey
  // needs to be set first for the listener to reach the intended player.
  var source: MediaSource? = null
    set(value) {
      field = value
      playerManager.addStateListener(this)
    }
  // The key goes to the skin and the minified controls before it is stored here, and all three
  // then point at the same pooled player.
  var playerKey: String = ""
    set(value) {
      playerSkin?.playerKey = value
      B.minifiedControls.playerKey = value
      field = value
    }

  // Resolved on every read rather than cached, so a changed playerKey takes effect on the next
  // access.
  val playerManager: PlayerManager
    get() = PlayerManagerPool.getPlayer(this, playerKey)

  override fun layout(): Int {
    return R.layout.mcdpg_controls_container_amalia
  }

  // The factory callback recomputes the duration because duration visibility depends on which skin
  // is set. lastState is assigned last so that updateThumbnailVisibility compares against the
  // previous state.
  override fun onStateChanged(state: ContentState) {
    PlayerSkinFactory.create(this, state) {
      this.playerSkin = it
      this.onPlayerSkinCreated?.invoke()
      updateDurationContainerState(state)
    }
    updateLoaderState(state)
    updateThumbnailVisibility(state)
    updateThumbnailImage(state)
    updateErrorContainerState(state)
    updateDurationContainerState(state)
    updateControlsVisibility(state)
    lastState = state
  }

  private fun isLoadingState(state: ContentState): Boolean {
    return state is ContentState.Buffering || state is ContentState.Fetching
  }

  private fun isLoadingState(adState: AdState): Boolean {
    return adState is AdState.Buffering || adState is AdState.Fetching
  }

  // Minified takes priority over pip, and pip applies only outside fullscreen. Otherwise the skin
  // is hidden while an ad is Buffering or Ready.
  private fun updateControlsVisibility(state: ContentState) {
    if (state.ui.isMinified) {
      playerSkin?.setVisibility(false)
      B.pipIndicator.visibility = View.INVISIBLE
      B.minifiedControlsContainer.visibility = View.VISIBLE
    } else if (state.ui.isPip && !state.ui.isFullscreen) {
      playerSkin?.setVisibility(false)
      B.pipIndicator.visibility = View.VISIBLE
      B.minifiedControlsContainer.visibility = View.INVISIBLE
    } else {
      B.minifiedControlsContainer.visibility = View.INVISIBLE
      B.pipIndicator.visibility = View.INVISIBLE
      if (state.adState is AdState.Buffering || state.adState is AdState.Ready) {
        playerSkin?.setVisibility(false)
      } else {
        playerSkin?.setVisibility(true)
      }
    }
  }

  // Minified mode hides the loader even while content or an ad is loading.
  private fun updateLoaderState(state: ContentState) {
    if (state.ui.isMinified) {
      B.loaderContainer.visibility = View.INVISIBLE
    } else if (isLoadingState(state) || isLoadingState(state.adState)) {
      B.loaderContainer.visibility = View.VISIBLE
    } else {
      B.loaderContainer.visibility = View.INVISIBLE
    }
  }

  // The thumbnail is not reloaded once content is Ready or Buffering. Loading is posted so that
  // the view's measured width is available for buildUrl.
  private fun updateThumbnailImage(state: ContentState) {
    if (!(state is ContentState.Ready || state is ContentState.Buffering)) {
      when (val mediaSource = state.mediaSource) {
        is UrlMediaSource -> {
          B.thumbnail.post {
            val width = B.thumbnail.width
            val thumbnailImage = mediaSource.thumbnailImage
            if (thumbnailImage != null) {
              B.thumbnail.loadUrl(thumbnailImage.buildUrl(width))
            } else {
              B.thumbnail.loadUrl(mediaSource.thumbnail ?: "")
            }
          }
        }
        is MyChannelsMediaSource -> {
          setThumbnailImageFromProductionInfo(mediaSource.extra?.productionInfo)
        }
        is ProductionMediaSource -> {
          setThumbnailImageFromProductionInfo(mediaSource.productionInfo)
        }
        else -> {}
      }
    }
  }

  // Does nothing and returns null when info is null.
  private fun setThumbnailImageFromProductionInfo(info: ProductionInfo?) = info?.let {
    B.thumbnail.post {
      val width = B.thumbnail.width
      B.thumbnail.loadUrl(info.image?.buildUrl(width) ?: "")
    }
  }

  // In the ad branch, Ready gives INVISIBLE and Buffering or Fetching give VISIBLE. For content
  // Buffering: if lastState was Ready, the thumbnail is hidden; if lastState was Buffering, the
  // current visibility is kept; from Idle or Fetching, it stays visible.
  private fun updateThumbnailVisibility(state: ContentState) {
    val adState = state.adState
    if (state.ui.isPip) {
      B.thumbnail.visibility = View.VISIBLE
    } else if (adState is AdState.Ready || adState is AdState.Buffering || adState is AdState.Fetching) {
      B.thumbnail.visibility =
        if (adState is AdState.Idle || adState is AdState.Fetching || adState is AdState.Buffering) View.VISIBLE else View.INVISIBLE
    } else {
      B.thumbnail.visibility = if (state is ContentState.Idle ||
        state is ContentState.Fetching ||
        state is ContentState.Completed ||
        // Keep the thumbnail while buffering, unless playback was already ready before
        (state is ContentState.Buffering && lastState !is ContentState.Ready &&
          (lastState !is ContentState.Buffering || B.thumbnail.visibility == View.VISIBLE))
      ) {
        View.VISIBLE
      } else {
        View.INVISIBLE
      }
    }
  }

  // The retry listener reads playerManager when clicked, so it targets whichever player the key
  // points to at that moment. When isRn is set, children are laid out again after the text
  // changes.
  private fun updateErrorContainerState(state: ContentState) {
    if (state is ContentState.Error) {
      B.errorContainer.visibility = View.VISIBLE
      val humanReadable = state.error.toHumanReadable()
      B.errorMessage.text = "${humanReadable.message} (${humanReadable.errorCode})"
      humanReadable.cause.printStackTrace()
      B.errorContainer.setOnClickListener {
        playerManager.retry()
      }
      if (isRn) {
        this.forceLayoutChildren()
      }
    } else {
      B.errorContainer.visibility = View.INVISIBLE
    }
  }

  private fun updateDurationContainerState(state: ContentState) {
    updateDurationContainerVisibility(state)
    updateDurationContainerText(state)
  }

  // Hidden when no skin exists yet or the skin is ZiggoUsecasePlayerSkin. While an ad is Ready or
  // Buffering, the inner check (Idle or Fetching) cannot match, so the duration ends up invisible.
  // Otherwise it shows only for Idle or Completed content.
  private fun updateDurationContainerVisibility(state: ContentState) {
    val isZiggo = playerSkin is ZiggoUsecasePlayerSkin

    if (isZiggo || playerSkin == null) {
      B.duration.visibility = View.INVISIBLE
    } else if (state.adState is AdState.Ready || state.adState is AdState.Buffering) {
      B.duration.visibility =
        if (state.adState is AdState.Idle || state.adState is AdState.Fetching) View.VISIBLE else View.INVISIBLE
    } else {
      B.duration.visibility = if (state is ContentState.Idle || state is ContentState.Completed) View.VISIBLE else View.INVISIBLE
    }
  }

  // Runs only after visibility has been decided. A missing or non-positive duration clears the
  // label and hides the container again, so an empty duration never shows.
  private fun updateDurationContainerText(state: ContentState) {
    if (B.duration.visibility == View.VISIBLE) {
      val duration = state.mediaSource?.getDuration() ?: 0

      if (duration > 0) {
        B.durationLabel.text = (duration).toHHmSS()
        if (isRn) {
          this.forceLayoutChildren()
        }
      } else {
        B.durationLabel.text = ""
        B.duration.visibility = View.INVISIBLE
      }
    }
  }

  fun showShutter() {
    B.shutter.visibility = View.VISIBLE
  }

  fun setControlsPadding(left: Int, top: Int, right: Int, bottom: Int) {
  }

  private var boundPlayerManager: PlayerManager? = null

  // The previous manager is unsubscribed only when it is a different instance from the current
  // one. This avoids removing the listener that is registered again on the next line.
  fun bind() {
    val playerManager = playerManager
    boundPlayerManager?.takeIf { it !== playerManager }?.removeStateListener(this)
    boundPlayerManager = playerManager
    playerManager.addStateListener(this)
    playerSkin?.bind()
    B.minifiedControls.bind()
  }

  fun show() {
    playerSkin?.show()
  }
}
