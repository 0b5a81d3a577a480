package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier
import org.koin.core.qualifier.StringQualifier

/** The qualifiers of the games destination data's Koin definitions. */
internal object AmaliaKoinQualifierDestinationGamesData : AmaliaKoinQualifier {
    val gamesDestinationBffHttpClient: StringQualifier = name("gamesDestinationBffHttpClient")
}
