package app.settings.views

import app.di2.RequestLoginPopupFragment

/**
 * The settings' login prompt (a setting that needs a login, such as dark mode): the login popup,
 * whose subclass saves the reader's choice once the reader is back from the login.
 */
abstract class SettingsDialogFragment : RequestLoginPopupFragment() {

    abstract fun saveDarkModeSelection()

    override fun onLoginReturned() {
        saveDarkModeSelection()
    }
}
