/*
 * Shows a login screen around a WebView that the caller has already created, inside a Scaffold
 * whose top bar holds a logo and a close icon. Both the logo and the icon tint follow the
 * Appearance value. Tapping close reports a canceled login to PipOidc and finishes the hosting
 * activity. WebViewFlow embeds the WebView below the top bar, using the bar height that the
 * Scaffold measures.
 */
package net.pellatix.pipoidcsdk.chrometabs

import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.R
import net.pellatix.pipoidcsdk.model.LoginResult
import net.pellatix.pipoidcsdk.ui.Appearance

/**
 * Fallback WebView-based login UI.
 */
@Composable
internal fun WebViewFallbackLogin(activity: AppCompatActivity, webView: WebView, appearance: Appearance, colorRes: Int) {
    // The content lambda receives the top bar height through paddingValues, and that height is
    // passed on so the page is not drawn under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Image(
                        painter = painterResource(
                            if (appearance == Appearance.DARK) {
                                // Only Appearance.DARK picks this variant. Every other Appearance
                                // value falls through to the default logo below.
                                R.drawable.dpg_media_account_logo_dark
                            } else {
                                R.drawable.dpg_media_account_logo
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 4.dp, end = 32.dp, bottom = 4.dp)
                            .fillMaxSize(),
                    )
                },
                navigationIcon = {
                    Icon(
                        Icons.Default.Close,
                        contentDescription = "Close",
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .clickable {
                                // The cancel result is sent before finish(), so PipOidc gets a
                                // LoginCanceled failure whenever the user closes this screen.
                                PipOidc.onCustomTabLoginResult(LoginResult.Failure.LoginCanceled())
                                activity.finish()
                            },
                        tint = if (appearance == Appearance.DARK) {
                            // The tint uses the same DARK-or-not test as the logo, so the icon and
                            // logo always change together.
                            Color.White
                        } else {
                            Color.Black
                        },
                    )
                },
                backgroundColor = colorResource(colorRes),
                elevation = 2.dp,
            )
        }) { paddingValues ->
        WebViewFlow(webView = webView, paddingTop = paddingValues.calculateTopPadding())
    }
}

/**
 * Pads only the top edge; the other edges fill the remaining space.
 */
@Composable
private fun WebViewFlow(webView: WebView, paddingTop: Dp) {
    // The factory hands back the caller's existing WebView instead of building a new one. Because
    // an Android View can have only one parent, this WebView must not already be attached
    // elsewhere.
    AndroidView(
        factory = { _ -> webView },
        modifier = Modifier
            .padding(top = paddingTop)
            .fillMaxSize(),
    )
}
