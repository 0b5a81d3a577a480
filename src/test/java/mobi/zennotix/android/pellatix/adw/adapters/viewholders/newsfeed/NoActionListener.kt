/*
 * Implements every `ActionListener` callback as a no-op for the feed's holder tests, which
 * subclass it and override only what they record. A new method on the interface needs an override
 * here, or the anonymous subclasses in the tests stop compiling.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed

import android.view.View
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener

/** The feed's listener doing nothing; a test overrides the callbacks it watches. */
open class NoActionListener : ActionListener {
    override fun onItemClicked(position: Int) {}
    /**
     * The two `onItemClick` overloads differ in their third parameter, Int here and String? below,
     * so both have to be overridden.
     */
    override fun onItemClick(sortOrder: Int, timestamp: Int, position: Int, title: String?) {}
    override fun onItemClick(timestamp: Int, sortOrder: Int, title: String?, articleTitle: String?) {}
    override fun onArticleClicked(containerPosition: Int, itemPosition: Int, articlePosition: Int, title: String?) {}
    override fun onTeaserClicked(teaserIndex: Int, adapterPosition: Int) {}
    override fun onCarouselPageSelected(position: Int, title: String?) {}
    override fun onCarouselPageChanged(sortOrder: Int, page: Int, title: String?) {}
    override fun onCardDismissed(rating: Int) {}
    override fun onFeedbackClicked(view: View?, rating: Int) {}
    override fun onRateClicked(view: View?, rating: Int) {}
    override fun onActionClicked(view: View?, link: String?) {}
}
