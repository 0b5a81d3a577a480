/*
 * Parses a two-article teaser with Moshi's reflection-based Kotlin adapter, then checks the
 * article titles and the TeaserInfo rows that getTeasers builds from them.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TeaserInfoTest {

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Each item has a null reco_id in trackingInfo and a per-item reco_id in trackingEvents. The
     * expected r-id values therefore show which of the two getTeasers reads.
     */
    private fun item(id: String) =
        """{"id":"$id","title":"Title $id","trackingInfo":{"list":"top","brandSource":"news","reco_id":null},"trackingEvents":[{"value":{"reco_id":"r-$id"}}]}"""

    @Test
    fun generatedAdaptersReadArticlesAndTeasersReportTheirPositions() {
        val duo = moshi.adapter(DuoTeaser::class.java).fromJson("""{"articleList":[${item("1")},${item("2")}]}""")!!
        assertEquals(listOf("Title 1", "Title 2"), duo.articleList.map { it.title })

        // The title, list and brand source come from each item, and the reco id comes from
        // trackingEvents rather than the null one in trackingInfo.
        assertEquals(
            listOf(
                TeaserInfo("Title 1", "top", "3", "1", "1", "r-1", "news"),
                TeaserInfo("Title 2", "top", "3", "2", "2", "r-2", "news"),
            ),
            duo.getTeasers(2)
        )
    }
}
