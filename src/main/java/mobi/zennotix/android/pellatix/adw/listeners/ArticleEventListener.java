package mobi.zennotix.android.pellatix.adw.listeners;

import android.view.View;

import mobi.zennotix.android.pellatix.adw.enums.ShareCountType;
import mobi.zennotix.android.pellatix.adw.models.article.content.AttachmentContent;

/**
 * Told of the clicks on the parts of an article: an attachment, a share button, a related article
 * (by its index) and a picture (by its id).
 */
public interface ArticleEventListener {

    void onAttachmentClicked(AttachmentContent content);

    void onShareClick(View view, ShareCountType shareCountType);

    void onRelatedArticleClicked(int articleIndex);

    void onPictureClicked(View view, int pictureId);
}
