/*
 * Holds the competitions layout's root and its recycler view. inflate builds the view tree without
 * attaching it, adds it to the parent when asked, and hands it to bind, which finds the children
 * by id.
 */
package com.pritefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pritefen.R;

/** View binding of layout/goal_alerts_fragment_competitions.xml. */
public final class GoalAlertsFragmentCompetitionsBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final CoordinatorLayout snackbarContainer;

  public final RecyclerView recyclerView;

  private GoalAlertsFragmentCompetitionsBinding(CoordinatorLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    // The root is the snackbar container too, so both fields refer to the same CoordinatorLayout.
    this.snackbarContainer = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static GoalAlertsFragmentCompetitionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.goal_alerts_fragment_competitions, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GoalAlertsFragmentCompetitionsBinding bind(View view) {
    // The cast needs the root to be a CoordinatorLayout; a missing id gives a null recyclerView.
    return new GoalAlertsFragmentCompetitionsBinding((CoordinatorLayout) view, view.findViewById(R.id.recyclerView));
  }
}
