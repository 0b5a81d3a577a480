/*
 * Hosts the profile menu as a Compose screen and turns its callbacks into navigation, login,
 * logout, dark-mode and analytics actions. onCreateView builds a ComposeView whose
 * ProfileMenuScreen gets the view model and callbacks. Menu taps go through handleClick, which
 * records a click event and then dispatches on the destination. A dark-mode change is either
 * applied at once through ThemeManager or sent to a login dialog. That dialog's result comes back
 * through the current back stack entry's saved state, which onViewCreated starts observing. Logout
 * and login-gated links run in lifecycleScope coroutines, so their suspending calls stay tied to
 * the fragment lifecycle.
 */
package com.pritefen.profilemenu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import analytics2.AnalyticsService2
import app.di.AppModule
import app.di.ProfileMenuModule
import app.di.RegionModule
import app.profilemenu.ProfileDestination
import app.profilemenu.ProfileMenuViewModel
import authentication.AuthenticationService
import authentication.LogoutUseCase
import com.dallania.module.network.model.ProfileMenuItem
import com.dallania.module.network.model.TrackingInfo
import com.pritefen.extension.isEnabled
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.privacy2.PrivacySdkWrapper
import profilemenu.ProfileMenuScreen
import app.region.RegionViewModel
import app.theming.AppDarkMode
import app.theming.ThemeManager
import network.api.ApiServiceFactory
import theme.AppTheme

@AndroidEntryPoint
class ProfileMenuFragment : Fragment() {

