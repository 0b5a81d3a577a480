/*
 * Shows a web content block of an article inside a relative layout. bindContent asks the
 * WebContent for a web view set up with the inset listener, routes its chrome client through the
 * fullscreen helper when one exists, and makes it the single child of the layout, moving it from
 * any former parent. Positions 0 and 1 get no item or header height, later positions get the
 * ItemDimens margin, and the footer height is the ItemDimens height at every position.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.models.web.WebContent;
import mobi.zennotix.android.pellatix.adw.utils.ArticleSettings;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;
import mobi.zennotix.android.pellatix.adw.views.VideoEnabledWebView;

public class WebViewHolder extends BaseViewHolder<WebContent> {
    private static final ViewGroup.LayoutParams matchWidthParams = new ViewGroup.LayoutParams(-1, -2);
    private final InsetListener webViewConfig;

    @BindView(R.id.nonVideoLayout) RelativeLayout layout;

    private ArticleSettings fullscreenHelper;

    public WebViewHolder(View view, InsetListener webViewConfig, ArticleSettings fullscreenHelper) {
        super(view);
        ButterKnife.bind(this, itemView);
        if (fullscreenHelper != null) {
            this.fullscreenHelper = fullscreenHelper;
            // The helper's container is the layout of the most recently constructed holder that
            // received it.
            this.fullscreenHelper.container = layout;
        }
        this.webViewConfig = webViewConfig;
    }

    @Override
    public final void bindContent(@Nullable WebContent content) {
        // Null content leaves the layout unchanged, including any web view from an earlier bind.
        if (content != null) {
            VideoEnabledWebView webView = content.createWebView(this.layout.getContext(), webViewConfig);
            if (fullscreenHelper != null) {
                webView.setWebChromeClient(fullscreenHelper);
            }
            if (layout.getChildCount() != 1 || layout.getChildAt(0) != webView) {
                layout.removeAllViews();
                // Detach first: Android allows one parent per view, and addView throws on a view
                // that still has one.
                if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                layout.addView(webView, matchWidthParams);
            }
        }
    }

    @Override
    public int getItemHeight(int position, int totalItems) {
        // Positions 0 and 1 return 0, and position 2 onward returns the margin; totalItems is not
        // used.
        return position > 1 ? ItemDimens.get(itemView.getContext()).margin : 0;
    }

    @Override
    public int getHeaderHeight(int position, int totalItems) {
        return position > 1 ? ItemDimens.get(itemView.getContext()).margin : 0;
    }

    @Override
    public final int getFooterHeight(int position, int totalItems) {
        return ItemDimens.get(itemView.getContext()).height;
    }
}
