/*
 * Maps a brand identifier string to a pair of Android resource ids for thirteen known brands, with
 * the drawable first and the string resource second.
 */
package brand

object BrandResourceMapper {
    /**
     * Matching is exact and case-sensitive. A null brand or any identifier not listed here reaches
     * the else branch and returns null, so callers must handle a missing pair.
     */
    fun getBrandResources(brand: String?): Pair<Int, Int>? {
        return when (brand) {
            "net.pellatix.brand.destentor" ->
                Pair(R.drawable.tv_de_tentor, R.string.name_de_tentor)
            "net.pellatix.brand.tubantia" ->
                Pair(R.drawable.tv_tubantia, R.string.name_tubantia)
            "net.pellatix.brand.ad" ->
                Pair(R.drawable.tv_ad, R.string.name_ad)
            "net.pellatix.brand.vk" ->
                Pair(R.drawable.tv_vk, R.string.name_vk)
            "net.pellatix.brand.destem" ->
                Pair(R.drawable.tv_de_stem, R.string.name_destem)
            "net.pellatix.brand.trouw" ->
                Pair(R.drawable.tv_trouw, R.string.name_trouw)
            "net.pellatix.brand.7s7" ->
                Pair(R.drawable.tv_7s7, R.string.name_7s7)
            "net.pellatix.brand.hln" ->
                Pair(R.drawable.tv_hln, R.string.name_hln)
            "net.pellatix.brand.pzc" ->
                Pair(R.drawable.tv_pzc, R.string.name_pzc)
            "net.pellatix.brand.parool" ->
                Pair(R.drawable.tv_parool, R.string.name_parool)
            "net.pellatix.brand.eindhovensdagblad" ->
                Pair(R.drawable.tv_edb, R.string.name_eindhovens_dagblad)
            "net.pellatix.brand.degelderlander" ->
                Pair(R.drawable.tv_degelderlander, R.string.name_degelderlander)
            "net.pellatix.brand.brabantsdagblad" ->
                Pair(R.drawable.tv_brabants_dagblad, R.string.name_brabants_dagblad)
            else -> null
        }
    }
}
