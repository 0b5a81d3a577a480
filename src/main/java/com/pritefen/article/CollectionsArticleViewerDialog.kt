/*
 * Shows one article through a Compose screen inside a fragment and connects the article view
 * model's state to analytics, the toolbar, comments, read-later and paywall handling. onCreate
 * reads the widget flag, starts two collectors on the fragment lifecycle (paywall bundles and
 * collection navigation) and starts the first non-forced load. onViewCreated then finds the
 * toolbar in the parent fragment's view, builds the Compose content and subscribes to login,
 * read-later and login-result updates on the view lifecycle. The view model's consumed flag makes
 * screen tracking happen once, and onDestroyView clears that flag so a recreated view tracks
 * again.
 */
package com.pritefen.article

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import adjust.AdjustUtil
import ads.AdViewModel
import analytics2.AnalyticsService2
import analytics2.ArticleTimeTracker
import analytics2.ScrollAction
import analytics2.SessionId
import app.article.ArticleViewModel
import app.article.ArticleViewState
import app.article.CommentsCallback
import article.components.ArticleDetailScreen
import authentication.AuthenticationService
import com.drasalor.auth.authentication.AuthenticationInfo
import com.pritefen.MainActivity
import com.pritefen.MainTab
import com.pritefen.R
import com.pritefen.article.imagegallery.ImageGalleryActivity
import com.pritefen.extension.navigateIfDestinationExists
import com.pritefen.supermenu.news.NewsActions
import com.pritefen.toolbar.ArticleDetailToolbar
import app.di2.DeepLinkHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.view.MainViewModel
import nl.garnolin.mcdpg.amalia.client.api.MCDPGAmaliaVideoPlayerPool
import app.readlater.ReadLaterViewModel
import app.remoteconfig.RemoteConfigUtils
import app.snackbar.SnackbarMessageHub
import app.snackbar.SnackbarMessageType
import theme.AppTheme

/**
 * Receives comment, paywall and toolbar events from the Compose screen and turns them into view
 * model calls, navigation or analytics.
 */
class CollectionsArticleViewerDialog : BaseArticleFragment(R.layout.fragment_article_viewer_2), CommentsCallback {

	private val articleViewModel: ArticleViewModel by viewModels()
	private val videoViewModel: AdViewModel by viewModels()
	private val readLaterViewModel: ReadLaterViewModel by viewModels()
	/**
	 * Scoped to the activity, so paywall bundles forwarded here reach a view model that outlives
	 * this fragment.
	 */
	private val commentsViewModel: MainViewModel by activityViewModels()

	/**
	 * Belongs to the parent fragment's view. It is null before onViewCreated and after
	 * onDestroyView, so every use goes through a safe call.
	 */
	private var toolbar: ArticleDetailToolbar? = null
	/**
	 * Read lazily from the arguments, so the arguments must be set (as newInstance does) before
	 * first access; a missing key gives an empty id.
	 */
	private val articleId: String by lazy { arguments?.getString(ARTICLE_ID_KEY).orEmpty() }

	private val analyticsTracker: ArticleTimeTracker by lazy { ArticleTimeTracker(articleId) }

	/**
	 * Replaced in onCreate from the arguments. It becomes false after the first widget event, so
	 * open_from_widget is sent at most once per instance.
	 */
	private var fromWidgetOpen: Boolean = true

	private val snackbarController  = SnackbarMessageHub.getInstance()

	@Inject
	lateinit var authenticationService: AuthenticationService

	companion object {
		private const val ARTICLE_ID_KEY = "articleId"
		private const val FROM_WIDGET_OPEN = "fromWidgetOpen"
		/**
		 * A null fromWidget is stored as null, and getBoolean with a default of false in onCreate
		 * turns it into false.
		 */
		fun newInstance(articleId: String, fromWidget: Boolean?) : CollectionsArticleViewerDialog {
			val dialog = CollectionsArticleViewerDialog()
			dialog.arguments = bundleOf(
				ARTICLE_ID_KEY to articleId,
				FROM_WIDGET_OPEN to fromWidget
			)
			return dialog
		}
	}

