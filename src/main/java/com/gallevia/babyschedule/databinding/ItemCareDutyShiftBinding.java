/*
 * Binds the care duty shift item layout: an accent bar plus name, records, role and status text
 * views. After inflate builds the tree, bind resolves these views by ID and throws with the name
 * of the first one missing. shiftRoot is not looked up; it is the root view itself, so shiftRoot
 * and getRoot refer to the same object.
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

public final class ItemCareDutyShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View accentBar;

  /**
   * The same object as rootView; bind assigns it from the root rather than from an ID lookup.
   */
  @NonNull
  public final LinearLayout shiftRoot;

  @NonNull
  public final TextView tvShiftName;

  @NonNull
  public final TextView tvShiftRecords;

  @NonNull
  public final TextView tvShiftRole;

  @NonNull
  public final TextView tvShiftStatus;

  private ItemCareDutyShiftBinding(@NonNull LinearLayout rootView, @NonNull View accentBar,
      @NonNull LinearLayout shiftRoot, @NonNull TextView tvShiftName,
      @NonNull TextView tvShiftRecords, @NonNull TextView tvShiftRole,
      @NonNull TextView tvShiftStatus) {
    this.rootView = rootView;
    this.accentBar = accentBar;
    this.shiftRoot = shiftRoot;
    this.tvShiftName = tvShiftName;
    this.tvShiftRecords = tvShiftRecords;
    this.tvShiftRole = tvShiftRole;
    this.tvShiftStatus = tvShiftStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCareDutyShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCareDutyShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_care_duty_shift, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCareDutyShiftBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching, so a break reports the view that was
    // actually missing.
    missingId: {
      id = R.id.accent_bar;
      View accentBar = ViewBindings.findChildViewById(rootView, id);
      if (accentBar == null) {
        break missingId;
      }

      // The root is reused as shiftRoot with no ID lookup or null check. A root that is not a
      // LinearLayout fails here with ClassCastException, before the remaining text views are
      // searched.
      LinearLayout shiftRoot = (LinearLayout) rootView;

      id = R.id.tv_shift_name;
      TextView tvShiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftName == null) {
        break missingId;
      }

      id = R.id.tv_shift_records;
      TextView tvShiftRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftRecords == null) {
        break missingId;
      }

      id = R.id.tv_shift_role;
      TextView tvShiftRole = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftRole == null) {
        break missingId;
      }

      id = R.id.tv_shift_status;
      TextView tvShiftStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftStatus == null) {
        break missingId;
      }

      return new ItemCareDutyShiftBinding((LinearLayout) rootView, accentBar, shiftRoot,
          tvShiftName, tvShiftRecords, tvShiftRole, tvShiftStatus);
    }
    // Reached only by a break, with id set to the failed lookup. For example, it holds
    // R.id.tv_shift_role when the name and records views exist but the role view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
