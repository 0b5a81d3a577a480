package nl.garnolin.mcdpg.amalia.core.exception

/**
 * The error message ocurring in the player, including some Human Readable
 * text to be used in the UI.
 */
data class HumanReadableErrorMessage(
    val cause: AmaliaException,
    val errorCode: Int? = null,
    val title: String? = null,
    val message: String? = null,
    val buttonText: String? = null,
)
