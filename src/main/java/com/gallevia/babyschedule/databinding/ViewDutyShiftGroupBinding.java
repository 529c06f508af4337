/*
 * Binds the duty shift group layout: a LinearLayout root holding a SectionHeaderView header and a
 * LinearLayout of role options. The inflate overloads produce the view and hand it to bind. bind
 * finds the header and then the options container, throwing with the name of the first missing id,
 * so both public fields are set on any returned binding.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.SectionHeaderView;

public final class ViewDutyShiftGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SectionHeaderView headerShift;

  /**
   * A plain container. The binding holds no references to anything placed inside it, so views
   * added later are reached only through this field.
   */
  @NonNull
  public final LinearLayout llRoleOptions;

  private ViewDutyShiftGroupBinding(@NonNull LinearLayout rootView,
      @NonNull SectionHeaderView headerShift, @NonNull LinearLayout llRoleOptions) {
    this.rootView = rootView;
    this.headerShift = headerShift;
    this.llRoleOptions = llRoleOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDutyShiftGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDutyShiftGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_duty_shift_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDutyShiftGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header_shift;
      // Typed as the app's own SectionHeaderView. A view with this id but another class fails with
      // ClassCastException at this assignment, not with the missing-view exception.
      SectionHeaderView headerShift = ViewBindings.findChildViewById(rootView, id);
      if (headerShift == null) {
        break missingId;
      }

      id = R.id.ll_role_options;
      LinearLayout llRoleOptions = ViewBindings.findChildViewById(rootView, id);
      if (llRoleOptions == null) {
        break missingId;
      }

      return new ViewDutyShiftGroupBinding((LinearLayout) rootView, headerShift, llRoleOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
