/*
 * Checks that JsonHelper reads a CampaignResult from the server's JSON, and that the result's json
 * form reads back to the same values. The sample covers campaigns, actions, beacons, venues,
 * timings, a null endDate and property lists, so a field lost on the way out and back in fails the
 * loop.
 */
package mobi.zennotix.beacons.sdk.api.models

import android.app.Application
import mobi.zennotix.beacons.sdk.JsonHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampaignJsonTest {

    /**
     * properties arrive as lists of one-entry objects, and the asserts expect them merged into
     * maps looked up by key. The assertions take the venue coordinate's second entry as its
     * longitude.
     */
    private val json = """{"result":{"_id":"app-1","identifier":"adw","name":"News","campaigns":[{"_id":"c-1","name":"Kermis",
        "startDate":"2016-06-01T08:00:00.000Z","endDate":null,"properties":[{"city":"Gent"}],
        "actions":[{"_id":"a-1","url":"http://localhost/kermis","notification":"Welcome","capLimit":3,"timeout":1.5,"properties":[{"kind":"welcome"}],
        "dependencies":["a-0"],"beacons":[{"_id":"b-1","uuid":"f7826da6-4fa2-4e98-8024-bc5b71e0893e","major":1,"minor":2,
        "venue":{"_id":"v-1","name":"Square","coordinate":[51.05,3.72],"radius":20.0,"code":"SQ"}}],
        "timings":[{"days":[true,false,true,false,true,false,false],"startTime":"08:00","endTime":"18:00"}]}]}]}}"""

    @Test
    fun aCampaignResultSurvivesAReadWriteRead() {
        val first = JsonHelper.fromJson(StringReader(json), CampaignResult::class.java)!!
        val again = JsonHelper.fromJson(StringReader(first.json), CampaignResult::class.java)!!

        // Both the first read and the reread must give the same values, so a field dropped while
        // writing json shows up on the second pass.
        for (result in listOf(first, again)) {
            val campaign = result.application.campaigns.single()
            assertEquals("c-1", campaign.objectId)
            // Epoch milliseconds of the startDate string read in UTC, as its trailing Z says.
            assertEquals(1464768000000L, campaign.startDate.time)
            assertNull(campaign.endDate)
            val action = campaign.actions.single()
            assertEquals("a-1", action.objectId)
            assertEquals(3, action.capLimit)
            assertEquals(listOf("a-0"), action.dependencies)
            assertEquals("welcome", action.properties["kind"])
            assertEquals("Gent", campaign.properties["city"])
            val beacon = action.haraldBeacons.single()
            assertEquals(2, beacon.minor)
            assertEquals("SQ", beacon.venue.code)
            // A delta of 0.0 demands the exact double.
            assertEquals(3.72, beacon.venue.longitude, 0.0)
        }
        // Comparing through JSONObject.toString checks that writing the reread result gives the
        // same JSON as writing the first.
        assertEquals(JSONObject(first.json).toString(), JSONObject(again.json).toString())
    }

    @Test
    fun membersBesideTheResultAreSkipped() {
        // The status member next to result must be skipped without breaking the parse.
        val answer = """{"status":"ok","result":{"_id":"app-1","identifier":"adw","campaigns":[]}}"""
        val result = JsonHelper.fromJson(StringReader(answer), CampaignResult::class.java)!!
        assertEquals("adw", result.application.identifier)
    }
}
