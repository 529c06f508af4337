/*
 * Supplies typed references to the ten named views of the layout activity_special_edit, whose root
 * is a LinearLayout. inflate adds the new root to a parent only when asked and then calls bind.
 * bind resolves each child by ID in field order and builds the binding only after all ten are
 * found. A missing child stops the search at once with a NullPointerException carrying its
 * resource name, so a binding is never partly filled.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.FieldInputView;

public final class ActivitySpecialEditBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind's cast fixes its type as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All fields below are final and are assigned only from views bind has confirmed, so none is
   * null once constructed.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FieldInputView fieldDate;

  @NonNull
  public final FieldInputView fieldNote;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llTypeFields;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private ActivitySpecialEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull TextView btnSave, @NonNull FieldInputView fieldDate,
      @NonNull FieldInputView fieldNote, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llTypeFields, @NonNull ScrollView scrollContent,
      @NonNull FrameLayout topBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnSave = btnSave;
    this.fieldDate = fieldDate;
    this.fieldNote = fieldNote;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.llTypeFields = llTypeFields;
    this.scrollContent = scrollContent;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout params are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; attaching is done explicitly below, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_special_edit, parent, false);
    // attachToParent true with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialEditBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      // Only descendants of rootView are searched. A match of the wrong view class throws
      // ClassCastException at this assignment, not NullPointerException.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.field_date;
      FieldInputView fieldDate = ViewBindings.findChildViewById(rootView, id);
      if (fieldDate == null) {
        break missingId;
      }

      id = R.id.field_note;
      FieldInputView fieldNote = ViewBindings.findChildViewById(rootView, id);
      if (fieldNote == null) {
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

      // Reached after all ten lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivitySpecialEditBinding((LinearLayout) rootView, bottomBar, btnSave, fieldDate,
          fieldNote, ivBack, ivDelete, llTypeFields, scrollContent, topBar, tvTitle);
    }
    // For a missing date field the message would end in "com.gallevia.babyschedule:id/field_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
