package sdk

import be.pellatix.advertising.userprofile.base.model.UserProfileConfig

/**
 * An application that starts the user-profile SDK through its initializer gives the services'
 * configurations.
 */
interface UserProfileApplication {
    fun configs(): List<UserProfileConfig>
}
