package com.pritefen.profilemenu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.Navigation
import authentication.AuthenticationService
import com.pritefen.BaseActivity
import com.pritefen.R
import com.pritefen.extension.setPortraitIfNotTablet
import com.pritefen.webview.CookieHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Activity for the profile menu navigation.
 * 
 * This activity hosts the navigation graph for the profile menu.
 * It subscribes to login state changes and updates WebView cookies accordingly.
 */
class ProfileMenuActivity : BaseActivity() {

  @Inject
  lateinit var authenticationService: AuthenticationService

  @Inject
  lateinit var cookieHelper: CookieHelper

  companion object {
    private const val OPEN_TERMS_OF_USE_KEY = "OPEN_TERMS_OF_USE_KEY"

    fun start(context: Context) {
      val intent = Intent(context, ProfileMenuActivity::class.java)
      // NEW_TASK lets callers start this from a non-Activity context.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      context.startActivity(intent)
    }

    fun createTermsIntent(context: Context): Intent {
      val intent = Intent(context, ProfileMenuActivity::class.java)
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      // Only the key's presence is checked, so the value is irrelevant.
      intent.putExtra(OPEN_TERMS_OF_USE_KEY, OPEN_TERMS_OF_USE_KEY)
      return intent
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setPortraitIfNotTablet()
    setContentView(R.layout.activity_profile_menu)
    applyStatusBarColor()

    // The cast throws if the container does not hold a NavHostFragment.
    val navHostFragment = supportFragmentManager.findFragmentById(R.id.profileMenuContent) as NavHostFragment
    val navController = navHostFragment.navController

    // Open the terms of use when the launching intent asks for it
    if (savedInstanceState == null && intent.hasExtra(OPEN_TERMS_OF_USE_KEY)) {
      navController.navigate(R.id.privacyFragment, Bundle.EMPTY)
    }

    // Subscribe to login state changes to update cookies
    subscribeOnLoginLogout()
  }

  override fun onSupportNavigateUp(): Boolean {
    return Navigation.findNavController(this, R.id.profileMenuContent).navigateUp()
  }

  /**
   * Collection runs only while RESUMED and restarts on each resume. Cookies are set with the
   * inverse of the logged-in flag.
   */
  private fun subscribeOnLoginLogout() {
    // Observe login state and update WebView cookies while resumed
    authenticationService.observeLoggedIn()
      .onEach { loggedIn ->
        cookieHelper.setAllCookies("https://www.news-site.example", !loggedIn)
      }
      .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
      .flowOn(Dispatchers.Main)
      .launchIn(this.lifecycleScope)
  }

  private fun applyStatusBarColor() {
    window.statusBarColor = ContextCompat
      .getColor(this, R.color.sectionBackground)
  }
}
