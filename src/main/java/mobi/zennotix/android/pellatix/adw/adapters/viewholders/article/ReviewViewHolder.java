/*
 * Shows a rating item. ButterKnife.bind fills the genre and title text views, five star image
 * views and two star drawables through the matching binding class. bindItem then writes the text
 * and picks yellow or grey for each star from the star count.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.models.article.content.RatingContent;

public class ReviewViewHolder extends BaseContentViewHolder<RatingContent> {

  @BindView(R.id.textview_review_genre)
  TextView textViewGenre;

  @BindView(R.id.textview_review_title)
  TextView textViewTitle;

  @BindView(R.id.imageview_review_star_one)
  ImageView imageViewFirstStar;

  @BindView(R.id.imageview_review_star_two)
  ImageView imageViewSecondStar;

  @BindView(R.id.imageview_review_star_three)
  ImageView imageViewThirdStar;

  @BindView(R.id.imageview_review_star_four)
  ImageView imageViewFourthStar;

  @BindView(R.id.imageview_review_star_five)
  ImageView imageViewFifthStar;

  @BindDrawable(R.drawable.ic_star_grey)
  Drawable greyStar;

  @BindDrawable(R.drawable.ic_star_yellow)
  Drawable yellowStar;

  public ReviewViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public final void bindItem(@Nullable RatingContent ratingContent) {
    // A null item leaves every view as it was, so a reused holder keeps showing the previous
    // rating.
    if (ratingContent != null) {
      textViewGenre.setText(ratingContent.genre);
      textViewTitle.setText(ratingContent.title);
      // Each star turns yellow once the count reaches its position. For example, stars = 3 gives
      // yellow for the first three stars and grey for the fourth and fifth.
      setStar(imageViewFirstStar, ratingContent.stars > 0);
      setStar(imageViewSecondStar, ratingContent.stars >= 2);
      setStar(imageViewThirdStar, ratingContent.stars >= 3);
      setStar(imageViewFourthStar, ratingContent.stars >= 4);
      setStar(imageViewFifthStar, ratingContent.stars >= 5);
    }
  }

  /**
   * The whole drawable is swapped rather than tinted, so both drawables must be bound before
   * bindItem runs.
   */
  private void setStar(ImageView imageView, boolean enabled) {
    imageView.setImageDrawable(enabled ? yellowStar : greyStar);
  }
}
