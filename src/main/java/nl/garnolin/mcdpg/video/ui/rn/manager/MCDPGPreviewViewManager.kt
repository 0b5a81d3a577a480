/*
 * Exposes a preview playback view to React Native as "RNMCDPGPreview", backed by RnVideoView.
 * MediaSourceFactory turns the "mediaSource" prop map into a typed source. MyChannels, URL and
 * production sources are each queued on the view as pending, and any other type or a null map is
 * reported to the player state machine as an invalid-source exception. Each created view gets its
 * own random UUID. Commands pass through the base manager and then ViewCommandHandler, and
 * dropping a view releases its player manager through the pool.
 */
package nl.garnolin.mcdpg.video.ui.rn.manager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import nl.garnolin.mcdpg.video.ui.rn.commands.ViewCommandHandler
import nl.garnolin.mcdpg.video.ui.rn.events.VideoEvents
import nl.garnolin.mcdpg.video.ui.rn.video.RnVideoView as PreviewVideoView
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInvalidSourceException
import nl.garnolin.mcdpg.amalia.core.mediasource.MediaSourceFactory
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import java.util.UUID

class MCDPGPreviewViewManager(context: ReactApplicationContext) :
    MCDPGViewGroupManager<PreviewVideoView>(context) {
    override fun getName(): String {
        return "RNMCDPGPreview"
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return VideoEvents.exportedEventTypes()
    }

    @ReactProp(name = "mediaSource")
    fun setMediaSource(videoView: PreviewVideoView, mediaSource: ReadableMap?) {
        if (mediaSource != null) {
            // The when branches on the runtime type, so a source class not listed here falls to
            // the else branch even when the factory builds it successfully.
            when (val source = MediaSourceFactory.fromHashMap(mediaSource.toHashMap())) {
                is MyChannelsMediaSource -> {
                    setMcMediaSource(videoView, source)
                }
                is UrlMediaSource -> {
                    setUrlMediaSource(videoView, source)
                }
                is ProductionMediaSource -> {
                    setProductionMediaSource(videoView, source)
                }
                else -> {
                    videoView.playerManager.stateMachine.onException(AmaliaInvalidSourceException())
                }
            }
        } else {
            videoView.playerManager.stateMachine.onException(AmaliaInvalidSourceException())
        }
    }

    @ReactProp(name = "playerKey")
    fun setPlayerKey(videoView: PreviewVideoView, playerKey: String?) {
        videoView.playerKey = playerKey ?: ""
    }

    /**
     * All three setters do the same thing, queuing the source as pending on the view; they differ
     * only in the source type they accept.
     */
    fun setMcMediaSource(videoView: PreviewVideoView, src: MyChannelsMediaSource) {
        videoView.setPendingSource(src)
    }

    fun setUrlMediaSource(videoView: PreviewVideoView, src: UrlMediaSource) {
        videoView.setPendingSource(src)
    }

    fun setProductionMediaSource(videoView: PreviewVideoView, src: ProductionMediaSource) {
        videoView.setPendingSource(src)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): PreviewVideoView {
        val newView = PreviewVideoView(reactContext)
        // A fresh random UUID per instance gives every preview view a distinct id, unlike the ad
        // and video managers, which set none.
        newView.uuid = UUID.randomUUID().toString()
        return newView
    }

    override fun onDropViewInstance(view: PreviewVideoView) {
        PlayerManagerPool.release(view.playerManager)
    }

    override fun receiveCommand(root: PreviewVideoView, commandId: String?, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        ViewCommandHandler.dispatch(root, root.playerManager, commandId ?: "", args)
    }
}
