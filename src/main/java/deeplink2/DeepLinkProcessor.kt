/*
 * Maps an incoming deep link to a DeepLinkNavigationBundle made of a target MainTab, an action
 * string and a map of string extras. process runs a fixed chain of path checks and returns on the
 * first match, so the order of the checks decides the outcome whenever two patterns overlap.
 * Section keys and regions come from the repository and are cached in two sets, which both
 * isValidSection and the region lookup in process read and fill. Any link that no check claims
 * falls through to an in-app browser action that carries the full link.
 */
package deeplink2

import android.content.Context
import android.net.Uri
import app.deeplink2.DeepLinkDestination
import app.deeplink2.DeepLinkParser
import com.pritefen.MainTab
import com.pritefen.R
import com.zenvafen.core.model.data.RegionDeepLinkEntity
import com.zenvafen.core.model.data.SectionDeepLinkEntity
import java.net.URL

/**
 * Class that is responsible for parsing the path of the deeplinkUrl and returning a command that can be used by the deeplinkHandler to determine next steps.
 */
class DeepLinkProcessor(private val repository: DeepLinkRepository, private val context: Context?) {

    /**
     * Region cache, filled from getRegionsList() by whichever needs it first: isValidSection or
     * the region lookup in process. Emptiness is the only test, so an empty result from the
     * repository is fetched again on the next call.
     */
    private val regions = hashSetOf<RegionDeepLinkEntity>()
    /**
     * Section cache, filled from getSectionList() on the first isValidSection call. Like regions,
     * it is fetched again for as long as it stays empty.
     */
    private val sections = hashSetOf<SectionDeepLinkEntity>()

    companion object

    /**
     * A key is valid when it equals a cached section key, or when it has the form "most-recent-"
     * followed by a lowercased region title or route. Suspends only while a cache is being filled.
     */
    private suspend fun isValidSection(key: String): Boolean {
        //Get sections only once
        if (sections.isEmpty()) {
            sections.addAll(repository.getSectionList())
        }

        // The || short-circuits, so regions are loaded here only when no section key matched.
        return sections.firstOrNull { it.key == key } != null
            // Get regions only once
            || regions.let {
                if (it.isEmpty()) {
                    it.addAll(repository.getRegionsList())
                }
                // Example: a region with title "Utrecht" and route "utr" matches the keys
                // "most-recent-utrecht" and "most-recent-utr". The key itself is not lowercased,
                // so "most-recent-Utrecht" fails.
                it.any { region ->
                    (key == "most-recent-${region.title.lowercase()}" || key == "most-recent-${region.route.lowercase()}")
                }
            }
    }

