/*
 * Runs a probe script in the game's WebView and turns its JSON answer into a local storage
 * verdict. verify evaluates the script through a suspending wrapper, reads the answer, builds the
 * measurements and collects one exception for each rule broken. A broken rule is still
 * AmaliaResult.Success, and only a check that cannot run or parse becomes AmaliaResult.Failure.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier

import android.webkit.WebView
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.LocalStorageVerifiedResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.monitor.verifier.result.WebViewVerifierException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * Checks that the game's page can keep its state: web storage is on, takes a write and read
 * back, and holds no more than a game should keep there. Runs on the WebView's thread.
 */
internal class LocalStorageVerifier : WebViewVerifier {

    /**
     * A missing key or a field of the wrong type throws inside the try and ends as
     * AmaliaResult.Failure, not as a failed verdict.
     */
    override suspend fun verify(
        monitorSettings: AmaliaGameConfig.MonitorSettings,
        webView: WebView,
    ): AmaliaResult<LocalStorageVerifiedResult> = try {
        // evaluateJavascript hands back the script's return value JSON-encoded, so the string from
        // JSON.stringify arrives quoted. The first parse unquotes it and the second reads the
        // object. If the callback gives null, "null" parses to JsonNull, whose content is "null",
        // and jsonObject then throws into the Failure branch.
        val answer = Json.parseToJsonElement(
            Json.parseToJsonElement(webView.evaluate(PROBE_SCRIPT)).jsonPrimitive.content
        ).jsonObject
        // Storage counts as enabled only when both the WebView setting and the page agree. Size
        // counts 2 bytes per character of key plus value. For example, one entry with a
        // 10-character key and a 502-character value gives 1024/1024 = 1.0 kB.
        val result = LocalStorageVerifiedResult.Result(
            isEnabled = webView.settings.domStorageEnabled && answer.getValue("enabled").jsonPrimitive.boolean,
            isOperational = answer.getValue("operational").jsonPrimitive.boolean,
            sizeInKb = answer.getValue("sizeInKb").jsonPrimitive.double,
            maxRecommendedSizeInKb = MAX_RECOMMENDED_SIZE_IN_KB,
        )
        // Each rule adds at most one exception, so the list holds zero to three. takeUnless and
        // takeIf give null when a rule holds, and listOfNotNull drops those nulls. For example,
        // storage that is on and working but holds 5000.0 kB gives exactly one exception.
        val exceptions = listOfNotNull(
            LocalStorageException("Local storage is disabled").takeUnless { result.isEnabled },
            LocalStorageException("Local storage does not keep what is written").takeUnless { result.isOperational },
            LocalStorageException("Local storage holds ${result.sizeInKb} kB, more than $MAX_RECOMMENDED_SIZE_IN_KB kB")
                .takeIf { result.sizeInKb > MAX_RECOMMENDED_SIZE_IN_KB },
        )
        // An empty list is the only way to reach Success. Otherwise the measurements travel with
        // their exceptions.
        AmaliaResult.Success(
            if (exceptions.isEmpty()) LocalStorageVerifiedResult.Success(result)
            else LocalStorageVerifiedResult.Failure(result, exceptions)
        )
    } catch (exception: CancellationException) {
        // Rethrowing lets a cancelled coroutine stop. Without it, the Exception catch below would
        // report the cancellation as a failed check.
        throw exception
    } catch (exception: Exception) {
        AmaliaResult.Failure(exception)
    }

    /**
     * Resumes once with the callback's value, or with "null" when the callback gives null. WebView
     * calls belong on its own thread. Cancelling the coroutine does not stop the script, and a
     * late callback's resume is ignored.
     */
    private suspend fun WebView.evaluate(script: String): String = suspendCancellableCoroutine { continuation ->
        evaluateJavascript(script) { value -> continuation.resume(value ?: "null") }
    }

    /**
     * The message is the only detail that tells one broken rule from another.
     */
    private class LocalStorageException(message: String) : WebViewVerifierException(message)

    /**
     * If any storage call in the probe throws, its catch leaves operational false and keeps the
     * size summed so far instead of failing the evaluation.
     */
    private companion object {
        /**
         * The check uses strict greater-than, so exactly 4096 kB still passes. This same value is
         * reported as maxRecommendedSizeInKb.
         */
        const val MAX_RECOMMENDED_SIZE_IN_KB = 4096

        /** Answers a JSON text: whether storage exists, keeps a probe value, and its size in kB (2 bytes a character). */
        val PROBE_SCRIPT = """
            (function() {
              var enabled = typeof window.localStorage !== 'undefined' && window.localStorage !== null;
              var operational = false;
              var size = 0;
              try {
                var key = '__amalia_storage_probe__';
                localStorage.setItem(key, key);
                operational = localStorage.getItem(key) === key;
                localStorage.removeItem(key);
                for (var i = 0; i < localStorage.length; i++) {
                  var name = localStorage.key(i);
                  size += (name.length + (localStorage.getItem(name) || '').length) * 2;
                }
              } catch (e) {}
              return JSON.stringify({ enabled: enabled, operational: operational, sizeInKb: size / 1024 });
            })();
        """.trimIndent()
    }
}
