/*
 * Checks that the brand lookup maps a known brand identifier to its logo and name resources, and
 * returns null for an unknown identifier and for null.
 */
package brand

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BrandResourceMapperTest {
    @Test
    fun aKnownBrandGetsItsLogoAndName_anUnknownOrMissingOneNothing() {
        assertEquals(
            Pair(R.drawable.tv_edb, R.string.name_eindhovens_dagblad),
            BrandResourceMapper.getBrandResources("net.pellatix.brand.eindhovensdagblad")
        )
        assertNull(BrandResourceMapper.getBrandResources("net.pellatix.brand.HLN"))
        assertNull(BrandResourceMapper.getBrandResources(null))
    }
}
