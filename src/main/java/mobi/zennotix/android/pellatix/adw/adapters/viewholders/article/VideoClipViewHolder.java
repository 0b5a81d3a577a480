/*
 * Shows a video clip in an article as a thumbnail with a play button, over a layout that holds a
 * web view for the embed url. bindContent loads the thumbnail, gets a web view for the embed url
 * and makes it the only child of videoParentLayout. playVideoClip runs when the play button is
 * tapped: it reveals that layout, hides the button and thumbnail, and reports the tap to the click
 * handler. The content stored by bindContent is read later by playVideoClip, so a tap reports the
 * clip bound last. recycle clears only the thumbnail.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.zennotix.android.common.views.RatioImageView;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder2;
import mobi.zennotix.android.pellatix.adw.enums.VideoSource;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.models.article.content.VideoClipContent;
import mobi.zennotix.android.pellatix.adw.utils.ArticleSettings;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;
import mobi.zennotix.android.pellatix.adw.utils.VideoChromeClient;
import mobi.zennotix.android.pellatix.adw.utils.VideoWebViews;
import mobi.zennotix.android.pellatix.adw.views.VideoEnabledWebView;

public class VideoClipViewHolder extends BaseViewHolder2 {
    /**
     * MATCH_PARENT width and WRAP_CONTENT height; one instance is shared by every web view that
     * any holder adds.
     */
    private static final ViewGroup.LayoutParams matchWidthParams = new ViewGroup.LayoutParams(-1, -2);
    private final ArticleEventListener clickHandler;

    @BindView(R.id.imageview) RatioImageView imageViewThumbnail;
    @BindView(R.id.nonVideoLayout) RelativeLayout videoParentLayout;

    private VideoClipContent videoContent;
    private ArticleSettings fullscreenHelper;

    public VideoClipViewHolder(View view,
                               ImageUtils.ImageLoader imageLoader,
                               ArticleEventListener clickHandler,
                               ArticleSettings fullscreenHelper) {
        super(view, imageLoader);

        ButterKnife.bind(this, view);
        // A given helper has its container pointed at this holder's layout; if one helper is
        // passed to several holders, the last one constructed is the container.
        if (fullscreenHelper != null) {
            this.fullscreenHelper = fullscreenHelper;
            this.fullscreenHelper.container = videoParentLayout;
        }
        this.clickHandler = clickHandler;
    }

    @Override
    public final void bindContent(Object content) {
        videoContent = (VideoClipContent)content;
        // Fall back to the YouTube thumbnail when no thumbnail url is given
        String thumbnailUrl;
        if (videoContent != null) {
            if (!TextUtils.isEmpty(videoContent.thumbnailUrl)) {
                thumbnailUrl = videoContent.thumbnailUrl;
            } else if (videoContent.source == VideoSource.YOUTUBE && !TextUtils.isEmpty(videoContent.videoUrl)) {
                // The video id is taken as the last path segment of videoUrl, so a url ending in
                // abc123 gives a thumbnail path ending in vi/abc123/0.jpg.
                thumbnailUrl = "http://img.youtube.com/vi/" + Uri.parse(videoContent.videoUrl).getLastPathSegment() + "/0.jpg";
            } else {
                thumbnailUrl = "";
            }
        } else {
            thumbnailUrl = "";
        }
        // An empty url still reaches the loader, along with the black colour resource.
        imageLoader.load(imageViewThumbnail, thumbnailUrl, R.color.black);
        Context context = itemView.getContext();
        if(videoContent != null && !TextUtils.isEmpty(videoContent.embedUrl) && context!=null) {
            // VideoWebViews supplies the web view for this holder class and decides whether it is
            // new or reused, which is why the parent checks below are needed.
            VideoEnabledWebView webView = VideoWebViews.create(context,
                    new VideoChromeClient(context), VideoClipViewHolder.class.getName());
            VideoWebViews.loadUrl(webView, videoContent.embedUrl);
            if (fullscreenHelper != null) {
                // Replaces the VideoChromeClient given at creation, so fullscreen handling goes
                // through the helper.
                webView.setWebChromeClient(fullscreenHelper);
            }
            // Leaves the layout alone when it already holds exactly this web view as its only
            // child.
            if (videoParentLayout.getChildCount() != 1 || videoParentLayout.getChildAt(0) != webView) {
                videoParentLayout.removeAllViews();
                // A view may have only one parent and addView throws IllegalStateException
                // otherwise, so the web view is first detached from any former holder.
                if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                videoParentLayout.addView(webView, matchWidthParams);
            }
        }
    }

    @Override
    public final void recycle() {
        // The web view stays in videoParentLayout; only the thumbnail image is cleared.
        ImageUtils.ImageLoader.clear(imageViewThumbnail);
    }

    @OnClick(R.id.imagebutton_media_control)
    public void playVideoClip(View view) {
        if (view != null) {
            // Without an embed url nothing is revealed, but the tap is still reported below,
            // possibly with null content.
            if(videoContent != null && !TextUtils.isEmpty(videoContent.embedUrl)) {
                videoParentLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.INVISIBLE);
                imageViewThumbnail.setVisibility(View.INVISIBLE);
            }
            clickHandler.onVideoClick(view, videoContent);

        }
    }

    @Override
    public final int getFooterHeight(int position, int totalItems) {
        return ItemDimens.get(itemView.getContext()).height;
    }
}
