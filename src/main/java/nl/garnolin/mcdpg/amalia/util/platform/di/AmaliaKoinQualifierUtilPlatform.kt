package nl.garnolin.mcdpg.amalia.util.platform.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier
import org.koin.core.qualifier.Qualifier

/**
 * Object used for obtaining koin qualified objects.
 *
 * @property mainLooper used to identify Looper to post data on main thread
 * @property appProcessLifecyleOwner used to identify ProcessLifecycleOwner instances
 *
 * @see AmaliaKoinQualifier
 */
internal object AmaliaKoinQualifierUtilPlatform : AmaliaKoinQualifier {
    /**
     * Bindings and lookups must use these same qualifiers, since definitions of one type are told
     * apart only by this name.
     */
    val mainLooper: Qualifier = name("mainLooper")

    val appProcessLifecyleOwner: Qualifier = name("appProcessLifecyleOwner")
}
