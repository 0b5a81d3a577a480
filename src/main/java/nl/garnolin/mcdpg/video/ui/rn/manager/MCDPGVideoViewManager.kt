/*
 * Exposes the main playback view to React Native as "RNMCDPGVideo", backed by RnVideoView. As in
 * the preview manager, MediaSourceFactory converts the "mediaSource" prop map, and MyChannels, URL
 * and production sources are queued on the view as pending. Anything else, or a null map, becomes
 * an invalid-source exception on the player state machine. Unlike the other two managers, this one
 * also sets the player key as pending and leaves cleanup on drop to the view itself.
 */
package nl.garnolin.mcdpg.video.ui.rn.manager

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import nl.garnolin.mcdpg.video.ui.rn.commands.ViewCommandHandler
import nl.garnolin.mcdpg.video.ui.rn.events.VideoEvents
import nl.garnolin.mcdpg.video.ui.rn.video.RnVideoView as VideoView
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInvalidSourceException
import nl.garnolin.mcdpg.amalia.core.mediasource.MediaSourceFactory
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource

class MCDPGVideoViewManager(context: ReactApplicationContext) :
    MCDPGViewGroupManager<VideoView>(context) {
    override fun getName(): String {
        return "RNMCDPGVideo"
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return VideoEvents.exportedEventTypes()
    }

    @ReactProp(name = "mediaSource")
    fun setMediaSource(videoView: VideoView, mediaSource: ReadableMap?) {
        if (mediaSource != null) {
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
    fun setPlayerKey(videoView: VideoView, playerKey: String?) {
        // The key is handed to the view as pending, like the media source, rather than assigned
        // directly as the ad and preview managers do; null becomes an empty string.
        videoView.setPendingPlayerKey(playerKey ?: "")
    }

    fun setMcMediaSource(videoView: VideoView, src: MyChannelsMediaSource) {
        videoView.setPendingSource(src)
    }

    fun setUrlMediaSource(videoView: VideoView, src: UrlMediaSource) {
        videoView.setPendingSource(src)
    }

    fun setProductionMediaSource(videoView: VideoView, src: ProductionMediaSource) {
        videoView.setPendingSource(src)
    }

    override fun createViewInstance(reactContext: ThemedReactContext): VideoView {
        return VideoView(reactContext)
    }

    override fun onDropViewInstance(view: VideoView) {
        // The view runs its own drop handling here, while the ad and preview managers release the
        // player manager through the pool.
        view.onDropInstance()
    }

    override fun receiveCommand(root: VideoView, commandId: String?, args: ReadableArray?) {
        // Calling the base manager first lets it see every command before ViewCommandHandler acts
        // on it with this view's player manager.
        super.receiveCommand(root, commandId, args)
        ViewCommandHandler.dispatch(root, root.playerManager, commandId ?: "", args)
    }
}
