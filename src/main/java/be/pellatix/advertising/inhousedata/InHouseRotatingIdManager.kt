/*
 * Derives a rotating id by MD5-hashing the dmoi together with the year and a day-block number, so
 * the id changes from one block to the next.
 */
package be.pellatix.advertising.inhousedata

import be.pellatix.advertising.userprofile.base.model.UserProfileConfig
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date

class InHouseRotatingIdManager(private val config: UserProfileConfig.InHouseData) {

    fun calculateRotatingUserId(
        dmoi: String,
        date: Date = Date()
    ): String? {
        val rotatingFrequencyInDays = config.rotatingFrequencyInDays
        // A missing or non-positive frequency disables rotation and also avoids dividing by zero.
        if(rotatingFrequencyInDays == null || rotatingFrequencyInDays <= 0) return null

        val calendar = Calendar.getInstance()
        calendar.time = date

        // The id stays the same within each block of rotatingFrequencyInDays days of the year
        return md5(dmoi +
                calendar.get(Calendar.YEAR) +
                calendar.get(Calendar.DAY_OF_YEAR) / rotatingFrequencyInDays +
                "ROTATING_ID_SALT")

    }

    private fun md5(input: String): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        val digest = messageDigest.digest(input.toByteArray())
        // The sign argument 1 keeps the value positive, and padding restores leading zeros dropped
        // by toString so the result is always 32 hex characters.
        return BigInteger(1, digest).toString(16).padStart(32, '0')
    }
}
