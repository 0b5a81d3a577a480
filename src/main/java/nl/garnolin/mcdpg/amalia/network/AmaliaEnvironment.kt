/*
 * Lists the two environments, Production and Acceptance, that network settings can select.
 */
package nl.garnolin.mcdpg.amalia.network

enum class AmaliaEnvironment {
    Production,
    Acceptance,
}
