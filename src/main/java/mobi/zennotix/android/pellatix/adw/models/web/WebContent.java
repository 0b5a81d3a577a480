package mobi.zennotix.android.pellatix.adw.models.web;

import android.content.Context;

import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.models.article.content.ArticleContent;
import mobi.zennotix.android.pellatix.adw.views.VideoEnabledWebView;

/**
 * An article component shown in a web view (WebViewHolder): the content gives the web view that
 * shows it, with the links tapped in it handed to the article's InsetListener.
 */
public abstract class WebContent extends ArticleContent {

    public abstract VideoEnabledWebView createWebView(Context context, InsetListener listener);
}
