package nl.garnolin.mcdpg.amalia.di

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

/**
 * Base of the SDK's Koin qualifier holders: each names its bindings through [name].
 */
interface AmaliaKoinQualifier {
    fun name(name: String): StringQualifier = named(name)
}