	/**
	 * Runs during composition on each recomposition, so the consumed flag is what stops repeated
	 * tracking. For analyticsData [{}, A, B], A and B are each sent to trackScreen and the widget
	 * event uses A. If every entry is empty, nothing is marked consumed, and tracking is tried
	 * again with the next state.
	 */
	private fun handleArticleState(state: ArticleViewState) {
		if (!state.isAnalyticsConsumed) {
			 state.analyticsData.forEachIndexed { index, data ->
				if (data.isEmpty()) return@forEachIndexed

				val articleAnalytics = HashMap<String, Any?>(data)

				AnalyticsService2.trackScreen(
					articleAnalytics,
					requireContext(),
					SessionId.sessionId
				)

				trackWidgetOpen(data)
				analyticsTracker.onScrollAction(ScrollAction.SetAnalyticsData(state.analyticsData))
				articleViewModel.setConsumed(true)
			}
		}
	}

	private fun trackWidgetOpen(article: Map<String, Any>) {
		if (fromWidgetOpen) {
			fromWidgetOpen = false
			// Removing the argument as well as the field keeps a fragment rebuilt from its saved
			// arguments from sending the event again.
			arguments?.remove(FROM_WIDGET_OPEN)
			val articleWidgetAnalytics = hashMapOf(
				"content_id" to articleId,
				"page_navpath" to article["page_navpath"]
			)
			AnalyticsService2.track(
				"open_from_widget",
				articleWidgetAnalytics
			)
		}
	}

	private fun initComposeArticleView(composeView: ComposeView) {
		// Ties the composition to the fragment view's lifecycle rather than to the fragment, so it
		// is torn down with the view.
		composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
		composeView.setContent {

			val articleViewState by articleViewModel.state.collectAsState()

			handleArticleState(articleViewState)

			val isAdvertorial = articleViewState.articleDetail?.advertorial ?: false

			analyticsTracker.setAdvertorial(isAdvertorial)

			// Null when the host activity does not implement DeepLinkHandler. Taps then get a null
			// handler, and clicked links are only tracked.
			val deepLinkHandler = activity as? DeepLinkHandler

			AppTheme {
				// refreshData forces a reload, which clears ads first. A null comments page is
				// sent as 3. Sharing reports empty strings when the article has no share content.
				ArticleDetailScreen(
					articleId = articleId,
					state = articleViewState,
					isPremium = articleViewState.articleDetail?.premiumContent == true,
					onArticleDispose = { articleViewModel.setScrollState(it) },
					refreshData = { loadArticleData(true) },
					updateToolbar = { updateToolbar() },
					onArticleAnalyticsAction = { analyticsTracker.onScrollAction(it) },
					onArticleTap = { event ->
						NewsActions.handleTapAttribute(event, event.lanviTecNavigationIds, findNavController(), deepLinkHandler)
					},
					loadMoreComments = { articleId, page, sortBy ->
						articleViewModel.loadComments(articleId, page ?: 3, sortBy)
					},
					postComment = { sortKey, commentContent ->
						articleViewModel.postComment(sortKey, commentContent)
					},
					reportComment = { commentId, revisionId ->
						articleViewModel.reportComment(commentId, revisionId)
					},
					navigateToLoginScreen = { showLoginPrompt() },
					navigateToImageGallery = { imageUrl ->
						ImageGalleryActivity.start(requireActivity(), articleViewState.images, imageUrl)
					},
					onLinkClicked = { urlString ->
						val uri = Uri.parse(urlString)

						val clickUrlAnalytics = hashMapOf<String, Any?>(
							"click_url" to uri.toString()
						)

						AnalyticsService2.track(
							"outbound_link_click",
							clickUrlAnalytics
						)

						deepLinkHandler?.handleDeepLink(uri)
					},
					onTtsFeedbackClicked = {
						findNavController().navigate(
							ArticleScreenFragmentDirections.actionArticleScreenToFeedbackScreen(
								"65b0f728368c5b1522397439"
							)
						)
					},
					adContext = requireActivity(),
					shareIntent = { platform ->

						val shareTitle = articleViewState.articleDetail?.share?.content?.title.orEmpty()
						val shareText = articleViewState.articleDetail?.share?.content?.url.orEmpty()

						AdjustUtil.sendShareEvent(requireContext(), platform, shareTitle, shareText)
					}

				)
			}
		}
	}

	private fun isRegion(): Boolean {
		// False when the host is not MainActivity, as well as on any other tab.
		return (activity as? MainActivity)?.currentTab == MainTab.REGION
	}

