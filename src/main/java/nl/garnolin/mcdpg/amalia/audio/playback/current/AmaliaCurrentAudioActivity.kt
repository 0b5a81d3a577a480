package nl.garnolin.mcdpg.amalia.audio.playback.current

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import org.koin.androidx.compose.koinViewModel

/**
 * The current-audio screen: the player of whatever audio plays now, as a bottom sheet; the
 * activity ends when the sheet is dismissed.
 */
class AmaliaCurrentAudioActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CurrentAudioPage(
                viewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()),
                onClose = ::finish,
            )
        }
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, AmaliaCurrentAudioActivity::class.java)
    }
}
