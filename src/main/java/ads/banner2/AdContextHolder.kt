package ads.banner2

import android.content.Context
import app.ads.AdContextProvider

/**
 * initialize passes the application context, so no Activity is held here.
 */
class AdContextHolder(private val context: Context) : AdContextProvider
