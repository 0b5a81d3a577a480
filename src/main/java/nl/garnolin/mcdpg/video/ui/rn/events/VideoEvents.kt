package nl.garnolin.mcdpg.video.ui.rn.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat
import nl.garnolin.mcdpg.video.ui.rn.annotation.BridgeParameter
import nl.garnolin.mcdpg.video.ui.rn.annotation.EventName
import nl.garnolin.mcdpg.video.ui.rn.annotation.ViewId

/**
 * The events that the video views send to JavaScript, one function each: its [EventName] is the
 * event's name, its [BridgeParameter] the key of the value in the event's payload, and [ViewId] the
 * view the event comes from.
 */
internal object VideoEvents {

    /**
     * Every event as React Native registers a direct event: its name under "registrationName".
     */
    fun exportedEventTypes(): MutableMap<String, Any> =
        VideoEvents::class.java.declaredMethods
            .mapNotNull { it.getAnnotation(EventName::class.java)?.name }
            .associateWith { mapOf("registrationName" to it) as Any }
            .toMutableMap()

    @EventName("onStateChanged")
    fun stateChanged(context: ReactContext, @ViewId viewId: Int, @BridgeParameter("state") state: ContentState) =
        emit(context, viewId, "onStateChanged", "state", state.toMap())

    @EventName("onUiStateChanged")
    fun uiStateChanged(context: ReactContext, @ViewId viewId: Int, @BridgeParameter("uiState") uiState: UIState) =
        emit(context, viewId, "onUiStateChanged", "uiState", uiState.toMap())

    @EventName("onAdStateChanged")
    fun adStateChanged(context: ReactContext, @ViewId viewId: Int, @BridgeParameter("adState") adState: AdState) =
        emit(context, viewId, "onAdStateChanged", "adState", adState.toMap())

    @EventName("onProgressChanged")
    fun progressChanged(context: ReactContext, @ViewId viewId: Int, @BridgeParameter("progress") progress: Progress) =
        emit(context, viewId, "onProgressChanged", "progress", progress.toMap())

    @EventName("onAdProgressChanged")
    fun adProgressChanged(context: ReactContext, @ViewId viewId: Int, @BridgeParameter("progress") progress: Progress) =
        emit(context, viewId, "onAdProgressChanged", "progress", progress.toMap())

    @EventName("onVideoFormatChanged")
    fun videoFormatChanged(context: ReactContext, @ViewId viewId: Int, @BridgeParameter("videoFormat") videoFormat: VideoFormat) =
        emit(context, viewId, "onVideoFormatChanged", "videoFormat", videoFormat.toMap())

    @EventName("onControlClicked")
    fun controlClicked(context: ReactContext, @ViewId viewId: Int, @BridgeParameter("control") control: Control) =
        emit(context, viewId, "onControlClicked", "control", control.toMap())

    @EventName("onError")
    fun error(context: ReactContext, @ViewId viewId: Int, @BridgeParameter("error") error: AmaliaException) =
        emit(context, viewId, "onError", "error", error.toMap())

    /**
     * Sent only while JavaScript runs (a React instance is active); the payload holds the value under its key.
     */
    private fun emit(context: ReactContext, viewId: Int, eventName: String, key: String, value: Map<String, Any?>) {
        if (!context.hasActiveReactInstance()) return
        val payload = Arguments.makeNativeMap(mapOf(key to value))
        context.getJSModule(RCTEventEmitter::class.java).receiveEvent(viewId, eventName, payload)
    }
}
