/*
 * Binds the care room screen to twelve child views: its text and action buttons, a chip group, a
 * section header, a banner and two containers. Callers get an instance either by inflating the
 * layout through inflate, which always ends in bind, or by passing an existing root to bind. bind
 * resolves all twelve ids in a fixed order and stops at the first missing one with an exception
 * that names it, so a returned binding has every field set. Nothing here shows or hides views;
 * each field's type only states what kind of view its id must be.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.SectionHeaderView;

public final class ActivityCareRoomBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the root passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up like every other view; whether the banner is visible is left to callers.
   */
  @NonNull
  public final LinearLayout bannerSleepDraft;

  @NonNull
  public final TextView btnAddCommonMed;

  @NonNull
  public final TextView btnEditGoal;

  @NonNull
  public final TextView btnFinishSleep;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnRecordHere;

  /**
   * Looked up as a ChipGroup; if the view with this id is of another type, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ChipGroup chipCommonMeds;

  @NonNull
  public final SectionHeaderView headerToday;

  @NonNull
  public final LinearLayout llMedicineCommon;

  @NonNull
  public final LinearLayout llTodayRecords;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvRoomGoal;

  /**
   * Reached only through bind once every lookup is non-null; it stores the references without
   * further checks.
   */
  private ActivityCareRoomBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bannerSleepDraft, @NonNull TextView btnAddCommonMed,
      @NonNull TextView btnEditGoal, @NonNull TextView btnFinishSleep,
      @NonNull TextView btnHistory, @NonNull TextView btnRecordHere,
      @NonNull ChipGroup chipCommonMeds, @NonNull SectionHeaderView headerToday,
      @NonNull LinearLayout llMedicineCommon, @NonNull LinearLayout llTodayRecords,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvRoomGoal) {
    this.rootView = rootView;
    this.bannerSleepDraft = bannerSleepDraft;
    this.btnAddCommonMed = btnAddCommonMed;
    this.btnEditGoal = btnEditGoal;
    this.btnFinishSleep = btnFinishSleep;
    this.btnHistory = btnHistory;
    this.btnRecordHere = btnRecordHere;
    this.chipCommonMeds = chipCommonMeds;
    this.headerToday = headerToday;
    this.llMedicineCommon = llMedicineCommon;
    this.llTodayRecords = llTodayRecords;
    this.toolbar = toolbar;
    this.tvRoomGoal = tvRoomGoal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCareRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form uses no parent and no attaching, so the caller must place the root,
    // for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCareRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_care_room, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child; with attachToParent true and a null parent this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCareRoomBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so at a break it holds the id that failed.
    int id;
    missingId: {
      id = R.id.banner_sleep_draft;
      LinearLayout bannerSleepDraft = ViewBindings.findChildViewById(rootView, id);
      if (bannerSleepDraft == null) {
        break missingId;
      }

      id = R.id.btn_add_common_med;
      TextView btnAddCommonMed = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCommonMed == null) {
        break missingId;
      }

      id = R.id.btn_edit_goal;
      TextView btnEditGoal = ViewBindings.findChildViewById(rootView, id);
      if (btnEditGoal == null) {
        break missingId;
      }

      id = R.id.btn_finish_sleep;
      TextView btnFinishSleep = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishSleep == null) {
        break missingId;
      }

      id = R.id.btn_history;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_record_here;
      TextView btnRecordHere = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordHere == null) {
        break missingId;
      }

      id = R.id.chip_common_meds;
      ChipGroup chipCommonMeds = ViewBindings.findChildViewById(rootView, id);
      if (chipCommonMeds == null) {
        break missingId;
      }

      id = R.id.header_today;
      SectionHeaderView headerToday = ViewBindings.findChildViewById(rootView, id);
      if (headerToday == null) {
        break missingId;
      }

      id = R.id.ll_medicine_common;
      LinearLayout llMedicineCommon = ViewBindings.findChildViewById(rootView, id);
      if (llMedicineCommon == null) {
        break missingId;
      }

      id = R.id.ll_today_records;
      LinearLayout llTodayRecords = ViewBindings.findChildViewById(rootView, id);
      if (llTodayRecords == null) {
        break missingId;
      }

      // The toolbar id is searched only among descendants of this root, so a view with the same id
      // outside it is not picked up.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_room_goal;
      TextView tvRoomGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomGoal == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list; several arguments are
      // TextViews, so swapping two of them would still compile but bind the wrong view.
      return new ActivityCareRoomBinding((CoordinatorLayout) rootView, bannerSleepDraft,
          btnAddCommonMed, btnEditGoal, btnFinishSleep, btnHistory, btnRecordHere, chipCommonMeds,
          headerToday, llMedicineCommon, llTodayRecords, toolbar, tvRoomGoal);
    }
    // Example: if banner_sleep_draft is absent, the first check breaks with id equal to
    // R.id.banner_sleep_draft, and the message names that entry even if later views are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
