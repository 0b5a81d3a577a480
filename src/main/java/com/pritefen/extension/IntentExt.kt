package com.pritefen.extension

import android.content.Intent
import android.os.Build
import com.pritefen.deeplink.PushPayload

fun Intent.putPushPayload(data: PushPayload) {
    putExtra("PUSH_MAP_EXTRA", data)
}

/**
 * The extra is removed once read, so the payload is handled once and later calls return null.
 */
fun Intent.getPushPayload(): PushPayload? {
    // Android 13 and up use the typed overload. Older versions use the deprecated untyped one.
    val payload: PushPayload? = if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra("PUSH_MAP_EXTRA", PushPayload::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra("PUSH_MAP_EXTRA")
    }
    removeExtra("PUSH_MAP_EXTRA")
    return payload
}

/** The payload that a screen opened from React Native carries; null puts nothing. */
fun Intent.putPayload(payload: java.io.Serializable?) {
    payload?.let { putExtra("DEEPLINK_PAYLOAD_EXTRA", it) }
}

/** Whether this intent was opened with a deep-link payload. */
fun Intent.isDeepLink(): Boolean = hasExtra("DEEPLINK_PAYLOAD_EXTRA")
