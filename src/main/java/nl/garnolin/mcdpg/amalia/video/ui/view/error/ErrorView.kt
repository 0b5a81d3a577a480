/*
 * Shows an error overlay that follows the playback state reported by a PlayerManager. Once
 * attached through setPlayerManagerKt, the view gets state callbacks. The first Error state makes
 * it visible with a message, error code and device id. Any other state hides it and clears
 * errorSet. The module's optional transformer replaces the default message only for HTTP not-found
 * errors on video sources, and tapping the shown error asks the manager to play.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.error

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import nl.garnolin.mcdpg.amalia.assets.setMcdpgFont
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.model.exception.HumanReadableErrorMessage
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.koin.AmaliaKoinModuleQualifiers
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaVideoHttpNotFoundExoException
import nl.garnolin.mcdpg.amalia.player.common.exception.toHumanReadable
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.listener.DefaultStateListener
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.ContentState
import nl.garnolin.mcdpg.amalia.util.platform.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiModule
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiErrorMessageTransformer
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiException
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgErrorViewBinding
import nl.garnolin.mcdpg.amalia.video.ui.view.fonts.AmaliaVideoUiFontsProvider
import org.koin.core.component.inject
import org.koin.mp.KoinPlatformTools

public class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    DefaultStateListener,
    AmaliaKoinComponent {

    public var playerManager: PlayerManager? = null
    public var errorSet: Boolean = false
    /**
     * Inflated with attachToParent true, so the layout root becomes a child of this view at
     * construction; that root's visibility is what shows or hides the error.
     */
    private val binding: McdpgErrorViewBinding = McdpgErrorViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val deviceIdProvider by inject<AmaliaDeviceIdProvider>()
    private val fontsProvider by inject<AmaliaVideoUiFontsProvider>()

    // The video UI module is registered as an AmaliaModule under its own qualifier
    private val module: AmaliaVideoUiModule by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<AmaliaModule>(
            AmaliaKoinModuleQualifiers.getQualifier(AmaliaVideoUiModule::class)
        ) as AmaliaVideoUiModule
    }
    private val moduleRegistry by inject<AmaliaModuleRegistry>()
    private val stringProvider by inject<StringProvider>()

    /**
     * Read once at construction; when true, setError forces a layout pass over the children after
     * showing the error.
     */
    private val containsRn = moduleRegistry.hasInstalledContainingRn
    /**
     * Resolved at construction, which triggers the lazy module lookup above; a null transformer
     * means messages are never transformed.
     */
    private val errorMessageTransformer: MCDPGVideoUiErrorMessageTransformer? =
        module.settings.errorMessageTransformer

    init {
        binding.errorMessage.setMcdpgFont(fontsProvider.errorMessage)
        binding.errorRef.setMcdpgFont(fontsProvider.errorMessage)
    }

    override fun onStateChanged(state: ContentState) {
        super.onStateChanged(state)
        when (state) {
            is ContentState.Error -> {
                // Only the first Error state since the last reset fills the view; further Error
                // states keep the message already shown until a non-error state calls reset.
                if (!errorSet) {
                    errorSet = true
                    setError(state.error)
                }
            }
            else -> reset()
        }
    }

    public fun release() {
        playerManager?.removeStateListener(this)
        reset()
    }

    /**
     * A non-null manager replaces the previous one, which stops getting callbacks. Passing null
     * only detaches the current manager; the field still holds it, so the click listener and
     * release still reach it.
     */
    public fun setPlayerManagerKt(pm: PlayerManager?) {
        if (pm != null) {
            playerManager?.removeStateListener(this)
            playerManager = pm
            pm.addStateListener(this)
        } else {
            playerManager?.removeStateListener(this)
        }
    }

    private fun setError(error: AmaliaException) {
        binding.root.isVisible = true
        val humanReadableErrorMessage = error.toErrorMessage()
        // A transformed message takes precedence over the default one, and the error code is
        // appended in parentheses, so message M with code C shows "M (C)".
        binding.errorMessage.text =
            (humanReadableErrorMessage.transformedMessage ?: humanReadableErrorMessage.message) +
                " (" + humanReadableErrorMessage.errorCode + ")"
        binding.errorRef.text = deviceIdProvider.deviceId
        humanReadableErrorMessage.cause.printStackTrace()
        binding.root.setOnClickListener {
            playerManager?.play()
        }

        if (containsRn) {
            forceLayoutChildren()
        }
    }

    private fun reset() {
        errorSet = false
        binding.root.isGone = true
    }

    /**
     * Keeps the default message and error code, adding a transformed text only when one exists, so
     * setError can fall back to the default.
     */
    private fun AmaliaException.toErrorMessage(): HumanReadableErrorMessage {
        val message = toHumanReadable(stringProvider)
        val transformedMessage = getTransformedMessage()
        return if (transformedMessage != null) {
            message.copy(transformedMessage = transformedMessage)
        } else {
            message
        }
    }

    private fun AmaliaException.getTransformedMessage(): String? {
        // Transformation applies only when the current source is a VideoAmaliaMediaSource; with no
        // manager or another source type, null keeps the default message.
        val mediaSource = playerManager?.src as? VideoAmaliaMediaSource ?: return null

        return when (this) {
            is AmaliaVideoHttpNotFoundExoException ->
                errorMessageTransformer?.transform(
                    MCDPGVideoUiException.VideoNotFoundException(this.cause),
                    mediaSource
                )
            else -> null
        }
    }
}
