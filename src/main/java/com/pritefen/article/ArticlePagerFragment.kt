/*
 * Shows the articles named in the fragment arguments as swipeable ViewPager2 pages, starting on
 * the selected article. onViewCreated tunes the pager, builds the page list and installs the
 * adapter, then setCurrentArticle jumps to the start page and only afterwards registers the
 * page-change callback. That callback reports each swipe direction to AnalyticsService2 and asks
 * the adapter to notify the fragments of the new and previous pages. onDestroyView unregisters the
 * callback and drops the adapter and pager reference, so nothing outlives the view.
 */
package com.pritefen.article

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics2.AnalyticsService2
import app.article.CommentsCallback
import com.pritefen.R
import java.util.WeakHashMap

class ArticlePagerFragment : Fragment(R.layout.fragment_article_pager) {
    /**
     * Null entries are dropped; missing arguments give an empty list.
     */
    private val articleIds: List<String> by lazy {
        arguments?.getStringArray("articleIds")?.toList()?.filterNotNull() ?: emptyList()
    }
    private var pager: ViewPager2? = null

    private val selectedArticleId: String by lazy {
        arguments?.getString("selectedArticleId") ?: ""
    }

    private val fromWidgetOpen: Boolean by lazy {
        arguments?.getBoolean("fromWidgetOpen") ?: false
    }

    /**
     * Tracks the last selected page so each change can be classified as a left or right swipe.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        private var currentPosition = 0
        private fun sendSwipeEvent(direction: String) {
            val eventParams = hashMapOf<String, Any?>("direction" to direction)
            AnalyticsService2.track("article_swipe", eventParams)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Going from page 3 to 2 sends "Right", from 2 to 3 sends "Left"; re-selecting the
            // same page sends nothing.
            if (currentPosition != position) {
                sendSwipeEvent(if (currentPosition > position) "Right" else "Left")
                (pager?.adapter as? ArticlePagerAdapter)?.updateFragmentVisibility(
                    position,
                    currentPosition
                )
            }

            currentPosition = position
        }

        // Lets setCurrentArticle sync the start page before the callback is registered, so the
        // first swipe is compared against it.
        fun setCurrentPosition(position: Int) {
            this.currentPosition = position
        }
    }

    /**
     * The callback is unregistered before the adapter is cleared, and the pager is nulled so
     * callbacks arriving later do nothing.
     */
    override fun onDestroyView() {
        pager?.apply {
            unregisterOnPageChangeCallback(pageChangeListener)
            adapter = null
        }

        pager = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager = view.findViewById(R.id.article_pager)
        pager?.let { overrideTouchSlop(it) }
        pager?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // ViewPager2's first child is its internal RecyclerView; turning off prefetch and caching
        // one view limits how many article pages are built ahead of use.
        val recyclerView = pager?.getChildAt(0) as? RecyclerView
        recyclerView?.layoutManager?.apply {
            isItemPrefetchEnabled = false
        }
        recyclerView?.setItemViewCacheSize(1)
        // With ids [a, b, c], selecting b gives index 1 and the list unchanged; selecting d gives
        // [d, a, b, c] and index 0.
        val initialIndex = articleIds.indexOf(selectedArticleId)
        val (index, articles) = if (initialIndex >= 0) {
            val finalIndex = initialIndex
            finalIndex to articleIds
        } else {
            // A selected article missing from the list is shown first
            val finalIndex = 0
            val finalArticles = articleIds.toMutableList().apply {
                add(finalIndex, selectedArticleId)
            }.toList()

            finalIndex to finalArticles
        }

        // The adapter is bound to the view lifecycle, so its fragments follow the view rather than
        // the fragment.
        pager?.adapter = ArticlePagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            articles.toMutableList(),
            index
        )
        setCurrentArticle(index)
    }

    // Multiplies the touch slop of the pager's internal RecyclerView by scaleFactor
    private fun overrideTouchSlop(
        pager: ViewPager2,
        scaleFactor: Int = ScaleFactor,
    ) {
        try {
            // The RecyclerView is read from ViewPager2's declared field "j"; if that lookup, the
            // cast or the mTouchSlop access fails, the catch logs and the default slop stays.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("j").apply {
                isAccessible = true
            }
            val recyclerView = recyclerViewField.get(pager) as RecyclerView
            val touchSlopField = (RecyclerView::class.java.getDeclaredField("mTouchSlop")).apply {
                isAccessible = true
            }
            val touchSlop = touchSlopField.get(recyclerView) as Int
            // A slop of 8 px with the default factor of 4 becomes 32 px, so a drag must move four
            // times as far before the pager starts paging.
            val scaledTouchSlop = touchSlop * scaleFactor
            touchSlopField.set(recyclerView, scaledTouchSlop)
        } catch (exception: Exception) {
            Log.e("ArticlePagerFragment", "Failure to override ViewPager2 touch slop", exception)
        }
    }

    private fun setCurrentArticle(articleIndex: Int) {
        // The jump is not smooth-scrolled; since the callback is only registered afterwards, the
        // jump sends no swipe event.
        pager?.setCurrentItem(articleIndex, false)
        // A non-zero start index is copied into the callback so the first real swipe is measured
        // from it.
        if (articleIndex != 0) {
            pageChangeListener.setCurrentPosition(articleIndex)
        }

        pager?.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Serves one article viewer per id and tracks the created fragments so page changes can be
     * forwarded to them.
     */
    private inner class ArticlePagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val articleList: List<String>,
        private val activeIndex: Int
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        // Item ids are the hash codes of the article ids
        private val itemIds: Set<Long> = (articleList.map { it.hashCode().toLong() }).toSet()
        /**
         * Filled by createFragment and read only by updateFragmentVisibility.
         */
        private val fragmentsByPosition = WeakHashMap<Int, Fragment>()

        override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)

        override fun createFragment(position: Int): Fragment {
            // Only the start page, and only when opened from the widget, is created as active.
            val isActive = position == activeIndex && fromWidgetOpen
            return CollectionsArticleViewerDialog.newInstance(articleList[position], isActive).also { fragment ->
                fragmentsByPosition[position] = fragment
            }
        }

        override fun getItemCount(): Int = articleList.size

        override fun getItemId(position: Int): Long = articleList[position].hashCode().toLong()

        /**
         * For each tracked fragment, the one at the new position gets onError and the one at the
         * previous position gets onRetry, when they implement CommentsCallback; untracked
         * positions get nothing.
         */
        fun updateFragmentVisibility(position: Int, lastKnownPosition: Int) {
            fragmentsByPosition.forEach { (number, _) ->
                val openFragment = fragmentsByPosition[position] as? CommentsCallback
                val closeFragment = fragmentsByPosition[lastKnownPosition] as? CommentsCallback
                when (number) {
                    position -> {
                        openFragment?.onError()
                    }

                    lastKnownPosition -> {
                        closeFragment?.onRetry()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Default multiplier used by overrideTouchSlop.
         */
        private const val ScaleFactor = 4
    }
}
