/*
 * Holds the SDK version name as a compile-time constant string.
 */
package nl.garnolin.mcdpg.amalia.sdk.version

public object AmaliaVersion {

    public const val NAME: String = "2024.22.0"
}
