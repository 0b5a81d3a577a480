/*
 * Carries a consent result whose isExpired is fixed at the moment it is built, and is never true
 * for a null expiration date.
 */
package be.garnolin.privacy.privacygatesdk

import java.util.Calendar
import java.util.Date

class ConsentCacheInfo(
    val hasValidConsent: Boolean,
    expirationDate: Date?,
    val isAuthenticated: Boolean
) {
    val isExpired = if (expirationDate != null) {
        expirationDate.before(Calendar.getInstance().time)
    } else {
        false
    }
}
