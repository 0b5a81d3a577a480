/*
 * Keeps a process-wide pool of PlayerManagerLegacy instances, one per string key, and exposes the
 * pool through IPlayerManager. Callers get a manager from getNewOrExistingPlayer or getPlayer,
 * which create it on first request. The release methods call internalRelease and then drop the
 * entry from the pool. Every IPlayerManager member is forwarded to activePlayer, the entry with a
 * non-empty key and the highest timeLastUsed. updateTimeLastUsed tells registered listeners when
 * that active manager changes.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player

import android.view.TextureView
import nl.garnolin.mcdpg.amalia.core.player.IPlayerManager
import nl.garnolin.mcdpg.amalia.core.player.OnPlayerManagerChangedListener
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype.ContentType
import nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype.Video
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.core.player.exo.AmaliaPlayer
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType

object PlayerManagerPoolLegacy : IPlayerManager {

  /**
   * Notified in list order by updateTimeLastUsed; adding checks contains first, so each listener
   * is held at most once.
   */
  var activePlayerManagerChangeListeners: ArrayList<OnPlayerManagerChangedListener> = arrayListOf()

  fun addOnPlayerManagerChangedListener(listener: OnPlayerManagerChangedListener) {
    if (!activePlayerManagerChangeListeners.contains(listener)) {
      activePlayerManagerChangeListeners.add(listener)
    }
  }

  fun removeOnPlayerManagerChangedListener(listener: OnPlayerManagerChangedListener) {
    if (activePlayerManagerChangeListeners.contains(listener)) {
      activePlayerManagerChangeListeners.remove(listener)
    }
  }

  /**
   * Set by getPlayer on each request, so the returned manager tells whether it was just created or
   * was already in the pool.
   */
  enum class Scenario {
    CREATE_NEW_PLAYER,
    REUSE_PLAYER
  }

  /**
   * One manager per key: getNewPlayer inserts and the release methods remove, and activePlayer and
   * the bulk pause, stop and release methods all work from this map.
   */
  val playerManagers = HashMap<String, PlayerManagerLegacy>()

  /**
   * Key last reported to listeners; because it starts empty, the first unreleased active manager
   * with a non-empty key always triggers a notification.
   */
  var lastUsedKey: String = ""

  override var player: AmaliaPlayer? = null

  /**
   * Puts the new manager under its key and replaces any existing entry, so callers check the map
   * first, as getPlayer does.
   */
  private fun getNewPlayer(key: String): PlayerManagerLegacy {
    val newPlayer = PlayerManagerLegacy(key = key)
    playerManagers[key] = newPlayer
    return newPlayer
  }

  // Releases and removes the playerManagers that no longer hold a player
  private fun cleanup() {
    val releasedKeys = ArrayList<String>()
    playerManagers.values.filter { it.player == null }.forEach {
      it.release()
      releasedKeys.add(it.key)
    }
    releasedKeys.forEach { playerManagers.remove(it) }
  }

  /**
   * Repeated calls with the same key return the same instance, and from the second call on
   * scenario reads REUSE_PLAYER.
   */
  fun getPlayer(requester: Any, key: String): PlayerManagerLegacy {
    if (playerManagers.containsKey(key)) {
      val playerManager = playerManagers[key]!!
      playerManager.scenario = Scenario.REUSE_PLAYER
      return playerManager
    } else {
      val playerManager = getNewPlayer(key)

      playerManager.scenario = Scenario.CREATE_NEW_PLAYER
      playerManagers[key] = playerManager
      return playerManagers[key]!!
    }
  }

  /**
   * The manager under key, made when there is none; preAutoPlayCheck, when given, must allow each
   * autoplay of its source (see PlaybackOptionsHandler).
   */
  fun getNewOrExistingPlayer(
    key: String,
    type: PlaybackType,
    preAutoPlayCheck: (suspend (PlayerManagerLegacy) -> Boolean)?
  ): PlayerManagerLegacy {
    // type and preAutoPlayCheck are overwritten on every call, even for a reused manager, so the
    // latest caller's values win.
    return getPlayer(this, key).also {
      it.type = type
      it.preAutoPlayCheck = preAutoPlayCheck
    }
  }

  /**
   * This method compares the current activePlayer's key with lastUsedKey. It does nothing when
   * they match, when no manager has a non-empty key, or when the active manager is released.
   * Example: if managers a and b exist, b has the later timeLastUsed and lastUsedKey is a, then
   * listeners receive b and lastUsedKey becomes b.
   */
  fun updateTimeLastUsed(time: Long) {
    val playerManager = activePlayer
    if (playerManager != null && playerManager.key.isNotEmpty()) {
      if (lastUsedKey != playerManager.key && !playerManager.released) {
        lastUsedKey = playerManager.key
        for (listener in activePlayerManagerChangeListeners) {
          listener.onPlayerManagerChanged(playerManager)
        }
      }
    }
  }

  fun containsPlayer(key: String): Boolean {
    return playerManagers.containsKey(key)
  }

  // Removal of player
  fun reset() {
    // iterate over a copy, release() removes the entry from playerManagers
    for (playerManager in playerManagers.values.toList()) {
      release(playerManager)
    }
  }

  fun releaseAll() {
    reset()
  }

  /**
   * getVideoPlayerManagers returns a new filtered list, so release can remove entries from
   * playerManagers while this loop runs.
   */
  fun releaseAllVideos() {
    for (playerManager in getVideoPlayerManagers()) {
      release(playerManager)
    }
  }

  fun releaseAllAudio() {
    for (playerManager in getAudioPlayerManagers()) {
      release(playerManager)
    }
  }

  /**
   * Unknown keys are ignored; a known manager is released before its entry is removed, and after
   * that it no longer counts for activePlayer or the bulk methods.
   */
  fun release(playerManagerKey: String) {
    val playerManager = playerManagers[playerManagerKey]
    if (playerManager != null) {
      playerManager.internalRelease()
      playerManagers.remove(playerManagerKey)
    }
  }

  fun release(playerManager: PlayerManagerLegacy) {
    release(playerManager.key)
  }

  // Own functions to make it convenient to control more than 1 player with the IPlayerManager functions

  // used in IPlayerManager: the most recently used playerManager with a key
  val activePlayer: PlayerManagerLegacy?
    get() {
      var activePlayerManager: PlayerManagerLegacy? = null

      var value: Map.Entry<String, PlayerManagerLegacy>? = null
      playerManagers.entries.forEach {

        val currentPlayer = it.value
        if (currentPlayer.key.isNotEmpty()) {
          // Keeps the entry with the highest timeLastUsed. Because the comparison is strict, on a
          // tie the entry met first in HashMap iteration order stays, and that order is
          // unspecified.
          value = if (value == null || value!!.value.timeLastUsed < currentPlayer.timeLastUsed) {
            it
          } else {
            value
          }
        }
      }
      // Null when the pool is empty or every key in it is empty.
      return value?.value ?: activePlayerManager
    }

  private fun getAllPlayerManagers(): Collection<PlayerManagerLegacy> {
    return playerManagers.values
  }

  /**
   * Selection is by the runtime type of src, so a manager without a source belongs to neither the
   * video set nor the audio set.
   */
  private fun getVideoPlayerManagers(): List<PlayerManagerLegacy> {
    return playerManagers.values.filter { it.src is VideoAmaliaMediaSource }
  }

  private fun getAudioPlayerManagers(): List<PlayerManagerLegacy> {
    return playerManagers.values.filter { it.src is AudioAmaliaMediaSource }
  }

  fun pauseAllVideos() {
    for (playerManager in getVideoPlayerManagers()) {
      playerManager.pause()
    }
  }

  fun stopAllVideos() {
    for (playerManager in getVideoPlayerManagers()) {
      playerManager.stop()
    }
  }

  fun pauseAllAudio() {
    for (playerManager in getAudioPlayerManagers()) {
      playerManager.pause()
    }
  }

  fun stopAllAudio() {
    for (playerManager in getAudioPlayerManagers()) {
      playerManager.stop()
    }
  }

  fun pauseAll() {
    for (playerManager in getAllPlayerManagers()) {
      playerManager.pause()
    }
  }

  fun stopAll() {
    for (playerManager in getAllPlayerManagers()) {
      playerManager.stop()
    }
  }

  fun stopOthers(except: PlayerManagerLegacy) {
    // A manager with no media source is treated as holding video content.
    val activeContentType: ContentType = except.contentState.mediaSource?.contentType ?: Video()
    // stop other playerManagers of the same content type, and live ones that have volume
    val onlyStop = getAllPlayerManagers().filter {
      // Example: except plays audio and another manager plays live video at volume 0.5. That
      // manager is stopped here by the live-with-volume rule. Because it is also another content
      // type with volume, the second pass below pauses it as well.
      it.key != except.key
        &&
        (it.contentState.mediaSource?.contentType?.type == activeContentType.type
        ||
        it.src?.isLive() == true && it.contentState.volume > 0f)
    }
    for (pm in onlyStop) {
      pm.stop()
    }
    // pause other playerManagers of another content type that have volume
    val onlyPause = getAllPlayerManagers().filter {
      it.key != except.key
        &&
        it.contentState.mediaSource?.contentType?.type != activeContentType.type
    }
    // Managers of another content type that have volume 0 are left untouched.
    for (pm in onlyPause) {
      if (pm.contentState.volume > 0f) {
        pm.pause()
      }
    }
  }

  // Players
  override val contentState: ContentState get() {
    // Each forwarding member below recomputes activePlayer, which scans the whole pool on every
    // access; with no active manager this state reads as Idle.
    return activePlayer?.contentState ?: ContentState.Idle()
  }

  override val previousState: ContentState get() {
    return activePlayer?.previousState ?: ContentState.Idle()
  }

  override val adState: AdState get() {
    return activePlayer?.adState ?: AdState.Idle()
  }

  override val uiState: UIState get() {
    // Derived from contentState, so when the pool has no active manager it gives the Idle state's
    // ui.
    return contentState.ui
  }

  override val key: String get() {
    return activePlayer?.key ?: ""
  }

  // Listeners
  override fun addStateListener(listener: StateMachine.StateListener) {
    // The listener attaches only to the manager that is active at this moment and does not follow
    // later changes of activePlayer; the call is dropped when no manager is active.
    activePlayer?.addStateListener(listener)
  }

  override fun removeStateListener(listener: StateMachine.StateListener) {
    activePlayer?.removeStateListener(listener)
  }

  // Setters
  override fun setSource(source: AmaliaMediaSource, restart: Boolean) {
    activePlayer?.setSource(source, restart)
  }

  override fun setTextureView(textureView: TextureView?) {
    activePlayer?.setTextureView(textureView)
  }

  override fun setVolume(volume: Float, smooth: Boolean) {
    activePlayer?.setVolume(volume, smooth)
  }

  override fun setMuted(muted: Boolean) {
    activePlayer?.setMuted(muted)
  }

  override fun setFullscreen(fullscreen: Boolean) {
    activePlayer?.setFullscreen(fullscreen)
  }

  override fun setPip(pip: Boolean) {
    activePlayer?.setPip(pip)
  }

  override fun setMinified(minified: Boolean) {
    activePlayer?.setMinified(minified)
  }

  override val volume: Float get() {
    // Zero is also what callers get when no manager is active.
    return activePlayer?.volume ?: 0f
  }

  // Getters
  override val bufferedProgress: Float get() {
    return activePlayer?.bufferedProgress ?: 0f
  }

  override val bufferedPosition: Long get() {
    return activePlayer?.bufferedPosition ?: 0
  }

  override val position: Long get() {
    return activePlayer?.position ?: 0
  }

  override val length: Long get() {
    return activePlayer?.length ?: 0
  }

  // Player controls
  override fun play() {
    // These controls act on activePlayer only; pauseAll, stopAll and stopOthers reach the other
    // managers.
    activePlayer?.play()
  }

  override fun pause() {
    activePlayer?.pause()
  }

  override fun stop() {
    activePlayer?.stop()
  }

  override fun toggle() {
    activePlayer?.toggle()
  }

  override fun seek(position: Long) {
    activePlayer?.seek(position)
  }

  /**
   * Releases whichever manager activePlayer picks and removes it, so the next most recently used
   * manager with a non-empty key becomes active.
   */
  override fun release() {
    if (activePlayer != null) {
      release(activePlayer!!)
    }
  }
}
