/*
 * Binds the care duty schedule screen, whose root is a CoordinatorLayout, to its save button, its
 * shift group container and its toolbar. inflate builds the tree and hands it to bind. bind looks
 * up the three children in order and throws on the first one that is absent, so every field of a
 * returned instance is set.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.gallevia.babyschedule.R;

public final class ActivityCareDutyScheduleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSaveSchedule;

  @NonNull
  public final LinearLayout llShiftGroups;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, and only after all three lookups have returned non-null views.
   */
  private ActivityCareDutyScheduleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSaveSchedule, @NonNull LinearLayout llShiftGroups,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnSaveSchedule = btnSaveSchedule;
    this.llShiftGroups = llShiftGroups;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCareDutyScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCareDutyScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the explicit addView below honours attachToParent, and
    // a true flag with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.activity_care_duty_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCareDutyScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the id whose lookup returned null.
    missingId: {
      id = R.id.btn_save_schedule;
      MaterialButton btnSaveSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSchedule == null) {
        break missingId;
      }

      id = R.id.ll_shift_groups;
      LinearLayout llShiftGroups = ViewBindings.findChildViewById(rootView, id);
      if (llShiftGroups == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a CoordinatorLayout.
      return new ActivityCareDutyScheduleBinding((CoordinatorLayout) rootView, btnSaveSchedule,
          llShiftGroups, toolbar);
    }
    // getResourceName turns the numeric id into a readable name, such as a package:id/toolbar form
    // when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
