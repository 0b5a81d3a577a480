/*
 * Shows the read-later list screen. When the view is created, the toolbar is bound to the nav
 * controller, a Compose list is hosted in the layout, and MainActivity is asked to open the
 * "ReadLater" section. The Compose content checks a remote-config flag to choose between a tabbed
 * article/podcast layout and a single article list. Article taps go to NewsActions for navigation,
 * and podcast taps start an audio-player activity.
 */
package com.pritefen.readlater

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.pritefen.article.BaseArticleFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.pritefen.MainActivity
import com.pritefen.R
import com.pritefen.supermenu.news.NewsActions
import com.pritefen.toolbar.Toolbar
import com.pellatix.temptationsdk.data.model.ContentType
import app.di2.DeepLinkHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.ArticleTapEvent
import app.readlater.ui.MyListTabs
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import app.readlater.ReadLaterScreen
import app.remoteconfig.RemoteConfigSource
import theme.AppTheme

class MyListFragment(layout: Int = R.layout.fragment_my_list) : BaseArticleFragment(layout) {

    @Inject
    lateinit var remoteConfig: RemoteConfigSource

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast is safe, so if the layout has no view with this id, or it is not a Toolbar, the
        // toolbar setup is skipped.
        val toolbar = view.findViewById<View>(R.id.toolbar) as? Toolbar
        toolbar?.let {
            it.title = getString(R.string.app_list_toolbar_title)

            val navController = findNavController()
            // Built from the graph, so the graph's start destination counts as top-level. There is
            // no drawer, and a failed up-navigation is reported as not handled.
            val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()

            it.setupWithNavController(navController, appBarConfiguration)
        }

        val articleListView = view.findViewById<ComposeView>(R.id.composeView)

        articleListView?.let {
            initArticleList(it)
        }

        // This runs in the view lifecycle scope, so it is cancelled with the view. It does nothing
        // when the host activity is not MainActivity.
        viewLifecycleOwner.lifecycleScope.launch {
            (activity as? MainActivity)?.openContent(ContentType.SECTION, "ReadLater")
        }
    }

    private fun initArticleList(composeView: ComposeView) {
        // The composition is disposed when the fragment's view lifecycle is destroyed, not when
        // the view is detached from the window.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )

        composeView.setContent {
            // The flag is read inside composition, so it is read again on every recomposition of
            // this block.
            val isListenLaterEnabled = remoteConfig.getBoolean("FEATURE_LISTEN_LATER", "enabled")
            // If the arguments or the key are missing, this is false and the list opens on the
            // article tab.
            val startOnPodcasts = arguments?.getBoolean("podcasts_tab_active") == true
            AppTheme {
                // With listen-later enabled the list is split into article and podcast tabs
                if (isListenLaterEnabled) {
                    MyListTabs(
                        startOnPodcasts,
                        ::handleTap,
                        ::handlePodcastTap,
                    )
                } else {
                    ReadLaterScreen(
                        onItemTap = ::handleTap,
                    )
                }
            }
        }
    }

    private fun handleTap(navAttribute: ArticleTapEvent, contentCollectionIds: List<String>) {
        NewsActions.handleTapAttribute(
            navAttribute,
            contentCollectionIds,
            findNavController(),
            activity as? DeepLinkHandler,
        )
    }

    private fun handlePodcastTap(id: String) {
        val intent = MCDPGAudioIntentFactory.create().createPodcastIntent(
            id,
            false,
            MCDPGAudioPlayerPlaybackMode.default,
        )
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the tap arrives.
        requireContext().startActivity(intent)
    }

    companion object
}
