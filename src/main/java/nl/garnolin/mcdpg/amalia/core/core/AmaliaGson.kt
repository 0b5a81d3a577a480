/*
 * Holds one shared Gson instance, built with default settings on first use.
 */
package nl.garnolin.mcdpg.amalia.core.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object AmaliaGson {
    val gson: Gson by lazy {
        GsonBuilder().create()
    }
}
