package versions

/**
 * Reads version strings such as "8.65.1" or "v2.1-beta" into comparable [Version]s: the leading
 * dot-separated numbers count, anything after them is ignored. Text without a leading number
 * gives null.
 */
object VersionParser {
    private val versionPattern = Regex("""^[vV]?(\d+(?:\.\d+)*)""")

    fun parse(version: String): Version? {
        val numbers = versionPattern.find(version.trim())?.groupValues?.get(1) ?: return null
        return Version(numbers.split('.').map { it.toIntOrNull() ?: return null })
    }
}

/**
 * Compares part by part; a missing part counts as 0, so "1.2" equals "1.2.0".
 */
class Version(val parts: List<Int>) : Comparable<Version> {
    override fun compareTo(other: Version): Int {
        for (index in 0 until maxOf(parts.size, other.parts.size)) {
            val compared = parts.getOrElse(index) { 0 }.compareTo(other.parts.getOrElse(index) { 0 })
            if (compared != 0) return compared
        }
        return 0
    }
}
