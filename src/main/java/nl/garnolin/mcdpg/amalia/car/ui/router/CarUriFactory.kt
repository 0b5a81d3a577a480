package nl.garnolin.mcdpg.amalia.car.ui.router

import android.net.Uri

class CarUriFactory {

    companion object {
        const val SCHEME = "amalia://"
        const val AUTHORITY = "amalia.android.auto"
    }

    fun createUriFrom(path: String): Uri = Uri.parse(SCHEME.plus(AUTHORITY).plus(path))
}
