/*
 * Binds the care duty tab. A FrameLayout root holds an edit-day button, containers for day chips
 * and shifts, a week range label, and two included sub-layouts for the page background and banner.
 * bind finds the six children by ID in alphabetical order and wraps the two included roots in
 * their own bindings. Only then does it call the private constructor. An absent view ends the
 * chain with a NullPointerException that names its ID, so no partly filled instance can exist.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gallevia.babyschedule.R;

/**
 * ViewBinding implementation for {@code fragment_care_duty.xml}.
 */
public final class FragmentCareDutyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * 修改按钮
   */
  @NonNull
  public final MaterialButton btnEditDay;

  /**
   * 星期选择区域
   */
  @NonNull
  public final LinearLayout llDayChips;

  /**
   * 班次区域
   */
  @NonNull
  public final LinearLayout llShifts;

  /**
   * Tab 页面背景
   */
  @NonNull
  public final ViewTabPageBgBinding tabPageBg;

  /**
   * 横幅
   */
  @NonNull
  public final ViewTabBannerBinding tabPromoCard;

  /**
   * 周次区间文本
   */
  @NonNull
  public final TextView tvWeekRange;

  /**
   * Private so instances exist only after bind has resolved every view; each field is assigned
   * exactly once.
   */
  private FragmentCareDutyBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnEditDay, @NonNull LinearLayout llDayChips,
      @NonNull LinearLayout llShifts, @NonNull ViewTabPageBgBinding tabPageBg,
      @NonNull ViewTabBannerBinding tabPromoCard, @NonNull TextView tvWeekRange) {
    this.rootView = rootView;
    this.btnEditDay = btnEditDay;
    this.llDayChips = llDayChips;
    this.llShifts = llShifts;
    this.tabPageBg = tabPageBg;
    this.tabPromoCard = tabPromoCard;
    this.tvWeekRange = tvWeekRange;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareDutyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareDutyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root that bind casts. When
    // attachToParent is true, the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_care_duty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareDutyBinding bind(@NonNull View rootView) {
    // Looks up each required child; throws naming the first missing ID.
    int id;
    missingId: {
      id = R.id.btn_edit_day;
      MaterialButton btnEditDay = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDay == null) {
        break missingId;
      }

      id = R.id.ll_day_chips;
      LinearLayout llDayChips = ViewBindings.findChildViewById(rootView, id);
      if (llDayChips == null) {
        break missingId;
      }

      id = R.id.ll_shifts;
      LinearLayout llShifts = ViewBindings.findChildViewById(rootView, id);
      if (llShifts == null) {
        break missingId;
      }

      // tab_page_bg is an included layout: the found view is kept as a plain View and handed to
      // ViewTabPageBgBinding.bind.
      id = R.id.tab_page_bg;
      View tabPageBg = ViewBindings.findChildViewById(rootView, id);
      if (tabPageBg == null) {
        break missingId;
      }
      // Built straight after the lookup, so a missing view inside the included layout throws from
      // the nested bind before tab_promo_card is checked.
      ViewTabPageBgBinding binding_tabPageBg = ViewTabPageBgBinding.bind(tabPageBg);

      id = R.id.tab_promo_card;
      View tabPromoCard = ViewBindings.findChildViewById(rootView, id);
      if (tabPromoCard == null) {
        break missingId;
      }
      ViewTabBannerBinding binding_tabPromoCard = ViewTabBannerBinding.bind(tabPromoCard);

      id = R.id.tv_week_range;
      TextView tvWeekRange = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekRange == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when every child was
      // found.
      return new FragmentCareDutyBinding((FrameLayout) rootView, btnEditDay, llDayChips, llShifts,
          binding_tabPageBg, binding_tabPromoCard, tvWeekRange);
    }
    // Reached only via break. For example, if ll_shifts is absent, btn_edit_day and ll_day_chips
    // have already been found and the message names ll_shifts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
