/*
 * Shows a settings screen with diagnostic details: the app label, a fixed version string, the
 * messaging push token, the Firebase installation ID, the user ID, the device and the Android
 * version, and the Temptation tracking ID. Hilt injects the two service fields before the view is
 * created. The screen view is logged once per view creation. The token and installation ID start
 * empty, and asynchronous Firebase callbacks write them into remembered state, which recomposes
 * the view with the real values.
 */
package com.pritefen.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.AnalyticsService2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import theme.AppTheme
import app.settings.views.AppInfoView
import com.pritefen.toolbar.Toolbar
import authentication.AuthenticationService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.pritefen.R
import com.pellatix.temptationsdk.Temptation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AppInfoFragment : Fragment() {

    @Inject
    lateinit var temptation: Temptation

    @Inject
    lateinit var authenticationService: AuthenticationService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Called from onCreateView, so the event fires on every view recreation, such as a return
        // from the back stack, but not on a plain restart.
        trackScreenInfo()
        return requireContext().let { context ->
            ComposeView(context).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                        val appName = requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString()
                        // Remembered so that a recomposition keeps the value an earlier callback
                        // wrote instead of resetting it to empty.
                        val badgeToken: MutableState<String> = remember { mutableStateOf("") }
                        val firebaseInstallationId: MutableState<String> = remember { mutableStateOf("") }
                        // Shows "N/A" when no user ID is available.
                        val userId = authenticationService.userId ?: "N/A"
                        val deviceModel = Build.MANUFACTURER + " " + Build.MODEL

                        val androidVersion = Build.VERSION.RELEASE
                        // A null ID is shown as an empty string below.
                        val temptationTrackingId: String? = temptation.getTemptationTrackingId()

                        // This body runs on every recomposition, so the token is requested again
                        // each time. Writing back an equal string does not change the state and
                        // triggers no further recomposition.
                        FirebaseMessaging.getInstance().token
                            .addOnCompleteListener(OnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    // A failed task leaves the field empty.
                                    badgeToken.value = task.result
                                }
                            })
                        // Only success is handled, so on failure the installation ID stays empty.
                        FirebaseInstallations.getInstance().id.addOnSuccessListener { id ->
                            firebaseInstallationId.value = id
                        }
                        // The back action pops the controller found from the ComposeView, because
                        // the view-based findNavController is the one imported here.
                        Toolbar(
                            title = stringResource(R.string.settings_app_info),
                            onBack = {
                                findNavController().popBackStack()
                            }
                        ) {
                            // The version is a fixed literal, not read from the installed package.
                            AppInfoView(
                                appName = appName,
                                appVersion = "8.65.1 (8650100)",
                                pushToken = badgeToken.value,
                                firebaseInstanceId = firebaseInstallationId.value,
                                userId = userId,
                                deviceName = deviceModel,
                                androidVersion = androidVersion,
                                temptationTrackingId = temptationTrackingId ?: "",
                            )

                        }
                    }
                }
            }
        }
    }

    private fun trackScreenInfo() {
        val properties = hashMapOf<String, Any?>(
            "page_type" to "settings",
            "page_screen_name" to "settings App Info",
            "page_navpath" to "|Instellingen|App Info|",
            "page_category" to "settings"
        )

        AnalyticsService2.trackScreen(properties, requireContext())
    }
}
