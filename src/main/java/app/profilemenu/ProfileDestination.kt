/*
 * Maps navigation route strings to menu destinations, and falls back to UNSUPPORTED for any string
 * that no entry declares.
 */
package app.profilemenu

/**
 * [ProfileDestination] destination used to navigate
 */
internal enum class ProfileDestination(
    val destination: String
) {
    MY_ACCOUNT("myAccount"),
    MY_LIST("myList"),
    DARK_MODE("darkMode"),
    NOTIFICATIONS("pushNotifications"),
    FEEDBACK("feedback"),
    APP_INFO("appInfo"),
    PRIVACY("privacy"),
    TERMS_AND_CONDITIONS("termsAndConditions"),
    COLOPHON("colophon"),
    URL("url"),
    UNSUPPORTED("unsupported");

    companion object {
        /**
         * Checks entries in declaration order using exact, case-sensitive equality, so "myList"
         * gives MY_LIST while "mylist" gives UNSUPPORTED.
         */
        fun findByDestination(destination: String): ProfileDestination =
            ProfileDestination.entries
                .firstOrNull { profileDestination -> profileDestination.destination == destination } ?: UNSUPPORTED
    }
}
