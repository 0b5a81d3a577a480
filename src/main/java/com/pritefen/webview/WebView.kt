/*
 * Displays an HTML fragment in a WebView by wrapping it in a full document. The wrapper sets the
 * background colour and a fixed viewport and keeps media, iframes and text blocks within the
 * screen width.
 */
package com.pritefen.webview

import android.webkit.WebView
import app.theming.ThemeManager

/**
 * Method to load an html code in a [WebView]
 *
 * @param html the html code
 * @param baseUrl the base url
 * @param backgroundColor the background color of the Webview
 */
fun WebView.loadHtml(
    html: String,
    backgroundColor: String? = if (ThemeManager.isDarkModeEnabled()) "#000000" else "#FFFFFF",
    baseUrl: String?
) {
    // Null MIME type and encoding make WebView use its defaults. Relative links in html resolve
    // against baseUrl. The fragment is inserted as given, without escaping.
    loadDataWithBaseURL(
        baseUrl, """                
            <!DOCTYPE html>
            <head>
            <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no" />
            <style type="text/css">
                :root {
                    background-color: ${backgroundColor ?: "#FFFFFF"};
                }
                body {
                    margin: 0;
                    height: 100%;
                    overflow: hidden
                }
                img, video {
                    max-width: 100%;
                    max-height: 100%;
                }
                iframe {
                    width: 100%;
                    max-width: 100% !important;
                    min-width: unset !important;
                }
                div, p, span, a {
                    max-width: 100%;
                    max-height: 100%;
                }
            </style>
             </head>
            <html>
                <body>
                    $html
                </body>
            </html>
            """,
        null,
        null,
        null,
    )
}
