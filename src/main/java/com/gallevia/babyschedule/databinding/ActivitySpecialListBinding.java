/*
 * Maps the named views of the layout activity_special_list onto typed fields so callers can fill
 * them without ID lookups. The fields are a floating add button, a back icon, a stats row with
 * three label and value text pairs, a record list, an empty-state text, a top bar and a title.
 * inflate builds the FrameLayout-rooted tree and passes it to bind. bind checks every child in
 * field order and either returns a fully populated binding or throws a NullPointerException naming
 * the first absent ID.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.LabeledFabView;

public final class ActivitySpecialListBinding implements ViewBinding {
  /**
   * Root of the tree, typed as FrameLayout by the cast in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and is set only from a view bind has found, so none is null on an
   * existing instance.
   */
  @NonNull
  public final LabeledFabView fabAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llStats;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The stats row is held as three separate label fields and three separate value fields, each
   * with its own ID, so the label and value of a pair are not linked by this class.
   */
  @NonNull
  public final TextView tvStatLabel1;

  @NonNull
  public final TextView tvStatLabel2;

  @NonNull
  public final TextView tvStatLabel3;

  @NonNull
  public final TextView tvStatValue1;

  @NonNull
  public final TextView tvStatValue2;

  @NonNull
  public final TextView tvStatValue3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and has already checked all thirteen views.
   */
  private ActivitySpecialListBinding(@NonNull FrameLayout rootView, @NonNull LabeledFabView fabAdd,
      @NonNull ImageView ivBack, @NonNull LinearLayout llStats, @NonNull RecyclerView rvRecords,
      @NonNull FrameLayout topBar, @NonNull TextView tvEmpty, @NonNull TextView tvStatLabel1,
      @NonNull TextView tvStatLabel2, @NonNull TextView tvStatLabel3, @NonNull TextView tvStatValue1,
      @NonNull TextView tvStatValue2, @NonNull TextView tvStatValue3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.ivBack = ivBack;
    this.llStats = llStats;
    this.rvRecords = rvRecords;
    this.topBar = topBar;
    this.tvEmpty = tvEmpty;
    this.tvStatLabel1 = tvStatLabel1;
    this.tvStatLabel2 = tvStatLabel2;
    this.tvStatLabel3 = tvStatLabel3;
    this.tvStatValue1 = tvStatValue1;
    this.tvStatValue2 = tvStatValue2;
    this.tvStatValue3 = tvStatValue3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that layout params can be built for it; the attachment decision is
    // made by the explicit addView that follows.
    View root = inflater.inflate(R.layout.activity_special_list, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.fab_add;
      // The search covers rootView's descendants only. A view found under this ID but of another
      // class throws ClassCastException at the assignment.
      LabeledFabView fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_stats;
      LinearLayout llStats = ViewBindings.findChildViewById(rootView, id);
      if (llStats == null) {
        break missingId;
      }

      id = R.id.rv_records;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // All three labels are checked before any value. If both a label and a value are absent,
      // only the label's ID is reported.
      id = R.id.tv_stat_label_1;
      TextView tvStatLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_stat_label_2;
      TextView tvStatLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_stat_label_3;
      TextView tvStatLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatLabel3 == null) {
        break missingId;
      }

      id = R.id.tv_stat_value_1;
      TextView tvStatValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatValue1 == null) {
        break missingId;
      }

      id = R.id.tv_stat_value_2;
      TextView tvStatValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatValue2 == null) {
        break missingId;
      }

      id = R.id.tv_stat_value_3;
      TextView tvStatValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatValue3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires the layout root to be a
      // FrameLayout.
      return new ActivitySpecialListBinding((FrameLayout) rootView, fabAdd, ivBack, llStats,
          rvRecords, topBar, tvEmpty, tvStatLabel1, tvStatLabel2, tvStatLabel3, tvStatValue1,
          tvStatValue2, tvStatValue3, tvTitle);
    }
    // If the second stat label is absent, the name is "com.gallevia.babyschedule:id/tv_stat_label_2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
