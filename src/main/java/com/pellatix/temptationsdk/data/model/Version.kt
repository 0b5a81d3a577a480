/*
 * Holds a three-part numeric version, parses it from a dotted string and orders versions by major,
 * then minor, then patch.
 */
package com.pellatix.temptationsdk.data.model

internal class Version(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<Version> {

    override fun equals(other: Any?): Boolean {
        if (other != null && other is Version) {
            return major == other.major && minor == other.minor && patch == other.patch
        }
        return false
    }

    override fun compareTo(other: Version): Int {
        // The result is the difference of the first unequal part, so only its sign carries
        // meaning; comparing 1.4.0 with 1.2.9 returns 2.
        if (major != other.major) return major - other.major
        if (minor != other.minor) return minor - other.minor
        return patch - other.patch
    }

    companion object {
        private fun stringNumberToInt(number: String) = (number.toIntOrNull() ?: 0)

        fun fromString(s: String): Version {
            val split = s.split(".")

            val major = if (split.size > 0) stringNumberToInt(split[0]) else 0
            val minor = if (split.size > 1) stringNumberToInt(split[1]) else 0
            val patch = if (split.size > 2) stringNumberToInt(split[2]) else 0

            return Version(major, minor, patch)
        }
    }
}
