/*
 * Tests the region picker's city row: binding a city shows its name, and a tap on the row checks
 * it. The tap marks the holder selected and calls the region listener at once. The city listener
 * is called only once the main looper has run for the scale animation's duration, and by then the
 * checkmark shows. The row is set as the activity's content so that the posted, timed work can
 * run.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.region

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import be.pellatix.android.news.mobilead.R
import mobi.zennotix.android.common.views.TextView
import mobi.zennotix.android.pellatix.adw.listeners.CityClickListener
import mobi.zennotix.android.pellatix.adw.listeners.RegionClickListener
import mobi.zennotix.android.pellatix.adw.models.settings.City
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegionOptionViewHolderTest {

    @Test
    fun aTappedCityIsCheckedAndReportedToTheMainScreenAfterTheAnimation() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = LinearLayout(context)
        // Attaching the row to a window lets its animation and delayed callbacks run on the main
        // looper.
        context.setContentView(row)
        val name = TextView(context).apply { id = R.id.textview_region_option }
        // The checkmark starts INVISIBLE so that the final check proves the tap made it visible.
        val checkmark = ImageView(context).apply { id = R.id.imageview_checkmark; visibility = View.INVISIBLE }
        row.addView(name)
        row.addView(checkmark)
        var regionClicks = 0
        val picked = mutableListOf<City>()
        // Each listener is a lambda: one counts region clicks, the other collects the cities
        // passed to it.
        val holder = RegionOptionViewHolder(row, RegionClickListener { regionClicks++ }, CityClickListener { picked += it })
        val city = City().apply { this.name = "Gent"; url = "https://example.test/regio/42" }
        holder.bind(city)
        assertEquals("Gent", name.text.toString())

        // The row's click handler, as its binding calls it (the binding's debounce is process-wide).
        holder.onRegionClicked(name)
        assertTrue(holder.selected)
        assertEquals(1, regionClicks)
        // Right after the tap, the region listener has run once but the city listener has not run
        // yet.
        assertTrue(picked.isEmpty())
        // Advances the main looper by exactly the scale animation's duration, read from resources,
        // so the delayed city callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(context.resources.getInteger(R.integer.scale_animation_duration).toLong()))
        assertEquals(listOf(city), picked)
        assertEquals(View.VISIBLE, checkmark.visibility)
    }
}
