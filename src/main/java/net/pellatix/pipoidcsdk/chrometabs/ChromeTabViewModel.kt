/*
 * Runs a login through a custom browser tab and exposes its progress as a state flow for a UI to
 * observe. launchCustomTabs collects the login flow from PipOidc in the view model scope: it
 * resets to INIT on start, moves to CHROME_TABS_READY with the intent to open, and moves to
 * CHROME_TABS_INIT_ERROR on failure. handleDeepLink takes the later redirect URI, marks
 * DEEPLINK_HANDLING, hands the URI to PipOidc on the IO dispatcher, then marks LOGIN_COMPLETE.
 */
package net.pellatix.pipoidcsdk.chrometabs

import android.content.Context
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.pellatix.pipoidcsdk.PipOidc

internal class ChromeTabViewModel() : ViewModel() {
    private val chromeTabFlow = MutableStateFlow(ChromeTabViewState())
    val state = chromeTabFlow.asStateFlow()

    private fun handleChromeCallback(chromeTabResult: ChromeTabResult) {
        when(chromeTabResult) {
            is ChromeTabResult.ChromeTabIntent -> {
                // State and intent change in one update, so an observer that sees
                // CHROME_TABS_READY also sees its intent.
                chromeTabFlow.update { old ->
                    old.copy(
                        state = ChromeTabLoginState.CHROME_TABS_READY,
                        intent = chromeTabResult.intent
                    )
                }
            }
        }
    }

    fun handleDeepLink(callbackUri: Uri) {
        // Set before the IO work starts, so an onResume right after onNewIntent sees the redirect.
        // The update calls are atomic, so state may be written from the IO thread.
        chromeTabFlow.update { old ->
            old.copy(state = ChromeTabLoginState.DEEPLINK_HANDLING)
        }
        viewModelScope.launch(Dispatchers.IO) {
            "Received custom tab deeplink callback: $callbackUri"
            PipOidc.onCustomTabCallbackDeeplink(callbackUri = callbackUri)
            // This is reached only after the callback call returns, so if that call throws, the
            // state stays at DEEPLINK_HANDLING.
            chromeTabFlow.update { old ->
                old.copy(state = ChromeTabLoginState.LOGIN_COMPLETE)
            }
        }
    }

    fun launchCustomTabs(context: Context, loginUrl: URL, @ColorRes colorRes: Int) {
        PipOidc.startCustomTabLogin(context, loginUrl, colorRes)
            .onStart {
                // Clearing the intent on each start keeps an intent from an earlier launch from
                // being reused.
                chromeTabFlow.update { old ->
                    old.copy(state = ChromeTabLoginState.INIT, intent = null)
                }
            }
            .onEach { chromeTabResult -> handleChromeCallback(chromeTabResult = chromeTabResult) }
            .catch { error ->
                error.printStackTrace()
                chromeTabFlow.update { old ->
                    old.copy(state = ChromeTabLoginState.CHROME_TABS_INIT_ERROR)
                }
            }
            .launchIn(viewModelScope)
    }

}
