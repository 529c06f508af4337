/*
 * Binds the growth milestone card item, holding its meta, status and title text views under a
 * LinearLayout root. inflate creates the view tree, and bind looks up the three views by ID in
 * that order. The first null result stops the search and raises a NullPointerException carrying
 * that view's resource name. A built instance therefore always has every field set.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

public final class ItemGrowthMilestoneCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMilestoneMeta;

  @NonNull
  public final TextView tvMilestoneStatus;

  @NonNull
  public final TextView tvMilestoneTitle;

  /**
   * Private, and reached only from bind after all three lookups succeed.
   */
  private ItemGrowthMilestoneCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMilestoneMeta, @NonNull TextView tvMilestoneStatus,
      @NonNull TextView tvMilestoneTitle) {
    this.rootView = rootView;
    this.tvMilestoneMeta = tvMilestoneMeta;
    this.tvMilestoneStatus = tvMilestoneStatus;
    this.tvMilestoneTitle = tvMilestoneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowthMilestoneCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowthMilestoneCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent provide layout params while the addView
    // below follows the caller's flag.
    View root = inflater.inflate(R.layout.item_growth_milestone_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrowthMilestoneCardBinding bind(@NonNull View rootView) {
    int id;
    // Example: with tv_milestone_meta present and tv_milestone_status absent, the second check
    // breaks with id = R.id.tv_milestone_status, and tv_milestone_title is never searched.
    missingId: {
      id = R.id.tv_milestone_meta;
      TextView tvMilestoneMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneMeta == null) {
        break missingId;
      }

      id = R.id.tv_milestone_status;
      TextView tvMilestoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneStatus == null) {
        break missingId;
      }

      id = R.id.tv_milestone_title;
      TextView tvMilestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneTitle == null) {
        break missingId;
      }

      return new ItemGrowthMilestoneCardBinding((LinearLayout) rootView, tvMilestoneMeta,
          tvMilestoneStatus, tvMilestoneTitle);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
