package inappmessaging

import com.google.firebase.inappmessaging.FirebaseInAppMessaging

/**
 * The app's switch for in-app campaign messages: while suppressed, none is shown.
 */
object InAppMessaging {
    fun setSuppressed(suppressed: Boolean) {
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(suppressed)
    }
}