        /**
         * Each check tests path (or, in one case, the whole deepLink) and returns at once. The
         * checks after the region lookup may reach the repository, which is why the method
         * suspends. title is used only as a display title for some actions, and each of them has
         * its own fallback.
         */
        suspend fun process(deepLink: String, path: String, title: String?): DeepLinkNavigationBundle {

            val pathTitle = title

            if(path.contains("sections")){
                // Example: "/sections/sport" splits to ["", "sections", "sport"], giving the key
                // "sport". With a trailing slash the last element is empty, so the key is not
                // "sport". If the key is invalid, the link goes on to the later checks.
                val sectionsKeys = path.split("/")
                val sectionKey = sectionsKeys.lastOrNull() ?: ""

                if (isValidSection(sectionKey)) {
                    val previousTab = MainTab.NO_CHANGES_NEEDED
                    // Without a title the key is capitalized, so "sport" becomes "Sport".
                    val sectionTitle = pathTitle ?: sectionKey.replaceFirstChar { it.uppercase() }
                    val extras = hashMapOf("section_key" to sectionKey, "section_title" to sectionTitle)

                    return DeepLinkNavigationBundle(previousTab, "HANDLE_SECTION_DEEPLINK", extras)
                }
            }

            if(path.startsWith("/add_net_binnen_widget")){
                val previousTab = MainTab.NO_CHANGES_NEEDED
                val extras = hashMapOf<String, String>()

                return DeepLinkNavigationBundle(previousTab, "ADD_NET_BINNEN_WIDGET", extras)
            }

            //If the deeplink handles video world content natively it should be handled here
            if (path.startsWith("/videos") || path.startsWith("/play") || path.startsWith("/video/playlist/") || path.startsWith("/video/kanaal/") || path.startsWith("/video/serie/") || path.startsWith("/video/hashtag/") || path.startsWith("/video/sectie/") || path.startsWith("/live-sport")) {
                // "/live-sport" is listed here because the "/live" check below would otherwise
                // claim it. The plain "/video" branch runs only for paths that none of these
                // prefixes match.
                val previousTab = MainTab.NO_CHANGES_NEEDED
                val extras = hashMapOf("deeplink_videos" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_VIDEO_WORLD_NATIVELY", extras)
            } else if (path.startsWith("/video")) {

                // The regex captures a run of five or more digits that follows "-" or "~p" and is
                // followed by the end of the path, "/" or "?". Example: "/video/some-title-123456"
                // gives "123456", and "/video/clip-1234" gives null because the run has only four
                // digits.
                val videoId = "(?:-|~p)(\\d{5,})(?:$|/|\\?)".toRegex()
                    .find(path)?.groupValues?.getOrNull(1)

                val previousTab = MainTab.NO_CHANGES_NEEDED
                // When no id is found, the same action is still returned, with an empty videoId.
                val extras = hashMapOf("videoId" to (videoId ?: ""))

                return DeepLinkNavigationBundle(previousTab, "HANDLE_VIDEO_WORLD_NATIVELY", extras)
            }

            // Matches any remaining "/live" prefix, including "/lively", but not "/live-sport",
            // which the video branch already returned.
            if (path.startsWith("/live")) {
                val previousTab = MainTab.NO_CHANGES_NEEDED
                val extras = hashMapOf("deeplink_url" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_LIVE_BLOG_NATIVELY", extras)
            }


            if (path.startsWith("/productie")) {
                // Takes everything after the first "-". "/productie/show-789" gives "789",
                // "/productie/a-b-7" gives "b-7", and a path with no "-" is passed on whole.
                val productieVideoId = path.substringAfter("-")
                val previousTab = MainTab.NO_CHANGES_NEEDED
                val extras = hashMapOf("videoId" to productieVideoId)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_VIDEO_WORLD_NATIVELY", extras)
            }

            // If the deeplink handles games content nativaly it should be handled here
            if (path.startsWith("/fun")) {
                val previousTab = MainTab.NO_CHANGES_NEEDED
                val extras = hashMapOf("deeplink_games" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_FUN_WORLD_NATIVELY", extras)
            }

            // Matches "vacatures" anywhere in the path. Because this runs before the article-id
            // check, an article slug that contains the word is routed to vacancies.
            if (path.contains("vacatures")) {
                val previousTab = MainTab.REGION
                val extras = hashMapOf("deeplink_url" to deepLink, "section_title" to "Vacatures")

                return DeepLinkNavigationBundle(previousTab, "HANDLE_VACANCIES_NATIVELY", extras)
            }

            if (path.startsWith("/podcasts")) {

                // The parsed destination picks the action. A Destination passes on the full link,
                // a Player passes only its id, and any other result still uses the destination
                // action, with no extras.
                val destination = DeepLinkParser().parseDeepLink(deepLink)
                if (destination is DeepLinkDestination.Destination) {

                    val previousTab = MainTab.NO_CHANGES_NEEDED
                    val extras = hashMapOf("deeplink_podcasts" to deepLink)

                    return DeepLinkNavigationBundle(
                        previousTab,
                        payload = extras,
                        action = "HANDLE_PODCAST_DESTINATION_NATIVELY"
                    )
                } else if (destination is DeepLinkDestination.Player) {
                    val previousTab = MainTab.NO_CHANGES_NEEDED
                    val extras = hashMapOf("podcastPlayerId" to destination.id)

                    return DeepLinkNavigationBundle(previousTab, "HANDLE_PODCAST_PLAYER_NATIVELY", extras)
                } else {
                    val previousTab = MainTab.NO_CHANGES_NEEDED
                    val extras = hashMapOf<String, String>()

                    return DeepLinkNavigationBundle(previousTab, "HANDLE_PODCAST_DESTINATION_NATIVELY", extras)
                }
            }

            if (path.startsWith("/voetbalcenter") ||
                path.startsWith("/footballcentre") || path.startsWith("/footballcenter")) {
                val previousTab = MainTab.NEWS
                // With no title, section_title is sent as an empty string. The TV guide and
                // obituary branches do the same.
                val extras = hashMapOf("deeplink_url" to deepLink, "section_title" to (pathTitle ?: ""))

                return DeepLinkNavigationBundle(previousTab, "HANDLE_FOOTBALL_CENTER_NATIVELY", extras)
            }

            if (path.startsWith("/tv-gids")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("deeplink_url" to deepLink, "section_title" to (pathTitle ?: ""))

                return DeepLinkNavigationBundle(previousTab, "HANDLE_TVGUIDE_NATIVELY", extras)
            }

            try {
                // The URL's path is "/familieberichten", and the comparison is exact equality, so
                // a trailing slash or a deeper path does not match.
                if (URL("https://www.news.example/familieberichten").path == path) {
                    val previousTab = MainTab.NEWS
                    val extras = hashMapOf("deeplink_url" to deepLink, "section_title" to (pathTitle ?: ""))

                    return DeepLinkNavigationBundle(previousTab, "HANDLE_OBITUARIES_NATIVELY", extras)
                }
            } catch (e: Exception) {
                // A failing URL lookup falls through to the next checks
            }

            // Tests the full link rather than the path, so the marker counts in the host or the
            // query as well.
            if (deepLink.contains("inapp-krant")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("deeplink_url" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_DIGITAL_PAPER", extras)
            }

            if (path.startsWith("/integratie")) {
                // The story URL and the title come from the "path" and "title" query parameters,
                // with fixed defaults. The local pathTitle here shadows the outer one, so the
                // caller's title is ignored.
                val storyPath = Uri.parse(deepLink).getQueryParameter("path") ?: "https://www.news.example"
                val pathTitle = Uri.parse(deepLink).getQueryParameter("title") ?: "News"

                val previousTab = MainTab.NEWS
                val extras = hashMapOf("deeplink_url" to storyPath, "WEBVIEW_TITLE" to pathTitle)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_INTEGRATION_PAGE", extras)
            }

            // Matches only "/regio" and "/regio/". Deeper "/regio/..." paths continue to the check
            // below and to the region lookup.
            if (path.matches("^/regio/?$".toRegex())) {
                val previousTab = MainTab.REGION
                val extras = hashMapOf("deeplink_url" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_REGION_NATIVELY", extras)
            }

            if (path.startsWith("/regio/wijzigen")) {
                val previousTab = MainTab.REGION
                val extras = hashMapOf("deeplink_url" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_CHANGE_REGION_NATIVELY", extras)
            }

            if (path.startsWith("/privacy")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("deeplink_url" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_PRIVACY_NATIVELY", extras)
            }

            if (path.startsWith("/detail/push-settings") ||
                path.startsWith("/detail/dark-mode-settings")) {
                val previousTab = MainTab.NO_CHANGES_NEEDED
                val extras = hashMapOf("deeplink_url" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_PUSH_SETTING_NATIVELY", extras)
            }

            if (path.startsWith("/detail/login") || path.startsWith("/inloggen")) {
                val previousTab = MainTab.NO_CHANGES_NEEDED
                val extras = hashMapOf<String, String>()

                return DeepLinkNavigationBundle(previousTab, "HANDLE_LOGIN", extras)
            }

            if (path.startsWith("/detail/tip-de-redactie")) {
                val previousTab = MainTab.NO_CHANGES_NEEDED
                val extras = hashMapOf("deeplink_url" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_REPORT_NEWS_NATIVELY", extras)
            }

            if (path.startsWith("/algemeen")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("section_key" to "nieuws", "section_title" to "Algemeen")

                return DeepLinkNavigationBundle(previousTab, "HANDLE_SECTION_DEEPLINK", extras)
            }

            // "/weer" must match exactly or be followed by "/", so "/weerbericht" is not caught,
            // while any "/meteo" prefix is.
            if (path.startsWith("/weer/") || path == "/weer" || path.startsWith("/meteo")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("section_key" to "weather")

                return DeepLinkNavigationBundle(previousTab, "HANDLE_SECTION_DEEPLINK", extras)
            }

            if (path.startsWith("/mijngids")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("deeplink_url" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "deeplink_my_guide", extras)
            }

            // The title falls back from the caller's title to the string resource, or to an empty
            // string when context is null. "/add_net_binnen_widget" has already returned, because
            // its underscores would not match here anyway.
            if (path.contains("net-binnen") || path.contains("most-recent")) {
                val previousTab = MainTab.NEWS
                val sectionTitle = pathTitle ?: context?.getString(R.string.most_recent_news_title) ?: ""
                val extras = hashMapOf("section_key" to "most-recent", "section_title" to sectionTitle)

                return DeepLinkNavigationBundle(previousTab, "HANDLE_SECTION_DEEPLINK", extras)
            }

            if (path.startsWith("/campaign-")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("deeplink_url" to deepLink)
                return DeepLinkNavigationBundle(previousTab, "deeplink_most_recent", extras)
            }

            // If the deeplinkKey is a region we add the deeplinkKey to the extras
            val regionKey = "^\\/((\\w|-)*)(\\/)?".toRegex().find(path)?.groupValues
            // On a match, groupValues[0] is the leading "/segment" with its optional slash, and
            // [1] is the first segment. For "/regio/..." the result is the literal "regio";
            // otherwise it is the title of the region whose route equals the segment, or null.
            val isRegion = regionKey?.let {
                if (it.size > 1) {
                    if (regions.isEmpty()) {
                        regions.addAll(repository.getRegionsList())
                    }

                    // Example: "/utr/news-1" with a region whose route is "utr" gives "Utrecht".
                    // "/regio/x" gives "regio", and "/sport/x" with no such route gives null.
                    if (regionKey[0] == "/regio/") {
                        regionKey[1]
                    } else {
                        regions.firstOrNull { it.route == regionKey[1] }?.title
                    }
                } else null
            }

            // Check if the path contains an article id
            val articleId = ArticleIdExtractor.extractArticleId(path)
            // An article with a resolved region opens on the REGION tab and uses that region value
            // as its section_key. Without a region it keeps the current tab.
            articleId?.let { extractedId ->
                if (isRegion == null) {
                    val previousTab = MainTab.NO_CHANGES_NEEDED
                    val extras = hashMapOf("article_id" to extractedId)

                    return DeepLinkNavigationBundle(previousTab, "HANDLE_ARTICLE_DETAIL", extras)
                } else {
                    val previousTab = MainTab.REGION
                    val extras = hashMapOf("article_id" to extractedId, "section_key" to isRegion)

                    return DeepLinkNavigationBundle(previousTab, "HANDLE_ARTICLE_DETAIL", extras)
                }
            }

            // Matches "~d" anywhere in the path. Example: "/x~dabc-12" gives the dossier id
            // "abc-12".
            val dossier_id = "~d([a-zA-Z0-9-]+)".toRegex().find(path)?.groupValues
            dossier_id?.let {
                if (it.size > 1) {
                    val dossierId = dossier_id[1]
                    val previousTab = MainTab.NEWS
                    val extras = hashMapOf("dossierId" to dossierId)

                    return DeepLinkNavigationBundle(previousTab, "deeplink_dossier", extras)
                }
            }

            // Example: "/nieuws/dossier/verkiezingen/" gives "verkiezingen". The trailing slash is
            // optional and is not captured.
            val dossier_id2 = "/dossier/([a-zA-Z0-9-]+)/?".toRegex().find(path)?.groupValues
            dossier_id2?.let {
                if (it.size > 1) {
                    val dossierId = dossier_id2[1]
                    val previousTab = MainTab.NEWS
                    val extras = hashMapOf("dossierId" to dossierId)

                    return DeepLinkNavigationBundle(previousTab, "deeplink_dossier", extras)
                }
            }

            if (path.startsWith("/detail/lees-later")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("deeplink_url" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "deeplink_read_later", extras)
            }

            if (path.startsWith("/detail/luister-later")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("deeplink_url" to deepLink)

                return DeepLinkNavigationBundle(previousTab, "deeplink_listen_later", extras)
            }

            regionKey?.let {
                // A first segment that is a valid section key opens that section. This runs after
                // the article and dossier checks, so "/sport" lands here only if no article id or
                // dossier was found. It may also trigger the first repository fetch.
                if (it.size > 1 && isValidSection(regionKey[1])) {
                    var sectionKey = regionKey[1]
                    val previousTab = MainTab.STAY_ON_REGIO_OR_NEWS
                    val sectionTitle = pathTitle ?: regionKey[1].replaceFirstChar { it.uppercase() }
                    val extras = hashMapOf("section_key" to sectionKey, "section_title" to sectionTitle)

                    return DeepLinkNavigationBundle(previousTab, "HANDLE_SECTION_DEEPLINK", extras)
                }
            }

            if (path.startsWith("/detail/home")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("deeplink_url" to deepLink, "section_key" to "home")

                return DeepLinkNavigationBundle(previousTab, "HANDLE_SECTION_DEEPLINK", extras)
            }

            if (path.startsWith("/home")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf<String, String>()

                return DeepLinkNavigationBundle(previousTab, "HANDLE_HOME", extras)
            }

            if (path.startsWith("/quiz")) {
                val previousTab = MainTab.NEWS
                val extras = hashMapOf("section_key" to "nieuws", "section_title" to "Quiz")

                return DeepLinkNavigationBundle(previousTab, "HANDLE_SECTION_DEEPLINK", extras)
            }

            // Lastly load the webview and find noAdFusion enabled articles ie(https://<site>/<contentId>)
            val previousTab = MainTab.NO_CHANGES_NEEDED
            val extras = hashMapOf("deeplink_url" to deepLink)

            return DeepLinkNavigationBundle(previousTab, "inapp_browser", extras)
        }
    }
