package authentication

import auth.viewmodel.ValueProvider
import com.pritefen.R

/**
 * The app's settings for the login SDK: its logo in the login popups.
 */
class AuthenticationConfiguration : ValueProvider {
    override fun getValue(): Int = R.drawable.app_logo
}
