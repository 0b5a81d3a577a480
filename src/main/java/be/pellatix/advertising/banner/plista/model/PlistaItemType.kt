/*
 * Maps the exact strings "ad" and "article" to enum values; any other string, including "Ad",
 * gives null.
 */
package be.pellatix.advertising.banner.plista.model

enum class PlistaItemType {
    ARTICLE, ADVERTISEMENT;

    companion object {

        fun from(string: String): PlistaItemType? {
            if (string == "ad") return ADVERTISEMENT
            if (string == "article") return ARTICLE
            return null
        }
    }
}
