/*
 * Launches a caller-built Intent and reads a VideoFullscreenResult back from the returned extras.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract

class StartFullscreenActivityForResult : ActivityResultContract<Intent, VideoFullscreenResult>() {

    /**
     * The Intent is launched as given, so callers must set its target and extras.
     */
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): VideoFullscreenResult {
        // API 33 and up use the typed getParcelable overload, and older versions use the
        // deprecated one.
        val fullscreenResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.extras?.getParcelable(EXTRA_FULLSCREEN_RESULT, VideoFullscreenResult::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.extras?.getParcelable<VideoFullscreenResult>(EXTRA_FULLSCREEN_RESULT)
        }
        // resultCode is ignored, and a missing intent, extras or entry yields a default result.
        return fullscreenResult ?: VideoFullscreenResult()
    }

    companion object {
        const val EXTRA_FULLSCREEN_RESULT = "EXTRA_FULLSCREEN_RESULT"
    }
}
