/*
 * After login returns, the article id is written into the previous back-stack entry's saved state
 * under READ_LATER_LOGIN_KEY, and only when the user is logged in.
 */
package com.pritefen.readlater.articles

import androidx.navigation.fragment.findNavController
import app.di2.RequestLoginPopupFragment
import authentication.AuthenticationService
import javax.inject.Inject

class ReadLaterRequestLoginFragment : RequestLoginPopupFragment() {
    @Inject
    lateinit var authenticationService: AuthenticationService

    private val articleId: String by lazy {
        // This falls back to an empty string when the argument is absent. Being lazy, it is read
        // on first use.
        arguments?.getString("article_id") ?: ""
    }

    // Hands the article id back to the previous screen once the user is logged in
    override fun onLoginReturned() {
        if (authenticationService.isLoggedIn()) {
            // If there is no previous entry, nothing is written.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                READ_LATER_LOGIN_KEY,
                articleId,
            )
        }
    }

    companion object {
        const val READ_LATER_LOGIN_KEY = "read_later_login_key"
    }
}
