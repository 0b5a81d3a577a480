/*
 * Exposes an ad playback view to React Native as the "RNMCDPGAd" component, backed by RnVideoView.
 * The "mediaSource" prop map goes through MediaSourceFactory, and only an ad source is queued on
 * the view as pending. A null map, another source type or a conversion error is reported to the
 * view's player state machine instead. Commands reach the base manager first and then
 * ViewCommandHandler, and dropping a view hands its player manager to the pool's release.
 */
package nl.garnolin.mcdpg.video.ui.rn.manager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import nl.garnolin.mcdpg.video.ui.rn.events.VideoEvents
import nl.garnolin.mcdpg.video.ui.rn.video.RnVideoView as AdVideoView
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInvalidSourceException
import nl.garnolin.mcdpg.amalia.core.mediasource.MediaSourceFactory
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.video.ui.rn.commands.ViewCommandHandler

class MCDPGAdViewManager(context: ReactApplicationContext) :
    MCDPGViewGroupManager<AdVideoView>(context) {
    override fun getName(): String {
        return "RNMCDPGAd"
    }

    /**
     * Registers the direct event names from VideoEvents so JS handlers can receive player events
     * from this view.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return VideoEvents.exportedEventTypes()
    }

    fun setAdMediaSource(videoView: AdVideoView, src: AdMediaSource) {
        videoView.setPendingSource(src)
    }

    @ReactProp(name = "mediaSource")
    fun setMediaSource(videoView: AdVideoView, adMediaSource: ReadableMap?) {
        if (adMediaSource != null) {
            try {
                // The try covers both the conversion and the queuing of the source, so an
                // exception from either is reported as an invalid-source exception with the
                // original exception kept as its trigger.
                when (val source = MediaSourceFactory.fromHashMap(adMediaSource.toHashMap())) {
                    is AdMediaSource -> {
                        setAdMediaSource(videoView, source)
                    }
                    else -> {
                        videoView.playerManager.stateMachine.onException(
                            AmaliaInvalidSourceException()
                        )
                    }
                }
            } catch (ex: Exception) {
                videoView.playerManager.stateMachine.onException(AmaliaInvalidSourceException(trigger = ex))
            }
        } else {
            videoView.playerManager.stateMachine.onException(
                AmaliaInvalidSourceException()
            )
        }
    }

    @ReactProp(name = "playerKey")
    fun setPlayerKey(videoView: AdVideoView, playerKey: String?) {
        videoView.playerKey = playerKey ?: ""
    }

    override fun createViewInstance(reactContext: ThemedReactContext): AdVideoView {
        return AdVideoView(reactContext)
    }

    override fun onDropViewInstance(view: AdVideoView) {
        PlayerManagerPool.release(view.playerManager)
    }

    override fun receiveCommand(root: AdVideoView, commandId: String?, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        // The base manager handles the command first; a null command id is passed on as an empty
        // string.
        ViewCommandHandler.dispatch(root, root.playerManager, commandId ?: "", args)
    }
}
