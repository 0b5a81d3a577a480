package mobi.zennotix.android.pellatix.adw.listeners;

import android.view.View;

import mobi.zennotix.android.pellatix.adw.controllers.PollController;
import mobi.zennotix.android.pellatix.adw.enums.ShareCountType;
import mobi.zennotix.android.pellatix.adw.models.article.content.AttachmentContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.ReadAlsoContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.VideoClipContent;

/**
 * Told of the clicks on the parts of an article: an attachment, a share button, a related article
 * (by its index), a picture (by its id), a read-also block and a video; and, as the controller of
 * the article's polls, of their votes.
 */
public interface ArticleEventListener extends PollController {

    void onAttachmentClicked(AttachmentContent content);

    void onShareClick(View view, ShareCountType shareCountType);

    void onRelatedArticleClicked(int articleIndex);

    void onPictureClicked(View view, int pictureId);

    void onReadAlsoClicked(ReadAlsoContent content);

    void onVideoClick(View view, VideoClipContent video);
}
