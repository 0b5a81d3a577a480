// Stand-in for Firebase In-App Messaging (not served with the locked Firebase libraries): a
// campaign-message service, not rebuilt. It keeps whether messages are held back and shows none.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging private constructor() {

    private var messagesSuppressed = false

    fun setMessagesSuppressed(suppressed: Boolean) {
        messagesSuppressed = suppressed
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
