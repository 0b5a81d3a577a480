/*
 * Shows the terms of use as HTML fetched over the network. The Compose state starts as null. A
 * LaunchedEffect fetches on the IO dispatcher and stores either the response HTML or a localized
 * error text, and only then are the toolbar and TermsOfUseView drawn. storeHtml and readHtml are
 * the only writer and reader of that state.
 */
package com.pritefen.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.compose.MaterialThemeCompose
import app.settings.views.TermsOfUseView
import com.pritefen.toolbar.Toolbar
import com.pritefen.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.api.ApiServiceFactory

class TermOfUseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view is destroyed, which also cancels a
            // fetch that is still running.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialThemeCompose {
                    // The state survives recomposition but not view recreation, so every new view
                    // fetches again. Null means not loaded yet.
                    val htmlState = remember { mutableStateOf<String?>(null) }  // Default to null
                    LaunchedEffect(Unit) {
                        val fetchedHtml = withContext(Dispatchers.IO) {
                            try {
                                val response = ApiServiceFactory.createWeatherService().fetchTermsOfUse()
                                response.html
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                getString(R.string.settings_terms_of_service_error)
                            }
                        }
                        htmlState.storeHtml(fetchedHtml)
                    }

                    // Pass the fetched HTML to the TermsOfUseView
                    htmlState.readHtml()?.let {
                        Toolbar(title = stringResource(R.string.settings_terms_of_service), onBack = {
                            findNavController().popBackStack()
                        }) {
                            TermsOfUseView(html = it)
                        }
                    }
                }
            }
        }
        return composeView
    }

    /**
     * This takes only a non-null value, so once loaded the state never returns to null.
     */
    private fun MutableState<String?>.storeHtml(value: String) {
        this.value = value
    }

    private fun MutableState<String?>.readHtml(): String? {
        return this.value
    }
}
