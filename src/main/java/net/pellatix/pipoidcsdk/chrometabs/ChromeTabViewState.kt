package net.pellatix.pipoidcsdk.chrometabs

import android.content.Intent

enum class ChromeTabLoginState {
    INIT,
    CHROME_TABS_READY,
    CHROME_TABS_INIT_ERROR,
    DEEPLINK_HANDLING,
    LOGIN_COMPLETE,
    LOGIN_CANCELED
}

/**
 * [intent] opens the login in a custom tab once it is ready.
 */
internal data class ChromeTabViewState(
    val state: ChromeTabLoginState = ChromeTabLoginState.INIT,
    val intent: Intent? = null,
)
