package nl.garnolin.mcdpg.amalia.assets

import android.content.Context

/**
 * The one font repository that the assets module shares between the SDK's screens.
 */
class AmaliaFontRepository(private val context: Context)
