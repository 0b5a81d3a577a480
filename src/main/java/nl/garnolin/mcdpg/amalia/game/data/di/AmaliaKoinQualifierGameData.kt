/*
 * Holds a string-named Koin qualifier, mcGamesHttpClient, that picks one binding out of several of
 * the same type.
 */
package nl.garnolin.mcdpg.amalia.game.data.di

import org.koin.core.qualifier.StringQualifier
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier

public object AmaliaKoinQualifierGameData : AmaliaKoinQualifier {

    public val mcGamesHttpClient: StringQualifier = name("mcGamesHttpClient")
}
