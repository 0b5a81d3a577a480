/*
 * Entry point that holds the app context and the native-or-RN mode. Hosts call setNativeContext or
 * setRnContext before anything else, because context is lateinit and every resource helper reads
 * it. Both setters store the context and initialise configuration, the cache and the config
 * manager. The RN setter also replaces the activity lookup and registers lifecycle callbacks. Each
 * resource helper catches exceptions and returns a fallback value instead.
 */
package nl.garnolin.mcdpg.amalia.core.core

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.textsource.TextSourceHolder
import nl.garnolin.mcdpg.R
import nl.garnolin.mcdpg.amalia.core.core.cache.AmaliaConfigManager
import nl.garnolin.mcdpg.amalia.core.core.helper.Cache
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaDependencyException

object AmaliaSdk {
    /**
     * By default reads the weak activity reference kept by AmaliaLifecycle; only setRnContext
     * replaces it.
     */
    var activeActivityLambda: () -> Activity? = { AmaliaLifecycle.currentActivity.get() }

    lateinit var context: Context

    /**
     * Compared against TextSourceHolder.defaultLimit: 189 throws, 190 passes.
     */
    private const val MIN_CONSENT_PROVIDER_VERSION_CODE = 190

    /**
     * Runs on first access; an older consent string provider (TextSourceHolder) makes that access throw, with
     * AmaliaDependencyException wrapped in ExceptionInInitializerError.
     */
    init {
        if (TextSourceHolder.defaultLimit < MIN_CONSENT_PROVIDER_VERSION_CODE) {
            throw AmaliaDependencyException("ConsentStringProvider must be 1.9.0+ (190+), current version is: ${TextSourceHolder.defaultLimit}")
        }
    }

    fun setRnContext(context: Context, activeActivity: () -> Activity?) {
        this.activeActivityLambda = activeActivity
        // Set before the shared setup; AmaliaLifecycle reads this flag on every stop to choose
        // which counter decides pausing.
        isNativeContext = false
        setSharedContext(context)
        AmaliaLifecycle.registerApp(context)
    }

    fun setNativeContext(context: Context) {
        isNativeContext = true
        setSharedContext(context)
    }

    private fun setSharedContext(context: Context) {
        this.context = context
        MCDPGConfiguration.init(context)
        Cache.init(context)
        AmaliaConfigManager.init()
    }

    /**
     * Defaults to true, so until setRnContext runs, the app is treated as native.
     */
    var isNativeContext = true

    fun getColor(res: Int): Int {
        return try {
            ContextCompat.getColor(
                context,
                res
            )
        } catch (ex: Exception) {
            // Returns 0, a fully transparent colour, for a missing resource or when context is not
            // yet set.
            0
        }
    }

    fun getDrawable(res: Int): Drawable {
        return try {
            // A null lookup falls back to the placeholder drawable; if that also fails, the catch
            // returns an empty ColorDrawable.
            ContextCompat.getDrawable(
                context,
                res
            ) ?: context.getDrawable(R.drawable.mcdpg_drawable_null)!!
        } catch (ex: Exception) {
            ColorDrawable()
        }
    }

    fun getFont(res: Int): Typeface? {
        return try {
            ResourcesCompat.getFont(
                context,
                res
            )
        } catch (ex: Exception) {
            // Callers must handle null when the font cannot be loaded.
            null
        }
    }
}
