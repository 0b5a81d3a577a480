package nl.garnolin.mcdpg.amalia.destination.games.data.network.environment

import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataModule

/** The games destination backend's address and brand, from the module's environment. */
class BffEnvironmentProvider(module: AmaliaDestinationGamesDataModule) {
    private val environment = module.environment

    val brand: String = environment.brand

    /** The system property games.baseUrl points it elsewhere (the loopback stand-in). */
    val baseUrl: String = System.getProperty("games.baseUrl") ?: when (environment) {
        is AmaliaGamesDestinationBffEnvironment.Production -> "https://games-bff.example"
        is AmaliaGamesDestinationBffEnvironment.Acceptance -> "https://games-bff-acceptance.example"
    }
}
