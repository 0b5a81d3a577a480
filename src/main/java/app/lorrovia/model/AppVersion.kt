/*
 * Parses a dotted version string into integer major, minor and patch parts and compares versions
 * by those parts. Parsing runs once in the constructor, so a malformed string fails at creation
 * with UbInvalidAppVersionException. Equality, hashing and isNewerThan then use only the parsed
 * numbers and never the raw text.
 */
package app.lorrovia.model

import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.response.UbException

class AppVersion(private val version: String) {
    private val major: Int
    private val minor: Int
    private val patch: Int

    init {
        try {
            val parsedMajorMinor = version.split(".")
            // An empty segment counts as 0, so "2." gives 2.0.0 and ".5" gives 0.5.0. Non-numeric
            // text such as "1.x" makes toInt throw NumberFormatException, which is logged and
            // rethrown wrapped with the original string.
            major = if (parsedMajorMinor[0].isEmpty()) {
                0
            } else {
                parsedMajorMinor[0].toInt()
            }
            when (parsedMajorMinor.size) {
                1 -> {
                    minor = 0
                    patch = 0
                }
                2 -> {
                    minor = if (parsedMajorMinor[1].isEmpty()) {
                        0
                    } else {
                        parsedMajorMinor[1].toInt()
                    }
                    patch = 0
                }
                else -> {
                    minor = if (parsedMajorMinor[1].isEmpty()) {
                        0
                    } else {
                        parsedMajorMinor[1].toInt()
                    }
                    patch = if (parsedMajorMinor[2].isEmpty()) {
                        0
                    } else {
                        parsedMajorMinor[2].toInt()
                    }
                }
            }
            Logger.logInfo("major version is $major and minor is $minor and patch $patch")
        } catch (e: ArrayIndexOutOfBoundsException) {
            Logger.logError("Invalid App Version $version")
            throw UbException.UbInvalidAppVersionException(e, version)
        } catch (e: NumberFormatException) {
            Logger.logError("Invalid App Version $version")
            throw UbException.UbInvalidAppVersionException(e, version)
        } catch (e: IndexOutOfBoundsException) {
            Logger.logError("Invalid App Version $version")
            throw UbException.UbInvalidAppVersionException(e, version)
        }
    }

    /**
     * Compares major first, then minor, then patch. Equal versions give false, so 1.2.3 against
     * 1.2.3 is false, while 1.3.0 against 1.2.9 is true.
     */
    fun isNewerThan(target: AppVersion): Boolean {
        if (this.major > target.major) {
            return true
        }

        if (this.major == target.major) {
            if (this.minor > target.minor) {
                return true
            }

            if (this.minor == target.minor) {
                if (this.patch > target.patch) {
                    return true
                }
            }
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // Requires an exact class match, so an instance of a subclass never compares equal.
        if (other.javaClass != AppVersion::class.java) return false
        val appVersion: AppVersion = other as AppVersion
        // Compares parsed parts, so "1.2" equals "1.2.0" even though the raw strings differ.
        return (appVersion.major == this.major && appVersion.minor == this.minor && appVersion.patch == this.patch)
    }

    override fun hashCode(): Int {
        // Uses the same three parts as equals, so equal versions always get the same hash.
        return 31 * (31 * major + minor) + patch
    }

    override fun toString(): String {
        return "AppVersion(version=$version)"
    }
}
