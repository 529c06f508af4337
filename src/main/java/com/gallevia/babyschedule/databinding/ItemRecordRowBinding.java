/*
 * Binds the record row layout: a LinearLayout root holding a thumbnail, a type icon, and four
 * TextViews for mood, summary, time and title. Both inflate overloads funnel into bind, which
 * resolves the six children in a fixed order. It stops at the first null and reports that id's
 * name in a NullPointerException, so every public field is set once the object exists. The fields
 * are final and public, so a holder of the binding can write to the views directly without further
 * lookups.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

public final class ItemRecordRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final TextView tvMood;

  @NonNull
  public final TextView tvRecordSummary;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvRecordTitle;

  private ItemRecordRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumb,
      @NonNull ImageView ivTypeIcon, @NonNull TextView tvMood, @NonNull TextView tvRecordSummary,
      @NonNull TextView tvRecordTime, @NonNull TextView tvRecordTitle) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.ivTypeIcon = ivTypeIcon;
    this.tvMood = tvMood;
    this.tvRecordSummary = tvRecordSummary;
    this.tvRecordTime = tvRecordTime;
    this.tvRecordTitle = tvRecordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params. Passing attach false and adding the root
    // afterwards keeps the returned view the row itself rather than the parent.
    View root = inflater.inflate(R.layout.item_record_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so when the block is left by break, id still holds the
    // resource that failed. For example, a layout lacking tv_mood passes the two image lookups and
    // exits with id set to R.id.tv_mood.
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_type_icon;
      ImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_mood;
      TextView tvMood = ViewBindings.findChildViewById(rootView, id);
      if (tvMood == null) {
        break missingId;
      }

      id = R.id.tv_record_summary;
      TextView tvRecordSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordSummary == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_record_title;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      return new ItemRecordRowBinding((LinearLayout) rootView, ivThumb, ivTypeIcon, tvMood,
          tvRecordSummary, tvRecordTime, tvRecordTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message says
    // which view is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
