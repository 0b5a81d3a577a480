/*
 * Decodes a ClientSideConfigs with one change of each kind N, D, E and A, then checks that writing
 * it to a Parcel and reading it back through CREATOR gives an equal object.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConditionalConfigTest {

    @Test
    fun servedChangesKeepTheirPathsAndValuesThroughAParcel() {
        // Paths mix names with numeric indexes, and the A change nests another change as its item,
        // so the parcel has to handle both.
        val configs = Json.decodeFromString(ClientSideConfigs.serializer(), """{"conditions":[],"config":[
            {"kind":"N","path":["ux","sticky"],"rhs":{"top":true}},
            {"kind":"D","path":["targeting","sec"],"lhs":"home"},
            {"kind":"E","path":["sizes",0,"width"],"lhs":320,"rhs":300},
            {"kind":"A","path":["sizes"],"index":1,"item":{"kind":"N","path":[],"rhs":{"width":728}}}]}""")
        val parcel = Parcel.obtain()
        configs.writeToParcel(parcel, 0)
        // The position is rewound to 0 so reading starts where writing began.
        parcel.setDataPosition(0)
        assertEquals(configs, ClientSideConfigs.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
