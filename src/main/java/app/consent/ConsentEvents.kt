/*
 * Holds one process-wide shared flow of string-to-list pairs, exposed only read-only, and builds
 * the intent that opens ConsentPrivacyActivity with a push payload attached.
 */
package app.consent

import android.content.Context
import android.content.Intent
import com.pritefen.ConsentPrivacyActivity
import com.pritefen.deeplink.PushPayload
import com.pritefen.extension.putPushPayload
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class ConsentEvents {

    companion object {
        /**
         * Default MutableSharedFlow settings keep no replay and no buffer, so a value emitted
         * while nothing collects is dropped and later collectors never see it.
         */
        private val mutableFlow = MutableSharedFlow<Pair<String, List<String>>>()
        private val sharedFlow: SharedFlow<Pair<String, List<String>>> = mutableFlow.asSharedFlow()

        fun getFlow(): SharedFlow<Pair<String, List<String>>> = sharedFlow

        fun createIntent(data: PushPayload, context: Context): Intent =
            Intent(context, ConsentPrivacyActivity::class.java).apply { putPushPayload(data) }
    }

}
