/*
 * Implements every `ArticleEventListener` callback as a no-op so a test can subclass it in an
 * anonymous object and override only the callbacks it records. Adding a method to the interface
 * means adding a matching override here, or the subclasses in the tests no longer compile.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article

import android.view.View
import mobi.zennotix.android.pellatix.adw.enums.ShareCountType
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener
import mobi.zennotix.android.pellatix.adw.models.article.content.AttachmentContent
import mobi.zennotix.android.pellatix.adw.models.article.content.ReadAlsoContent
import mobi.zennotix.android.pellatix.adw.models.article.content.VideoClipContent
import mobi.zennotix.android.pellatix.adw.models.poll.Poll
import rx.Observable

/** The article's listener doing nothing; a test overrides the callbacks it watches. */
open class NoArticleEventListener : ArticleEventListener {
    override fun onAttachmentClicked(content: AttachmentContent) {}
    override fun onShareClick(view: View, shareCountType: ShareCountType) {}
    override fun onRelatedArticleClicked(articleIndex: Int) {}
    override fun onPictureClicked(view: View, pictureId: Int) {}
    override fun onReadAlsoClicked(content: ReadAlsoContent) {}
    override fun onVideoClick(view: View, video: VideoClipContent) {}
    /**
     * `Observable.empty()` completes without emitting, so code that subscribes to the vote result
     * gets no poll back.
     */
    override fun submitVote(view: View, poll: Poll): Observable<Poll> = Observable.empty()
    override fun showResults(poll: Poll) {}
    override fun showOptions(poll: Poll) {}
}
