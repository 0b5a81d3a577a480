package nl.garnolin.mcdpg.amalia.game.player.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier

/**
 * Named qualifiers for Koin, which can be used to access variants of the declared types using names.
 */
object AmaliaKoinQualifierGamePlayer : AmaliaKoinQualifier {
    /** Qualifier of the lenient json instance used for polymorphic game json. */
    val jsGamePolymorphicJson = name("jsGameLenientJson")
}
