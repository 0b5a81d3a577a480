/*
 * Connects a ReviewViewHolder to its layout. The constructor looks up seven views by id into the
 * holder's fields and loads the two star drawables from the source view's context. unbind later
 * drops the view references. ButterKnife.bind in the holder's constructor goes through this class,
 * so every lookup finishes before bindItem can run.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

public class ReviewViewHolder_ViewBinding<T extends ReviewViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public ReviewViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // names the quoted field in the message.
    target.textViewGenre = Utils.findRequiredViewAsType(source, R.id.textview_review_genre, "field 'textViewGenre'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_review_title, "field 'textViewTitle'", TextView.class);
    target.imageViewFirstStar = Utils.findRequiredViewAsType(source, R.id.imageview_review_star_one, "field 'imageViewFirstStar'", ImageView.class);
    target.imageViewSecondStar = Utils.findRequiredViewAsType(source, R.id.imageview_review_star_two, "field 'imageViewSecondStar'", ImageView.class);
    target.imageViewThirdStar = Utils.findRequiredViewAsType(source, R.id.imageview_review_star_three, "field 'imageViewThirdStar'", ImageView.class);
    target.imageViewFourthStar = Utils.findRequiredViewAsType(source, R.id.imageview_review_star_four, "field 'imageViewFourthStar'", ImageView.class);
    target.imageViewFifthStar = Utils.findRequiredViewAsType(source, R.id.imageview_review_star_five, "field 'imageViewFifthStar'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();

    // Both drawables come from the context of the inflated view, so they follow that context's
    // resources and configuration.
    target.greyStar = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_star_grey);
    target.yellowStar = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_star_yellow);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are cleared here; greyStar and yellowStar keep their drawables.
    target.textViewGenre = null;
    target.textViewTitle = null;
    target.imageViewFirstStar = null;
    target.imageViewSecondStar = null;
    target.imageViewThirdStar = null;
    target.imageViewFourthStar = null;
    target.imageViewFifthStar = null;

    this.target = null;
  }
}
