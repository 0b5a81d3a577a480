/*
 * Wires EvnoTixViewHolder to its layout. The constructor fills the holder's view fields from
 * source and its drawable fields from the context's resources, and unbind later clears only the
 * view fields. The holder's bind code dereferences these fields, so they must be set through this
 * binding before bind runs, and they stay set until unbind.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed.sport;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.zennotix.android.common.views.TextView;

/**
 * Binds the thirteen EvnoTixViewHolder views by id and loads its two indicator drawables from
 * resources. Each view lookup throws if the view is missing or has the wrong type.
 */
public class EvnoTixViewHolder_ViewBinding<T extends EvnoTixViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind, and null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public EvnoTixViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.linearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_live_teaser_container, "field 'linearLayoutContainer'", LinearLayout.class);
    target.layoutEvnoTix = Utils.findRequiredViewAsType(source, R.id.layout_live_teaser, "field 'layoutEvnoTix'", LinearLayout.class);
    // Fields typed as plain View use findRequiredView, which checks only that the view exists,
    // since no narrower type is needed.
    target.viewOngoingIndicator = Utils.findRequiredView(source, R.id.view_live_teaser_ongoing_indicator, "field 'viewOngoingIndicator'");
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textview_live_teaser_time, "field 'textViewTime'", TextView.class);
    target.textViewScore = Utils.findRequiredViewAsType(source, R.id.textview_live_teaser_score, "field 'textViewScore'", TextView.class);
    target.textViewTieBreakScore = Utils.findRequiredViewAsType(source, R.id.textview_live_teaser_score_tiebreak, "field 'textViewTieBreakScore'", TextView.class);
    target.textViewHomeShootout = Utils.findRequiredViewAsType(source, R.id.textview_live_teaser_home_shootout, "field 'textViewHomeShootout'", TextView.class);
    target.textViewHome = Utils.findRequiredViewAsType(source, R.id.textview_live_teaser_home, "field 'textViewHome'", TextView.class);
    target.textViewVisitors = Utils.findRequiredViewAsType(source, R.id.textview_live_teaser_visitor, "field 'textViewVisitors'", TextView.class);
    target.textViewVisitorsShootout = Utils.findRequiredViewAsType(source, R.id.textview_live_teaser_visitor_shootout, "field 'textViewVisitorsShootout'", TextView.class);
    target.imageViewHome = Utils.findRequiredViewAsType(source, R.id.imageview_live_teaser_home, "field 'imageViewHome'", ImageView.class);
    target.imageViewVisitors = Utils.findRequiredViewAsType(source, R.id.imageview_live_teaser_visitor, "field 'imageViewVisitors'", ImageView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator_live_teaser, "field 'separator'");

    // Drawables come from the source view's context, so theme attributes inside them resolve
    // against that context's theme. ResourcesCompat offers the same call on every API level.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.lastScoredIndicator = ResourcesCompat.getDrawable(res, R.drawable.last_scored_indicator, theme);
    target.transparentLastScoredIndicator = ResourcesCompat.getDrawable(res, R.drawable.transparent_last_scored_indicator, theme);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the thirteen view fields are cleared; lastScoredIndicator and
    // transparentLastScoredIndicator keep their drawables.
    target.linearLayoutContainer = null;
    target.layoutEvnoTix = null;
    target.viewOngoingIndicator = null;
    target.textViewTime = null;
    target.textViewScore = null;
    target.textViewTieBreakScore = null;
    target.textViewHomeShootout = null;
    target.textViewHome = null;
    target.textViewVisitors = null;
    target.textViewVisitorsShootout = null;
    target.imageViewHome = null;
    target.imageViewVisitors = null;
    target.separator = null;

    // Nulled last so that the guard above trips only after every field has been cleared.
    this.target = null;
  }
}
