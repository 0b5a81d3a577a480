package app.jalnoro

/**
 * Data class holding the current consent state backing the compose UI.
 */
data class ConsentState(
    val hasSocialMediaConsent: Boolean = true,
) {

    /**
     * Prints the same text as the data class would generate by default.
     */
    override fun toString(): String {
        return "ConsentState(hasSocialMediaConsent=$hasSocialMediaConsent)"
    }
}
