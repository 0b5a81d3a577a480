package nl.garnolin.mcdpg.amalia.video.overlay.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import org.koin.android.ext.android.inject

import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.ext.toIntent
import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.video.overlay.ui.AmaliaVideoOverlayUiSettings
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.local.VideoOverlayFeatureProvider
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme.VideoOverlayTheme
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme.getThemeColors
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme.getThemeTypography

/**
 * Amalia entry point for the Video Overlay SDK.
 *
 * We expect the app to start and display this activity.
 * When showing this Activity you must set specific extra parameters using the [createIntent] method.
 * Failing to supply those will result in runtime exceptions.
 *
 */
public class VideoOverlayActivity : ComponentActivity(), AmaliaKoinComponent {

    public companion object {
        /**
         * These keys are used both when writing the extras in createIntent and when reading them
         * back below, so renaming one side alone leaves the value unreadable.
         */
        private const val ARG_USER_ID: String = "userId"
        private const val ARG_PRODUCTION_ID: String = "productionId"
        private const val ARG_AD_PROPERTIES: String = "adProperties"

        /**
         * Use this method to create an [Intent] to launch the [VideoOverlayActivity].
         *
         * @param context Activity/Fragment context.
         * @param productionId Production ID for the video your user is watching.
         * @param adProperties Ad properties for the video your user is watching.
         * @param userId User ID if the user is logged in.
         */
        public fun createIntent(
            context: Context,
            productionId: String,
            adProperties: MCDPGAdTrackingProperties,
            userId: String? = null
        ): Intent {
            return Intent(context, VideoOverlayActivity::class.java).apply {
                // A null userId is still stored under its key and reads back as null.
                putExtra(ARG_USER_ID, userId)
                putExtra(ARG_PRODUCTION_ID, productionId)
                putExtra(ARG_AD_PROPERTIES, adProperties)
            }
        }
    }

    /**
     * Resolved from Koin on first access, which happens inside setContent, so the settings binding
     * must be registered before this activity is created.
     */
    private val settings: AmaliaVideoOverlayUiSettings by inject()

    // Intent extras are read lazily; a missing bundle or a value of the wrong type is rejected.
    internal val userId: String? by lazy {
        // Because the read is lazy, a bad or missing extra first fails when composition reads the
        // value, not when the activity is launched.
        val extras = intent?.extras ?: throw IllegalArgumentException("No arguments passed")
        try {
            // The nullable cast lets a missing or null user ID through as null; only a value of
            // another type is rejected.
            extras.get(ARG_USER_ID) as String?
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$ARG_USER_ID argument is required.")
        }
    }

    internal val productionId: String by lazy {
        val extras = intent?.extras ?: throw IllegalArgumentException("No arguments passed")
        try {
            extras.get(ARG_PRODUCTION_ID) as String
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$ARG_PRODUCTION_ID argument is required.")
        }
    }

    internal val adProperties: MCDPGAdTrackingProperties by lazy {
        val extras = intent?.extras ?: throw IllegalArgumentException("No arguments passed")
        try {
            extras.get(ARG_AD_PROPERTIES) as MCDPGAdTrackingProperties
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$ARG_AD_PROPERTIES argument is required.")
        }
    }

    /**
     * Share requests leave the overlay by starting the activity built from the share info.
     */
    internal fun onEvent(event: VideoOverlayEvent) {
        when (event) {
            is VideoOverlayEvent.ShareRecommendation ->
                startActivity(event.shareInfo.toIntent(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AmaliaDeviceInfoProvider {
                VideoOverlayFeatureProvider(settings.features) {
                    VideoOverlayTheme(
                        colors = settings.theme.getThemeColors(),
                        typography = settings.theme.getThemeTypography()
                    ) {
                        VideoOverlaySheet(
                            userId = userId,
                            productionId = productionId,
                            adProperties = adProperties,
                            onEvent = ::onEvent,
                            onClose = { finish() }
                        )
                    }
                }
            }
        }
    }
}
