/*
 * Binds the special-record item layout: a LinearLayout root with three TextViews for a title, a
 * value and a summary. Inflation goes through the inflate overloads into bind. bind checks the
 * three children in the order summary, title, value and throws on the first one absent, so a
 * returned binding carries no null field.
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

public final class ItemSpecialRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpecialSummary;

  @NonNull
  public final TextView tvSpecialTitle;

  @NonNull
  public final TextView tvSpecialValue;

  private ItemSpecialRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSpecialSummary, @NonNull TextView tvSpecialTitle,
      @NonNull TextView tvSpecialValue) {
    this.rootView = rootView;
    this.tvSpecialSummary = tvSpecialSummary;
    this.tvSpecialTitle = tvSpecialTitle;
    this.tvSpecialValue = tvSpecialValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without parent layout params and left detached, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_special_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run summary, then title, then value. The first null ends the block with id naming
    // that view, so only one missing view is ever reported per call.
    missingId: {
      id = R.id.tv_special_summary;
      TextView tvSpecialSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialSummary == null) {
        break missingId;
      }

      id = R.id.tv_special_title;
      TextView tvSpecialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialTitle == null) {
        break missingId;
      }

      id = R.id.tv_special_value;
      TextView tvSpecialValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialValue == null) {
        break missingId;
      }

      // Casting the given root to LinearLayout means bind accepts only views whose root matches
      // this layout. Any other root type throws ClassCastException.
      return new ItemSpecialRecordBinding((LinearLayout) rootView, tvSpecialSummary, tvSpecialTitle,
          tvSpecialValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
