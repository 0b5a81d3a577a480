package app.network

import app.display.ScreenMetrics

/** The screen's density, sent with requests so that the backend picks images of the right size. */
object DisplayScale {
    val densityScale: Float
        get() = ScreenMetrics().displayMetrics.density
}
