/*
 * Checks that measurements started from React Native reach Sentry as transactions. The module is
 * taken from the app's React package. Before each test Sentry is initialised with full sampling
 * and a hook that records every transaction and then drops it. The test starts two measurements by
 * tag, adds an attribute to one and cancels the other before ending both.
 */
package com.pritefen.measurement

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.ReactApplicationContext
import com.pritefen.AppReactPackage
import io.sentry.Sentry
import io.sentry.protocol.SentryTransaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeasurementsModuleTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val measurements = AppReactPackage(application)
        .createNativeModules(ReactApplicationContext(application))
        .filterIsInstance<MeasurementsModule>().single()
    private val sent = mutableListOf<SentryTransaction>()

    @Before
    fun startSentry() {
        Sentry.init { options ->
            options.dsn = "https://key@localhost/1"
            // A rate of 1.0 samples every transaction, so the ended measurement cannot be lost to
            // sampling.
            options.tracesSampleRate = 1.0
            options.setBeforeSendTransaction { transaction, _ -> sent += transaction; null }
        }
    }

    @After
    fun stopSentry() = Sentry.close()

    @Test
    fun anEndedMeasurementIsReportedWithItsAttributesAndACancelledOneIsNot() {
        measurements.startMeasurementByTag("article_load")
        measurements.startMeasurementByTag("section_load")
        measurements.addAttributeToMeasurement("article_load", "articleId", "42")
        // section_load is cancelled before it is ended, so its later end must produce no
        // transaction, and the list of one name checks that.
        measurements.cancelMeasurementByTag("section_load")
        measurements.endMeasurementByTag("article_load")
        measurements.endMeasurementByTag("section_load")

        assertEquals(listOf("article_load"), sent.map { it.transaction })
        assertEquals("42", sent.single().getTag("articleId"))
    }
}
