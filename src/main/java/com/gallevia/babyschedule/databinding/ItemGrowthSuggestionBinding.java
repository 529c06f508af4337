/*
 * Wraps one inflated R.layout.item_growth_suggestion tree in an object that holds its LinearLayout
 * root and five TextView children as final fields. Callers either go through inflate, which builds
 * the tree and hands it to bind, or call bind directly on a tree they already have. bind looks up
 * each child by id and calls the private constructor only after all five are found. A layout that
 * lacks any of the five ids makes bind throw instead of returning a partly filled object.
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

public final class ItemGrowthSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDimension;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvStageLabel;

  @NonNull
  public final TextView tvSummary;

  private ItemGrowthSuggestionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDetail,
      @NonNull TextView tvDimension, @NonNull TextView tvExpand,
      @NonNull TextView tvStageLabel, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.tvDetail = tvDetail;
    this.tvDimension = tvDimension;
    this.tvExpand = tvExpand;
    this.tvStageLabel = tvStageLabel;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowthSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowthSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent, while
    // attachToRoot false keeps the root detached until the check below. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_growth_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrowthSuggestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_detail;
      // id is set before each lookup, so on a break it still holds the id that failed; for
      // example, with tv_detail found and tv_dimension absent, the message names tv_dimension.
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_dimension;
      TextView tvDimension = ViewBindings.findChildViewById(rootView, id);
      if (tvDimension == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_stage_label;
      TextView tvStageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStageLabel == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemGrowthSuggestionBinding((LinearLayout) rootView, tvDetail, tvDimension,
          tvExpand, tvStageLabel, tvSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
