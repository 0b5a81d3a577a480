/*
 * Shows a single collection article full-screen in a dialog: it loads the article through a
 * fragment-scoped view model, renders it in Compose, and hands the screen's callbacks to
 * navigation, sharing, the image gallery, deep links and read-later. Arguments from newInstance
 * are read lazily into fields that feed both the load call and the screen. Analytics are sent once
 * per view from within composition and re-armed when the view is destroyed. onStart and onStop
 * widen and restore the host window while the dialog is visible.
 */
package com.pritefen.article.collections

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import analytics2.AnalyticsService2
import analytics2.ArticleTimeTracker
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.article.ArticleViewModel
import app.article.ArticleViewState
import app.collections.CollectionsArticleViewerScreen
import theme.AppTheme
import app.di2.DeepLinkHandler
import app.readlater.ReadLaterViewModel
import app.remoteconfig.RemoteConfigUtils
import app.view.MainViewModel
import authentication.AuthenticationService
import sharing.ShareHelper
import com.pritefen.R
import com.pritefen.article.imagegallery.ImageGalleryActivity
import com.pritefen.supermenu.news.NewsActions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects authenticationService when the fragment attaches, so it is ready before onCreate
 * and the read-later toggle use it.
 */
@AndroidEntryPoint
class CollectionsArticleViewerDialog : BaseDialogFragment(
    contentLayoutId = R.layout.fragment_article2
) {
    private val articleViewModel: ArticleViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * The owner is this fragment, so read-later state lives and dies with this dialog rather than
     * the activity.
     */
    private val readLaterViewModel: ReadLaterViewModel by viewModels(ownerProducer = { this })

    @Inject
    lateinit var authenticationService: AuthenticationService

    /**
     * These read back as null when the key is absent or holds null, or when the fragment has no
     * arguments at all.
     */
    private val articleId: String by lazy { arguments?.getString(ARG_ARTICLE_ID) ?: "" }
    /**
     * First touched in onCreate, so it captures articleId from the arguments then; it must be a
     * lifecycle observer to be registered there.
     */
    private val articleTimeTracker by lazy { ArticleTimeTracker(articleId) }

    // Collection Navigation Parameters
    @Suppress("DEPRECATION")
    private val articleIndex: Int? by lazy { arguments?.get(ARG_ARTICLE_INDEX) as? Int }
    /**
     * Both index fields use a safe cast, so a missing key or a non-Int value yields null instead
     * of throwing.
     */
    @Suppress("DEPRECATION")
    private val totalArticles: Int? by lazy { arguments?.get(ARG_TOTAL_ARTICLES) as? Int }
    private val collectionAuthor: String? by lazy { arguments?.getString(ARG_COLLECTION_AUTHOR) }
    private val originalPublicationDate: String? by lazy { arguments?.getString(ARG_ORIGINAL_PUBLICATION_DATE) }
    private val originalAuthor: String? by lazy { arguments?.getString(ARG_ORIGINAL_AUTHOR) }

    /**
     * Runs inside setContent, so it executes on every recomposition; the consumed flag keeps a
     * given analytics batch from being sent again.
     */
    private fun handleArticleState(s: ArticleViewState) {
        if (!s.isAnalyticsConsumed) {
            // All non-empty maps in this snapshot are sent, e.g. two non-empty entries give two
            // trackScreen calls, because the flag set below only affects later states.
            s.analyticsData.forEach { data ->
                if (data.isNotEmpty()) {
                    AnalyticsService2.trackScreen(
                        HashMap(data),
                        requireContext()
                    )
                    // Once the view model emits a state with the flag set, later recompositions
                    // skip tracking until onDestroyView clears it.
                    articleViewModel.setConsumed(true)
                }
            }
        }
    }

    private fun initComposeArticleView(view: ComposeView) = with(view) {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to window
        // detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Reading the collected value here makes the whole content recompose on each new
            // state.
            val articleState = articleViewModel.state.collectAsState().value
            handleArticleState(articleState)
            // Null when the host activity is not a DeepLinkHandler, in which case deep links are
            // ignored and attribution receives null.
            val deepLinkHandler = activity as? DeepLinkHandler

            AppTheme {
                CollectionsArticleViewerScreen(
                    currentArticleId = articleId,
                    state = articleState,
                    onUpdateScrollState = articleViewModel::setScrollState,
                    onLoadArticleDetail = { loadArticleDetail(true) },
                    onScrollAction = articleTimeTracker::onScrollAction,
                    onNavigateToAttribution = { attr ->
                        NewsActions.handleAttribution(
                            attr,
                            attr.url,
                            findNavController(),
                            deepLinkHandler
                        )
                    },
                    onImageClick = { index ->
                        ImageGalleryActivity.start(
                            requireActivity(),
                            articleState.images,
                            index
                        )
                    },
                    onNavigateToDeepLink = { deepLinkUrl ->
                        deepLinkHandler?.handleDeepLink(Uri.parse(deepLinkUrl))
                    },
                    onShareClick = { shareContact ->
                        ShareHelper.shareArticle(
                            context = requireContext(),
                            contact = shareContact,
                            title = articleState.articleDetail?.share?.content?.title ?: "",
                            url = articleState.articleDetail?.share?.content?.url ?: ""
                        )
                    },
                    onBackClick = { onBackButtonClicked() },
                    onToggleReadLater = { articleId -> toggleReadLaterState(articleId) },
                    originalAuthor = originalAuthor,
                    originalPublicationDate = originalPublicationDate,
                    articleIndex = articleIndex,
                    totalArticles = totalArticles,
                    collectionAuthor = collectionAuthor
                )
            }
        }
    }

    /**
     * Closes the dialog directly, without any back-stack navigation.
     */
    private fun onBackButtonClicked() {
        super.dismiss()
    }

    private fun loadArticleDetail(forceRefresh: Boolean) {
        articleViewModel.loadArticleDetailData(articleId, forceRefresh)
    }

    /**
     * Logged-out users with login-gated read-later enabled go to the login dialog; everyone else
     * toggles only if FEATURE_READ_LATER is enabled. For example, a logged-out user with the login
     * flag off but FEATURE_READ_LATER on toggles without logging in, and with both flags off
     * nothing happens.
     */
    private fun toggleReadLaterState(slug: String) {
        if (!authenticationService.isLoggedIn() && RemoteConfigUtils.instance.hasValue(
                "FEATURE_READ_LATER_WITH_LOGIN", "enabled")
        ) {
            val action = ArticleScreenDirections.actionArticleScreenToReadLaterLoginDialog(
                titleID = R.string.read_it_later,
                anchorId = R.id.bottom_navigation,
                descriptionId = R.string.login_reminder_read_it_later,
                slug = slug,
                referrer = "ArticleScreen"
            )
            findNavController().navigate(action)
        } else if (RemoteConfigUtils.instance.hasValue("FEATURE_READ_LATER", "enabled")) {
            readLaterViewModel.toggleReadLaterState(slug)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initial load does not force a refresh, whereas the screen's reload callback passes
        // true.
        loadArticleDetail(false)

        lifecycle.addObserver(articleTimeTracker)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag means a recreated view sends its analytics again.
        articleViewModel.setConsumed(false)
        articleViewModel.setAdReloadFlags(false, false)
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog window fill the screen; done in onStart because the dialog window
        // exists by then.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Added to the activity window only while the dialog is started and removed again in
        // onStop.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onStop() {
        super.onStop()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must contain a view with this id that is a ComposeView, or this call fails.
        initComposeArticleView(view.findViewById(R.id.compose_view))
    }

    companion object {
        private const val ARG_ARTICLE_ID = "articleId"
        private const val ARG_ARTICLE_INDEX = "articleIndex"
        private const val ARG_TOTAL_ARTICLES = "totalArticles"
        private const val ARG_COLLECTION_AUTHOR = "collectionAuthor"
        private const val ARG_ORIGINAL_PUBLICATION_DATE = "originalPublicationDate"
        private const val ARG_ORIGINAL_AUTHOR = "originalAuthor"

        fun newInstance(
            articleId: String,
            articleIndex: Int?,
            totalArticles: Int?,
            collectionAuthor: String?,
            originalPublicationDate: String?,
            originalAuthor: String?
        ) = CollectionsArticleViewerDialog().apply {
            // Only the id key uses its constant; the other keys are literal strings that must stay
            // equal to the ARG_ constants read above.
            arguments = bundleOf(
                ARG_ARTICLE_ID to articleId,
                "articleIndex" to articleIndex,
                "totalArticles" to totalArticles,
                "collectionAuthor" to collectionAuthor,
                "originalPublicationDate" to originalPublicationDate,
                "originalAuthor" to originalAuthor
            )
        }
    }
}
