package com.syrodex.sdk

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ad SDK's full-screen activity, declared and started as the SDK names it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RFMActivityTest {

    @Test
    fun anAdKeyWithNoLoadedAdFinishesTheActivity() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(context, RFMActivity::class.java)
            .putExtra(RFMActivity.INTENT_KEY_MEDIATION_TYPE, "MRAID")
            .putExtra(RFMActivity.INTENT_KEY_ADKEY, 7)
        assertEquals(
            RFMActivity::class.java.name,
            context.packageManager.getActivityInfo(ComponentName(context, RFMActivity::class.java), 0).name,
        )

        val activity = Robolectric.buildActivity(RFMActivity::class.java, intent).setup().get()

        // no ad loads here (the ad network is not rebuilt), so no ad state stands under the key
        assertTrue(activity.isFinishing)
    }
}
