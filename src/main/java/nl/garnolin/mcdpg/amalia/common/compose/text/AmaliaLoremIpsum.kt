package nl.garnolin.mcdpg.amalia.common.compose.text

/**
 * Placeholder texts of three lengths for the previews of the SDK's composables.
 */
object AmaliaLoremIpsum {
    const val short = "Lorem ipsum"
    const val medium = "Lorem ipsum dolor sit amet, consectetur adipiscing elit"
    const val long = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor " +
        "incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation."
}