    /**
     * Scoped to this fragment and built by hand from ProfileMenuModule. The initializer runs
     * lazily on first read, in onCreateView, after Hilt has injected authenticationService.
     */
    private val viewModel: ProfileMenuViewModel by viewModels {
        viewModelFactory {
            initializer {
                val module = ProfileMenuModule()
                ProfileMenuViewModel(
                    module.provideProfileMenuRepository(Dispatchers.IO, module.provideProfileMenuNetworkService(ApiServiceFactory)),
                    authenticationService
                )
            }
        }
    }
    /**
     * Scoped to the activity, so this RegionViewModel instance is shared with other fragments of
     * the same activity. requireContext() is evaluated only when the property is first read, which
     * is during logout cleanup.
     */
    private val sessionViewModel: RegionViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                val regionDao = RegionModule.provideRegionDao(AppModule.provideAppDatabase(requireContext().applicationContext))
                RegionViewModel(RegionModule.provideRegionRepository(Dispatchers.IO, regionDao))
            }
        }
    }

    /**
     * Field-injected by Hilt. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var logoutUseCase: LogoutUseCase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs each time the view is created, so returning to this fragment from the back stack
        // tracks the screen again.
        trackScreenInfo()
        val view = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle rather than the fragment's,
            // so it is torn down when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        // Read once per view creation. Later changes within this view live in the Compose state
        // below.
        val initialDarkMode = AppDarkMode.fromPreferences(view.context)
        view.setContent {
            AppTheme {
                // remember keeps the chosen mode across recompositions. It goes back to the stored
                // preference only when the view is recreated.
                val darkMode = remember { mutableStateOf(initialDarkMode) }
                ProfileMenuScreen(
                    activeNightMode = darkMode.value,
                    onUpdateNightMode = { newDarkMode ->
                        if (selectDarkMode(newDarkMode, view.context)) {
                            // Updated only when selectDarkMode applied the change. If the login
                            // dialog was opened instead, the screen keeps showing the old mode.
                            darkMode.value = newDarkMode
                        }
                    },
                    profileMenuViewModel = viewModel,
                    onNavigate = ::handleClick,
                    logOutAction = { logOutAction() },
                    navigateBackAction = ::navigateBackAction,
                )
            }
        }
        return view
    }

    /**
     * The result of super is returned even after handling home, so this override does not itself
     * report the item as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                findNavController().popBackStack()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after the view exists, because the observer binds to viewLifecycleOwner.
        subscribeOnLoginWallSuccessfulChange()
    }

    private fun handleClick(destination: ProfileDestination, menuItem: ProfileMenuItem) {
        // Tracking happens before the dispatch, so every tap is recorded, including destinations
        // that fall into the empty else branch.
        trackClick(menuItem.trackingInfo)
        when (destination) {
            ProfileDestination.MY_ACCOUNT -> {
                if (authenticationService.isLoggedIn()) {
                    navigateToWebView(menuItem)
                } else {
                    // When the fragment is detached, the login screen is skipped so that
                    // requireActivity() cannot throw.
                    if (activity != null) {
                        AuthenticationService.startLoginActivity(requireActivity())
                    }
                }
            }

            ProfileDestination.NOTIFICATIONS -> {
                findNavController().navigate(R.id.notificationsScreen, null)
            }

            ProfileDestination.PRIVACY -> {
                // Launched in lifecycleScope, so the resurface call is cancelled if the fragment
                // is destroyed first.
                lifecycleScope.launch {
                    PrivacySdkWrapper.resurface(
                        requireActivity(),
                        authenticationService.userName
                    )
                }
            }

            ProfileDestination.URL -> {
                handleUrl(menuItem)
            }

            ProfileDestination.COLOPHON -> {
                findNavController().navigate(R.id.colophonFragment)
            }

            ProfileDestination.FEEDBACK -> {
                findNavController().navigate(ProfileMenuFragmentDirections.actionToFeedbackScreen())
            }

            ProfileDestination.TERMS_AND_CONDITIONS -> {
                findNavController().navigate(ProfileMenuFragmentDirections.actionToTermsOfUseFragment())
            }

            ProfileDestination.APP_INFO -> {
                findNavController().navigate(ProfileMenuFragmentDirections.actionAppInfo())
            }

            ProfileDestination.MY_LIST -> {
                findNavController().navigate(ProfileMenuFragmentDirections.actionToReadLaterScreen())
            }

            else -> {

            }
        }
    }

    /**
     * Returns true only when the mode was applied. Returning false means the login dialog was
     * opened with the selected mode's preference key, and the answer comes back later under
     * dark_mode_preference_value.
     */
    private fun selectDarkMode(selectedDarkMode: AppDarkMode, context: Context): Boolean {
        if ("disabled".isEnabled() && !authenticationService.isLoggedIn()) {
            val action = ProfileMenuFragmentDirections.actionToDarkModeLoginDialog(
                R.string.dec_login_preferences_default_title,
                R.drawable.ic_launcher,
                R.string.dec_login_preferences_default_message,
                selectedDarkMode.preferenceKey
            )
            findNavController().navigate(action)
            return false
        }
        ThemeManager.setAppDarkMode(selectedDarkMode, context)
        return true
    }

    private fun handleUrl(menuItem: ProfileMenuItem) {
        // A logged-out tap on a login-required item waits for the login flow. The web view opens
        // only if the flow returns a non-null value, and a null result leaves the user on the
        // menu.
        if (menuItem.isLoginRequired && !authenticationService.isLoggedIn()) {
            lifecycleScope.launch {
                requestPreferenceValue()?.let {
                    navigateToWebView(menuItem)
                }
            }
        } else {
            navigateToWebView(menuItem)
        }
    }

    /**
     * The back stack pop comes after executeLogout within the same coroutine. Regions are cleared
     * only through the onCleanUp callback.
     */
    private fun logOutAction() = lifecycleScope.launch {
        logoutUseCase.executeLogout(
            activity = requireActivity(),
            onCleanUp = {
                sessionViewModel.clearAllRegions()
            }
        )
        findNavController().popBackStack()
    }

    /**
     * Suspends until the login flow finishes. handleUrl only checks the result for null.
     */
    private suspend fun requestPreferenceValue(): String? =
        AuthenticationService.startLoginFlowBlocking(requireActivity())

    private fun navigateBackAction() {
        // popBackStack returns false when nothing can be popped, as when this is the start
        // destination. In that case the whole activity is finished instead.
        if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }

    private fun navigateToWebView(it: ProfileMenuItem) {
        // Both branches pass the same bundle keys and differ only in the destination id. A null
        // url fails the contains check and goes to webViewFragment with a null URL.
        if (it.url?.contains("mijnomgeving") == true) {
            findNavController().navigate(
                R.id.mijnomgeving_webView,
                bundleOf(
                    "WEBVIEW_URL" to it.url,
                    "WEBVIEW_TITLE" to it.title
                )
            )
        } else {
            findNavController().navigate(
                R.id.webViewFragment,
                bundleOf(
                    "WEBVIEW_URL" to it.url,
                    "WEBVIEW_TITLE" to it.title
                )
            )
        }

    }

    private fun subscribeOnLoginWallSuccessfulChange() {
        // From onViewCreated, the current entry is this fragment's own entry, which is where the
        // login dialog's result is expected.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<String?>(
            "dark_mode_preference_value"
        )
            ?.observe(
                viewLifecycleOwner,
            ) { preferenceValue ->
                if (preferenceValue == null) return@observe
                // Resetting the key to null stops a recreated view from reapplying the same value,
                // since LiveData replays its last value to new observers. The null check above
                // skips that reset value.
                savedStateHandle.set<String?>("dark_mode_preference_value", null)
                lifecycleScope.launch {
                    delay(500)
                    // Converts the stored string back to an AppDarkMode. The screen's darkMode
                    // state is not updated here.
                    val appDarkMode = AppDarkMode.fromPreferenceValue(requireContext(), preferenceValue)
                    ThemeManager.setAppDarkMode(appDarkMode, requireContext())
                }
            }
    }

    private fun trackClick(trackingInfo: TrackingInfo) {
        // Sends only the type and text of the item's tracking info.
        AnalyticsService2.trackMenuClick(
            hashMapOf(
                "type" to trackingInfo.type,
                "text" to trackingInfo.text,
            )
        )
    }

    private fun trackScreenInfo() {
        // Fixed values, identical on every call.
        val trackingMap = hashMapOf<String, Any?>(
            "page_category" to "settings",
            "page_screen_name" to "settings " + "Instellingen",
            "page_navpath" to "|instellingen|",
            "page_type" to "settings"
        )
        AnalyticsService2.trackScreen(trackingMap, requireContext())

    }
}
