/*
 * Carries the outcome of a web storage check as one of two cases that share the same Result
 * measurements. Success holds only those measurements, Failure adds the exception list, and either
 * case is read through the result property.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result

/**
 * The page's web storage as measured; a Failure names each problem found.
 */
internal sealed class LocalStorageVerifiedResult(
    override val result: Result,
) : WebViewVerifierResult {
    internal data class Result(
        val isEnabled: Boolean,
        val isOperational: Boolean,
        val sizeInKb: Double,
        val maxRecommendedSizeInKb: Int,
    )

    internal data class Success(
        override val result: Result,
    ) : LocalStorageVerifiedResult(result)

    internal data class Failure(
        override val result: Result,
        val exceptions: List<WebViewVerifierException>,
    ) : LocalStorageVerifiedResult(result)
}
