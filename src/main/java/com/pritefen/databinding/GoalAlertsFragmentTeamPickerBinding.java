/*
 * Holds the team picker layout's root, round indicator, team list and save button. inflate builds
 * the view tree unattached, adds it to the parent if asked, and passes it to bind, which looks up
 * each child by id.
 */
package com.pritefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pritefen.R;

/** View binding of layout/goal_alerts_fragment_team_picker.xml. */
public final class GoalAlertsFragmentTeamPickerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView ongoingRoundIndicator;

  public final RecyclerView teamsList;

  public final Button saveButton;

  private GoalAlertsFragmentTeamPickerBinding(LinearLayout rootView, TextView ongoingRoundIndicator,
      RecyclerView teamsList, Button saveButton) {
    this.rootView = rootView;
    this.ongoingRoundIndicator = ongoingRoundIndicator;
    this.teamsList = teamsList;
    this.saveButton = saveButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static GoalAlertsFragmentTeamPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout's own root; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.goal_alerts_fragment_team_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GoalAlertsFragmentTeamPickerBinding bind(View view) {
    // The cast needs the root to be a LinearLayout; findViewById gives null for an id the layout
    // lacks, and the constructor stores that null.
    return new GoalAlertsFragmentTeamPickerBinding((LinearLayout) view, view.findViewById(R.id.ongoingRoundIndicator),
        view.findViewById(R.id.teamsList), view.findViewById(R.id.saveButton));
  }
}
