package privivan

import be.pellatix.advertising.banner.model.Condition
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import be.pellatix.advertising.banner.privivan.model.Product
import be.pellatix.advertising.banner.privivan.model.Template
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Plain JUnit test of how TemplateManager picks a native-ad template. Within a product, the first
 * template whose conditions match the slot is used. Otherwise the default product's template is
 * used, and otherwise nothing. Leadform templates are matched on their template id.
 */
class TemplateManagerTest {
    /**
     * The video product has a template limited to slotName article, followed by one with no
     * conditions. broken holds JSON that ends early.
     */
    private val templates = TemplateManager(
        products = listOf(
            Product(
                "video",
                listOf(
                    Template("""{"type":"line"}""", listOf(listOf(Condition.Equals("slotName", "article")))),
                    Template("""{"type":"space"}"""),
                ),
            ),
            Product("fallback", listOf(Template("""{"type":"video"}"""))),
            Product("broken", listOf(Template("""{"type":"row","children":"""))),
        ),
        leadformTemplates = listOf(
            Template("""{"type":"leadform"}""", listOf(listOf(Condition.Equals("templateId", "t-2")))),
        ),
    )

    @Test
    fun aProductsFirstTemplateWhoseConditionsMatchTheSlotIsTakenElseTheDefaultProductsElseNone() {
        // slotName article meets the first template's condition, so the line model wins.
        assertEquals(NativeAdModel.Line(), templates.getTemplate("article", "video", "fallback"))
        // home fails that condition, so the next template, which has no condition, gives the space
        // model.
        assertEquals(NativeAdModel.Space(), templates.getTemplate("home", "video", "fallback"))
        // No product is named unknown, so the default product, fallback, gives the video model.
        assertEquals(NativeAdModel.Video(), templates.getTemplate("home", "unknown", "fallback"))
        // The only template does not parse and no default is given, so the result is null.
        assertNull(templates.getTemplate("home", "broken", null))
        // t-2 meets the leadform's templateId condition, and t-1 does not.
        assertEquals(NativeAdModel.Leadform(), templates.getLeadformTemplate("home", "t-2"))
        assertNull(templates.getLeadformTemplate("home", "t-1"))
    }
}
