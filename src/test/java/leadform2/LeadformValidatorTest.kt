/*
 * Drives LeadformValidator over a shared LeadformState with one required checkbox, one required
 * e-mail input checked by a regex, and a submit rule. It then posts the state with
 * SubmissionConnectionManager to a loopback HTTP server. After each validate call, errorMessages
 * holds only the rules failing at that moment, keyed by validation id. The steps run in order:
 * both fields empty, a bad address, a good one, a successful submit, a failing submit, and finally
 * a submit check once submitted is true.
 */
package leadform2

import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import leadform.LeadformState
import leadform.SubmissionConnectionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LeadformValidatorTest {
    private val state = LeadformState()
    /**
     * Ids v1, v2 and v3 key the error messages, while the field names "terms" and "email" key the
     * state values.
     */
    private val validator = LeadformValidator(state).apply {
        addCheckbox(NativeAdModel.LeadformCheckbox("terms", NativeAdModel.Validation("v1", required = true, messageRequired = "accept")))
        addInput(NativeAdModel.LeadformInput("email", NativeAdModel.Validation("v2", required = true, regex = ".+@.+", messageRequired = "fill in", messageValidation = "no email")))
        addSubmit(NativeAdModel.LeadformSubmit(NativeAdModel.Validation("v3", messageValidation = "already sent")))
    }

    @Test
    fun leadFormIsValidatedAndSubmitted() {
        // Nothing is set yet, so both required checks fail with their required messages; the regex
        // message is not used for an empty field.
        assertFalse(validator.validate())
        assertEquals(mapOf("v1" to "accept", "v2" to "fill in"), validator.errorMessages.toMap())

        state.setString("email", "not-an-address")
        state.setBoolean("terms", true)
        assertFalse(validator.validate())
        // The checkbox is now set, and "not-an-address" has no "@", so only the regex message
        // remains, under v2.
        assertEquals(mapOf("v2" to "no email"), validator.errorMessages.toMap())

        state.setString("email", "reader@example.test")
        assertTrue(validator.validate())
        assertTrue(validator.validateSubmit())

        var received = ""
        // The handler reads this on each request, so changing it below turns the next answer into
        // a 500.
        var status = 200
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/leads") { exchange ->
                received = exchange.requestBody.readBytes().decodeToString()
                exchange.sendResponseHeaders(status, -1)
                exchange.close()
            }
            start()
        }
        try {
            val manager = SubmissionConnectionManager("http://localhost:${server.address.port}/leads", output = JsonPrimitive("out"))
            // The body must be JSON with the auction id at top level and the state's values under
            // formData, keeping the checkbox as a JSON boolean.
            assertTrue(runBlocking { manager.submit(state.toJson(), "auction-1") })
            val sent = Json.parseToJsonElement(received).jsonObject
            assertEquals("auction-1", sent["auctionId"]?.let { (it as JsonPrimitive).content })
            assertEquals(JsonPrimitive("reader@example.test"), sent["formData"]!!.jsonObject["email"])
            assertEquals(JsonPrimitive(true), sent["formData"]!!.jsonObject["terms"])

            status = 500
            // A 500 answer makes submit return false.
            assertFalse(runBlocking { manager.submit(state.toJson(), "auction-1") })
        } finally {
            server.stop(0)
        }

        // Once the form counts as submitted, validateSubmit fails with v3's validation message.
        state.submitted.value = true
        assertFalse(validator.validateSubmit())
        assertEquals("already sent", validator.errorMessages["v3"])
    }
}
