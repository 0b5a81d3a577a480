package nl.garnolin.mcdpg.amalia.destination.games.data.network.environment

/**
 * The games destination backend (BFF) that the host app talks to, and the brand it asks for: the
 * brand goes with every request, the environment chooses the backend.
 */
sealed class AmaliaGamesDestinationBffEnvironment(val brand: String) {
    class Production(brand: String) : AmaliaGamesDestinationBffEnvironment(brand)

    class Acceptance(brand: String) : AmaliaGamesDestinationBffEnvironment(brand)
}
