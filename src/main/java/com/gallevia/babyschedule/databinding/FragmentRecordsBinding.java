/*
 * Holds typed references to the views of the records screen layout so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * resolves every required child by ID and wraps three included sub-layouts in their own binding
 * objects. It then either returns a fully populated instance or throws an exception that names the
 * first absent ID. Every reference is final and set once in the private constructor, so no
 * instance exists with a missing view.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.LabeledFabView;
import com.gallevia.babyschedule.ui.widget.SegmentedControlView;

public final class FragmentRecordsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnLensAll;

  @NonNull
  public final MaterialButton btnLensDay;

  @NonNull
  public final MaterialButton btnLensFeedSleep;

  @NonNull
  public final LabeledFabView fabAdd;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout lensBottomBar;

  /**
   * Not a raw view but a binding object over the included empty-state layout; that layout's own
   * views are reached through this object.
   */
  @NonNull
  public final ViewContentEmptyBinding llEmpty;

  @NonNull
  public final LinearLayout llFilterBar;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final HorizontalScrollView scrollSegmentTop;

  @NonNull
  public final SegmentedControlView segmentCare;

  /**
   * Like llEmpty, this is a nested binding for an included layout rather than a single widget.
   */
  @NonNull
  public final ViewTabPageBgBinding tabPageBg;

  /**
   * A third included layout, also held as its own binding object.
   */
  @NonNull
  public final ViewTabBannerBinding tabPromoCard;

  @NonNull
  public final TextView tvClearFilter;

  @NonNull
  public final TextView tvFilterBar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentRecordsBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnLensAll,
      @NonNull MaterialButton btnLensDay, @NonNull MaterialButton btnLensFeedSleep,
      @NonNull LabeledFabView fabAdd, @NonNull ImageView ivSearch,
      @NonNull LinearLayout lensBottomBar, @NonNull ViewContentEmptyBinding llEmpty,
      @NonNull LinearLayout llFilterBar, @NonNull RecyclerView rvRecords,
      @NonNull HorizontalScrollView scrollSegmentTop, @NonNull SegmentedControlView segmentCare,
      @NonNull ViewTabPageBgBinding tabPageBg, @NonNull ViewTabBannerBinding tabPromoCard,
      @NonNull TextView tvClearFilter, @NonNull TextView tvFilterBar) {
    this.rootView = rootView;
    this.btnLensAll = btnLensAll;
    this.btnLensDay = btnLensDay;
    this.btnLensFeedSleep = btnLensFeedSleep;
    this.fabAdd = fabAdd;
    this.ivSearch = ivSearch;
    this.lensBottomBar = lensBottomBar;
    this.llEmpty = llEmpty;
    this.llFilterBar = llFilterBar;
    this.rvRecords = rvRecords;
    this.scrollSegmentTop = scrollSegmentTop;
    this.segmentCare = segmentCare;
    this.tabPageBg = tabPageBg;
    this.tabPromoCard = tabPromoCard;
    this.tvClearFilter = tvClearFilter;
    this.tvFilterBar = tvFilterBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always deferred by passing false and is done by hand below.
    View root = inflater.inflate(R.layout.fragment_records, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_lens_all;
      MaterialButton btnLensAll = ViewBindings.findChildViewById(rootView, id);
      if (btnLensAll == null) {
        break missingId;
      }

      id = R.id.btn_lens_day;
      MaterialButton btnLensDay = ViewBindings.findChildViewById(rootView, id);
      if (btnLensDay == null) {
        break missingId;
      }

      id = R.id.btn_lens_feed_sleep;
      MaterialButton btnLensFeedSleep = ViewBindings.findChildViewById(rootView, id);
      if (btnLensFeedSleep == null) {
        break missingId;
      }

      id = R.id.fab_add;
      LabeledFabView fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lens_bottom_bar;
      LinearLayout lensBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (lensBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      // An included layout is found first as a plain View and converted to its own binding only
      // after the null check. A missing include is therefore reported under this layout's ID.
      View llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      ViewContentEmptyBinding binding_llEmpty = ViewContentEmptyBinding.bind(llEmpty);

      id = R.id.ll_filter_bar;
      LinearLayout llFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (llFilterBar == null) {
        break missingId;
      }

      id = R.id.rv_records;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.scroll_segment_top;
      HorizontalScrollView scrollSegmentTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollSegmentTop == null) {
        break missingId;
      }

      id = R.id.segment_care;
      SegmentedControlView segmentCare = ViewBindings.findChildViewById(rootView, id);
      if (segmentCare == null) {
        break missingId;
      }

      id = R.id.tab_page_bg;
      View tabPageBg = ViewBindings.findChildViewById(rootView, id);
      if (tabPageBg == null) {
        break missingId;
      }
      ViewTabPageBgBinding binding_tabPageBg = ViewTabPageBgBinding.bind(tabPageBg);

      id = R.id.tab_promo_card;
      View tabPromoCard = ViewBindings.findChildViewById(rootView, id);
      if (tabPromoCard == null) {
        break missingId;
      }
      ViewTabBannerBinding binding_tabPromoCard = ViewTabBannerBinding.bind(tabPromoCard);

      id = R.id.tv_clear_filter;
      TextView tvClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvClearFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter_bar;
      TextView tvFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBar == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a wrong root type surfaces
      // only once every ID lookup has succeeded.
      return new FragmentRecordsBinding((FrameLayout) rootView, btnLensAll, btnLensDay,
          btnLensFeedSleep, fabAdd, ivSearch, lensBottomBar, binding_llEmpty, llFilterBar,
          rvRecords, scrollSegmentTop, segmentCare, binding_tabPageBg, binding_tabPromoCard,
          tvClearFilter, tvFilterBar);
    }
    // Reached only through a break. It turns the numeric ID into its package-qualified resource
    // name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
