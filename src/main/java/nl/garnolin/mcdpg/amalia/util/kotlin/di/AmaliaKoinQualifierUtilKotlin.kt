package nl.garnolin.mcdpg.amalia.util.kotlin.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier

/**
 * Amalia: Koin qualifier for kotlin util dependencies.
 */
internal object AmaliaKoinQualifierUtilKotlin : AmaliaKoinQualifier {
    /**
     * Both are CoroutineDispatcher bindings; only these names tell them apart.
     */
    val mainDispatcher = name("mainDispatcher")
    val ioDispatcher = name("ioDispatcher")
}
