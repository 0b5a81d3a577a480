package mobi.zennotix.android.pellatix.adw.models.article;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mobi.zennotix.android.pellatix.adw.models.article.content.ArticleContent;
import mobi.zennotix.android.pellatix.adw.models.article.content.GmpContent;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.RelatedArticleItem;
import mobi.zennotix.android.pellatix.adw.models.poll.Poll;
import mobi.zennotix.pellatix.common.models.BasePicture;
import mobi.zennotix.pellatix.gallery.models.BaseGalleryPicture;

/**
 * An article as the article screen loads it ("article/{id}"): its headline, its components in
 * order, what it shares, its tweets, pictures, polls, tags, related articles and video, whether it
 * is a live blog (and of which match), and its author line: who wrote it and when, when it was last
 * updated, and its credits. The region is set locally, to the one it was opened from.
 */
public class ArticleAuthor {

    @SerializedName("authorName")
    public String authorName;

    @SerializedName("publicationDate")
    public String publicationDate;

    @SerializedName("lastUpdateDate")
    public String lastUpdateDate;

    @SerializedName("lastUpdateTime")
    public String lastUpdateTime;

    @SerializedName("credits")
    public String credits;

    @SerializedName("headline")
    public String headline;

    @SerializedName("components")
    public List<ArticleContent> components;

    @SerializedName("share")
    public Share share;

    @SerializedName("tweetIds")
    public List<Long> tweetIds;

    @SerializedName("images")
    public List<BaseGalleryPicture<BasePicture>> images;

    @SerializedName("polls")
    public List<Poll> polls;

    @SerializedName("tags")
    public List<String> tags;

    @SerializedName("relatedArticles")
    public List<RelatedArticleItem> relatedArticles;

    @SerializedName("gmpVideo")
    public GmpContent gmpVideo;

    @SerializedName("selriTia")
    public boolean selriTia;

    @SerializedName("matchId")
    public String matchId;

    public transient String region;
}