	private fun openArticleSubScreen() {
		val args = Bundle().apply {
			putString("articleId", articleId)
		}
		// Passes the id under the same "articleId" key that this fragment reads from its own
		// arguments.
		findNavController().navigateIfDestinationExists(
			R.id.action_articleScreen_to_collectionScreen,
			args
		)
	}

	private fun showLoginPrompt() {
		AuthenticationService.startLoginActivity(requireContext())
	}

	private fun loadArticleData(forceRefresh:Boolean) {
		// Only a forced refresh drops the current ads. Scroll updates are cleaned up on both paths
		// so the tracker does not mix data from before and after the reload.
		if (forceRefresh) videoViewModel.clearAds()
		analyticsTracker.onScrollAction(ScrollAction.CleanUpScrollUpdates)
		articleViewModel.loadArticleDetailData(articleId, forceRefresh)
	}

	private fun bindReadLaterListener() {
		// Called from onResume, so a read-later change made elsewhere is picked up and the
		// listener is set again after the toolbar is looked up anew.
		readLaterViewModel.checkReadLaterState(articleId)
		toolbar?.setOnReadLaterTapListener { handleReadLaterTap(articleId) }
	}

	private fun showSnackbar(snackbarMessageType: SnackbarMessageType) {
		snackbarController.onSnackbarMessage(snackbarMessageType)
	}

	private fun subscribeOnLoginLogout() {
		authenticationService.authenticationInfo
			.onEach { info: AuthenticationInfo? ->
				val isLoggedIn = authenticationService.isLoggedIn()
				// Force a reload only when the login state differs from the one the article was loaded with
				val isChanged = isLoggedIn != articleViewModel.state.value.isLoggedIn
				// Must come after isChanged is computed, because it overwrites the login state
				// that isChanged compares against. Example: an article loaded while logged out,
				// followed by a login, gives true != false, so the reload is forced.
				articleViewModel.setLoginState(isLoggedIn, info?.userName)
				analyticsTracker.onScrollAction(ScrollAction.CleanUpScrollUpdates)
				articleViewModel.loadArticleDetailData(articleId, isChanged)
				// Runs on every emission of authenticationInfo, not only when the value changes,
				// so the toolbar is kept in step with isLoggedIn().
				toolbar?.updateLoginState(isLoggedIn)
			}.launchIn(viewLifecycleOwner.lifecycleScope)
	}

