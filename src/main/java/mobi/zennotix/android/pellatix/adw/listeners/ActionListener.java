package mobi.zennotix.android.pellatix.adw.listeners;

import android.view.View;

/**
 * Told of what the reader does in a news feed: the items, articles, live teasers and carousel
 * pages tapped, the rating card's answers, and the links of an external content block.
 */
public interface ActionListener {

    void onItemClicked(int position);

    void onItemClick(int sortOrder, int timestamp, int position, String title);

    void onItemClick(int timestamp, int sortOrder, String title, String articleTitle);

    void onArticleClicked(int containerPosition, int itemPosition, int articlePosition, String title);

    void onTeaserClicked(int teaserIndex, int adapterPosition);

    void onCarouselPageSelected(int position, String title);

    void onCarouselPageChanged(int sortOrder, int page, String title);

    void onCardDismissed(int rating);

    void onFeedbackClicked(View view, int rating);

    void onRateClicked(View view, int rating);

    void onActionClicked(View view, String link);
}
