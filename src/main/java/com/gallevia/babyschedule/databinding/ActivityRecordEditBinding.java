/*
 * Gives typed, non-null handles to the named views of the record editing layout, so callers avoid
 * repeated ID lookups. Either inflate overload builds the view tree from that layout and passes
 * its root to bind. bind finds each required child by ID and calls the private constructor only if
 * all of them are present. A missing child ends in a NullPointerException that names its ID. The
 * fields are final and set once, so a binding always refers to the one tree it was built from,
 * reached as a whole through getRoot.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.FieldInputView;
import com.gallevia.babyschedule.ui.widget.MoodSelectorView;

public final class ActivityRecordEditBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to LinearLayout, so a root of
   * another type fails there with ClassCastException, not later.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds a descendant found by ID in bind. bind returns only after every lookup
   * succeeds, so none of these fields is null on a built instance.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnAddMedia;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ChipGroup chipGroupTags;

  @NonNull
  public final FieldInputView fieldContent;

  @NonNull
  public final FieldInputView fieldLocation;

  @NonNull
  public final FieldInputView fieldTime;

  @NonNull
  public final FieldInputView fieldTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llTypeFields;

  @NonNull
  public final MoodSelectorView moodSelector;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor stores them without further checks.
   */
  private ActivityRecordEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull TextView btnAddMedia, @NonNull TextView btnSave, @NonNull ChipGroup chipGroupTags,
      @NonNull FieldInputView fieldContent, @NonNull FieldInputView fieldLocation,
      @NonNull FieldInputView fieldTime, @NonNull FieldInputView fieldTitle,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull LinearLayout llTypeFields,
      @NonNull MoodSelectorView moodSelector, @NonNull RecyclerView rvMedia,
      @NonNull ScrollView scrollContent, @NonNull FrameLayout topBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnAddMedia = btnAddMedia;
    this.btnSave = btnSave;
    this.chipGroupTags = chipGroupTags;
    this.fieldContent = fieldContent;
    this.fieldLocation = fieldLocation;
    this.fieldTime = fieldTime;
    this.fieldTitle = fieldTitle;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.llTypeFields = llTypeFields;
    this.moodSelector = moodSelector;
    this.rvMedia = rvMedia;
    this.scrollContent = scrollContent;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, not a copy, so adding it to a hierarchy
    // places this exact tree.
    return rootView;
  }

  @NonNull
  public static ActivityRecordEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout's root width and height attributes
    // produce no layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent from the
    // root's attributes. Attachment is left to the explicit addView below, so the value handed to
    // bind is always the layout's own root and never parent.
    View root = inflater.inflate(R.layout.activity_record_edit, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the children of the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityRecordEditBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      // The lookup searches the root's descendants, so the root itself is never matched. A view
      // with the right ID but a different class fails at this assignment with ClassCastException.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_add_media;
      TextView btnAddMedia = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMedia == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chip_group_tags;
      ChipGroup chipGroupTags = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTags == null) {
        break missingId;
      }

      id = R.id.field_content;
      FieldInputView fieldContent = ViewBindings.findChildViewById(rootView, id);
      if (fieldContent == null) {
        break missingId;
      }

      id = R.id.field_location;
      FieldInputView fieldLocation = ViewBindings.findChildViewById(rootView, id);
      if (fieldLocation == null) {
        break missingId;
      }

      id = R.id.field_time;
      FieldInputView fieldTime = ViewBindings.findChildViewById(rootView, id);
      if (fieldTime == null) {
        break missingId;
      }

      id = R.id.field_title;
      FieldInputView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_type_fields;
      LinearLayout llTypeFields = ViewBindings.findChildViewById(rootView, id);
      if (llTypeFields == null) {
        break missingId;
      }

      id = R.id.mood_selector;
      MoodSelectorView moodSelector = ViewBindings.findChildViewById(rootView, id);
      if (moodSelector == null) {
        break missingId;
      }

      id = R.id.rv_media;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view. The cast assumes the layout's top
      // element is a LinearLayout.
      return new ActivityRecordEditBinding((LinearLayout) rootView, bottomBar, btnAddMedia,
          btnSave, chipGroupTags, fieldContent, fieldLocation, fieldTime, fieldTitle, ivBack,
          ivDelete, llTypeFields, moodSelector, rvMedia, scrollContent, topBar, tvTitle);
    }
    // The name has the form package:type/entry, for example "com.gallevia.babyschedule:id/bottom_bar"
    // when the bottom bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the value set just before the failing lookup, which is why each step assigns
    // id before searching. The exception is a NullPointerException even though the cause is an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