	private fun subscribeOnReadLaterUpdate() {
		viewLifecycleOwner.lifecycleScope.launch {
			// Collects only while resumed. A change that removed the item shows UpdatedSuccess; a
			// change where the item is neither added nor removed (still stored) shows no snackbar.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
				readLaterViewModel.state.collect { state ->
					setReadLaterState(state.isStored)
					if (state.isChanged && state.isAdded) {
						showSnackbar(SnackbarMessageType.Success.SavedSuccess)
					}
					else if (state.isChanged && !state.isAdded && !state.isStored){
						showSnackbar(SnackbarMessageType.Success.UpdatedSuccess)
					}
				}
			}
		}
	}

	private fun subscribeToDataUpdate() {
		lifecycleScope.launch {
			// This uses the fragment lifecycle, not the view lifecycle, because it starts in
			// onCreate before a view exists. It navigates when the article type changes to
			// COLLECTION.
			repeatOnLifecycle(Lifecycle.State.CREATED) {
				// distinctUntilChanged lets a navigation happen once per type change rather than
				// once per state emission. A null type before loading falls into the empty branch.
				articleViewModel.state.map { it.articleDetail?.type }.distinctUntilChanged().collect { type ->
					when (type) {
						"COLLECTION" -> {
							openArticleSubScreen()
						}

						else -> {

						}
					}
				}
			}
		}
	}

	private fun subscribeToPaywallUpdate() {
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.CREATED) {
				// Started in onCreate, so bundles are forwarded even when no view exists. Clearing
				// the list after forwarding means each bundle is shown once, and the resulting
				// emission carries an empty list.
				articleViewModel.state.collect { articles ->

					for (bundle in articles.payWallBundles) {
						commentsViewModel.showPaywall(bundle)
					}
					articleViewModel.clearPayWallBundles()
				}
			}
		}
	}

	private fun handleReadLaterTap(articleId: String) {
		// A logged-out user with the login flag on is sent to the login dialog. The result returns
		// through subscribeOnReadLaterLoginResult, which calls this method again. Otherwise the
		// toggle happens only when FEATURE_READ_LATER is enabled.
		if (!authenticationService.isLoggedIn() &&
			RemoteConfigUtils.getBoolean("FEATURE_READ_LATER_WITH_LOGIN", "enabled")) {

			val dialogArgs = ArticleScreenFragmentDirections.actionArticleScreenToReadLaterLoginDialog(
				R.string.read_later_dialog_message,
				R.drawable.watchlater_white,
				R.string.read_later_dialog_title,
				articleId,
				"ArticleScreen"
			)
			findNavController().navigate(dialogArgs)

		} else {
			if (RemoteConfigUtils.getBoolean("FEATURE_READ_LATER", "enabled")) {
				readLaterViewModel.toggleReadLaterState(articleId)
			}
		}
	}

	/**
	 * The style is always applied. The share intent is set only once article detail is loaded, so
	 * the call from onViewCreated before data arrives only styles the toolbar.
	 */
	private fun updateToolbar() {
		val article = articleViewModel.state.value.articleDetail
		val lastSection = article?.sectionTitle
		val isPremium = article?.premiumContent ?: false
		toolbar?.applyStyle(isRegion(), isPremium, lastSection)

		if (article != null){
			val title = article.title
			val share = article.share?.content?.title
			val url = article.share?.content?.url

			val shareString = "$share\n\n$url"

			val sharingIntent = Intent()
			sharingIntent.action = Intent.ACTION_SEND
			sharingIntent.putExtra(Intent.EXTRA_TITLE, title)
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareString)
			sharingIntent.type = "text/plain"
			toolbar?.setShareIntent(sharingIntent)
		}
	}

	private fun setReadLaterState(readLaterState: Boolean) {
		toolbar?.setReadLaterIcon(readLaterState)
	}

	private fun subscribeOnReadLaterLoginResult() {
		// Bound to the back stack entry that is current when the view is created.
		val handle = findNavController()
			.currentBackStackEntry
			?.savedStateHandle
		handle
			?.getLiveData<String>("read_later_login_key")
			?.observe(viewLifecycleOwner) { articleId ->
				handle?.remove<String>("read_later_login_key")
				handleReadLaterTap(articleId)
			}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Read before any collector or load starts, so the first tracking pass already sees the
		// widget flag.
		fromWidgetOpen = arguments?.getBoolean(FROM_WIDGET_OPEN, false) == true
		subscribeToPaywallUpdate()
		subscribeToDataUpdate()
		loadArticleData(false)
		// The tracker is created lazily here and follows the fragment lifecycle, not the view
		// lifecycle.
		lifecycle.addObserver(analyticsTracker)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		toolbar = null
		// Lets the next view send screen analytics again for the state that is already loaded.
		articleViewModel.setConsumed(false)
		articleViewModel.setAdReloadFlags(mayReloadAds = false, shouldReloadAds = false)
		videoViewModel.clearAds()
	}

	override fun onPause() {
		super.onPause()
		// Pauses every video in the shared pool, not only those on this screen.
		MCDPGAmaliaVideoPlayerPool.instance.pauseAllVideos()
	}

	override fun onResume() {
		super.onResume()
		bindReadLaterListener()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Regenerated before the composition is built, so trackScreen uses the new session id.
		SessionId.regenerateSessionId()
		// Set Toolbar
		toolbar = requireParentFragment().view?.findViewById(R.id.article_detail_toolbar)

		val appBarConfiguration = AppBarConfiguration.Builder(findNavController().graph)
			.setFallbackOnNavigateUpListener { false }
			.build()

		toolbar?.setupWithNavController(findNavController(), appBarConfiguration)

		val composeView = view.findViewById<ComposeView>(R.id.compose_comments_ui)
		initComposeArticleView(composeView)

		updateToolbar()
		subscribeOnLoginLogout()
		subscribeOnReadLaterUpdate()
		subscribeOnReadLaterLoginResult()
	}

	override fun onError() {
		// Clears the flag so analytics are tracked again after the next state arrives.
		articleViewModel.setConsumed(false)
	}

	override fun onRetry() {
		// Flushes the tracker's pending data before the retry, and clears ads as a forced refresh
		// does.
		analyticsTracker.flush()
		videoViewModel.clearAds()
	}
}
