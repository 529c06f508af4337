/*
 * Binds the album tab's layout. A FrameLayout root holds month navigation, filter chips, category
 * and content lists, section headers, a floating action view, status text and three included
 * sub-layouts. bind resolves 21 children by ID in alphabetical order. For each included layout, it
 * wraps the found view in that layout's own binding before moving on. It calls the private
 * constructor only when all lookups succeed, so every field of a returned instance is non-null.
 * inflate always ends in bind, and getRoot hands back the same FrameLayout that was bound.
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
import com.gallevia.babyschedule.ui.widget.SectionHeaderView;

/**
 * ViewBinding implementation for {@code fragment_album.xml}.
 */
public final class FragmentAlbumBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose return type narrows ViewBinding's View to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAddAlbum;

  @NonNull
  public final ImageView btnAlbumManage;

  @NonNull
  public final ImageView btnNextMonth;

  @NonNull
  public final ImageView btnPrevMonth;

  @NonNull
  public final ImageView btnUpload;

  @NonNull
  public final ImageView btnViewToggle;

  @NonNull
  public final TextView chipAlbumAll;

  @NonNull
  public final TextView chipAlbumDiary;

  @NonNull
  public final TextView chipAlbumPhoto;

  @NonNull
  public final LabeledFabView fabWriteDiary;

  @NonNull
  public final SectionHeaderView headerCategories;

  @NonNull
  public final SectionHeaderView headerContent;

  @NonNull
  public final LinearLayout llAlbumFilters;

  /**
   * Not a view but the binding of an included layout, built in bind from the view found under
   * ll_empty. Reach that layout's children through this object.
   */
  @NonNull
  public final ViewContentEmptyBinding llEmpty;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Another nested binding, created in bind from the view with ID tab_page_bg.
   */
  @NonNull
  public final ViewTabPageBgBinding tabPageBg;

  /**
   * Nested binding wrapping the view found with ID tab_promo_card.
   */
  @NonNull
  public final ViewTabBannerBinding tabPromoCard;

  @NonNull
  public final TextView tvBackupStatus;

  @NonNull
  public final TextView tvMonthStats;

  @NonNull
  public final TextView tvYearMonth;

  /**
   * Receives 21 views and nested bindings in the same alphabetical order as the fields. The
   * compiler cannot tell apart arguments of the same type, such as the four ImageView parameters,
   * so their order must match the call in bind.
   */
  private FragmentAlbumBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAddAlbum,
      @NonNull ImageView btnAlbumManage, @NonNull ImageView btnNextMonth,
      @NonNull ImageView btnPrevMonth, @NonNull ImageView btnUpload,
      @NonNull ImageView btnViewToggle, @NonNull TextView chipAlbumAll,
      @NonNull TextView chipAlbumDiary, @NonNull TextView chipAlbumPhoto,
      @NonNull LabeledFabView fabWriteDiary, @NonNull SectionHeaderView headerCategories,
      @NonNull SectionHeaderView headerContent, @NonNull LinearLayout llAlbumFilters,
      @NonNull ViewContentEmptyBinding llEmpty, @NonNull RecyclerView rvCategories,
      @NonNull RecyclerView rvContent, @NonNull ViewTabPageBgBinding tabPageBg,
      @NonNull ViewTabBannerBinding tabPromoCard, @NonNull TextView tvBackupStatus,
      @NonNull TextView tvMonthStats, @NonNull TextView tvYearMonth) {
    this.rootView = rootView;
    this.btnAddAlbum = btnAddAlbum;
    this.btnAlbumManage = btnAlbumManage;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.btnUpload = btnUpload;
    this.btnViewToggle = btnViewToggle;
    this.chipAlbumAll = chipAlbumAll;
    this.chipAlbumDiary = chipAlbumDiary;
    this.chipAlbumPhoto = chipAlbumPhoto;
    this.fabWriteDiary = fabWriteDiary;
    this.headerCategories = headerCategories;
    this.headerContent = headerContent;
    this.llAlbumFilters = llAlbumFilters;
    this.llEmpty = llEmpty;
    this.rvCategories = rvCategories;
    this.rvContent = rvContent;
    this.tabPageBg = tabPageBg;
    this.tabPromoCard = tabPromoCard;
    this.tvBackupStatus = tvBackupStatus;
    this.tvMonthStats = tvMonthStats;
    this.tvYearMonth = tvYearMonth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind cast, the same object on every call.
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the fragment_album root itself, which bind
    // needs. parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      // Attaches the root manually; this requires a non-null parent whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child; throws naming the first missing ID.
    int id;
    missingId: {
      // Lookups follow alphabetical ID order, so when several views are absent the message names
      // the earliest; for example, btn_add_album is reported before tv_year_month.
      id = R.id.btn_add_album;
      TextView btnAddAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAlbum == null) {
        break missingId;
      }

      id = R.id.btn_album_manage;
      ImageView btnAlbumManage = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumManage == null) {
        break missingId;
      }

      id = R.id.btn_next_month;
      ImageView btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btn_prev_month;
      ImageView btnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      ImageView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btn_view_toggle;
      ImageView btnViewToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnViewToggle == null) {
        break missingId;
      }

      id = R.id.chip_album_all;
      TextView chipAlbumAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAlbumAll == null) {
        break missingId;
      }

      id = R.id.chip_album_diary;
      TextView chipAlbumDiary = ViewBindings.findChildViewById(rootView, id);
      if (chipAlbumDiary == null) {
        break missingId;
      }

      id = R.id.chip_album_photo;
      TextView chipAlbumPhoto = ViewBindings.findChildViewById(rootView, id);
      if (chipAlbumPhoto == null) {
        break missingId;
      }

      id = R.id.fab_write_diary;
      // Typed as LabeledFabView, so the view with this ID must be that class or a subclass for the
      // assignment to succeed.
      LabeledFabView fabWriteDiary = ViewBindings.findChildViewById(rootView, id);
      if (fabWriteDiary == null) {
        break missingId;
      }

      id = R.id.header_categories;
      // Both section headers are SectionHeaderView and differ only by ID.
      SectionHeaderView headerCategories = ViewBindings.findChildViewById(rootView, id);
      if (headerCategories == null) {
        break missingId;
      }

      id = R.id.header_content;
      SectionHeaderView headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.ll_album_filters;
      LinearLayout llAlbumFilters = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumFilters == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      // Typed as plain View because it is only handed on to ViewContentEmptyBinding.bind.
      View llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      // Runs immediately, so a failure inside the included layout surfaces from that binding
      // before the remaining lookups here are tried.
      ViewContentEmptyBinding binding_llEmpty = ViewContentEmptyBinding.bind(llEmpty);

      id = R.id.rv_categories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tab_page_bg;
      View tabPageBg = ViewBindings.findChildViewById(rootView, id);
      if (tabPageBg == null) {
        break missingId;
      }
      // Same pattern: the included root is wrapped in its own binding right after it is found.
      ViewTabPageBgBinding binding_tabPageBg = ViewTabPageBgBinding.bind(tabPageBg);

      id = R.id.tab_promo_card;
      View tabPromoCard = ViewBindings.findChildViewById(rootView, id);
      if (tabPromoCard == null) {
        break missingId;
      }
      // Last nested binding; after it, only the three TextView lookups remain.
      ViewTabBannerBinding binding_tabPromoCard = ViewTabBannerBinding.bind(tabPromoCard);

      id = R.id.tv_backup_status;
      TextView tvBackupStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupStatus == null) {
        break missingId;
      }

      id = R.id.tv_month_stats;
      TextView tvMonthStats = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthStats == null) {
        break missingId;
      }

      id = R.id.tv_year_month;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list. The binding_ locals, not the raw
      // included views, fill the three nested-binding slots.
      return new FragmentAlbumBinding((FrameLayout) rootView, btnAddAlbum, btnAlbumManage,
          btnNextMonth, btnPrevMonth, btnUpload, btnViewToggle, chipAlbumAll, chipAlbumDiary,
          chipAlbumPhoto, fabWriteDiary, headerCategories, headerContent, llAlbumFilters,
          binding_llEmpty, rvCategories, rvContent, binding_tabPageBg, binding_tabPromoCard,
          tvBackupStatus, tvMonthStats, tvYearMonth);
    }
    // id still holds the ID whose lookup returned null; getResourceName formats it as
    // package:type/name, e.g. com.gallevia.babyschedule:id/rv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
