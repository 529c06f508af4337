/*
 * Holds the milestone edit dialog's root LinearLayout together with its two FieldInputView
 * children, one for the date and one for the title. Callers get an instance from inflate or bind.
 * bind looks up the date field first, then the title, and throws if either is absent, so both
 * fields are non-null whenever construction succeeds.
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
import com.gallevia.babyschedule.ui.widget.FieldInputView;

/**
 * ViewBinding implementation for {@code dialog_edit_milestone.xml}.
 */
public final class DialogEditMilestoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FieldInputView fieldDate;

  @NonNull
  public final FieldInputView fieldTitle;

  private DialogEditMilestoneBinding(@NonNull LinearLayout rootView,
      @NonNull FieldInputView fieldDate, @NonNull FieldInputView fieldTitle) {
    this.rootView = rootView;
    this.fieldDate = fieldDate;
    this.fieldTitle = fieldTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. When attachToParent is true it is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditMilestoneBinding bind(@NonNull View rootView) {
    // Looks up each required child; throws naming the first missing ID.
    int id;
    missingId: {
      // Checked before the title, so if both views are missing, the error names the date field's
      // ID.
      id = R.id.field_date;
      FieldInputView fieldDate = ViewBindings.findChildViewById(rootView, id);
      if (fieldDate == null) {
        break missingId;
      }

      id = R.id.field_title;
      FieldInputView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      return new DialogEditMilestoneBinding((LinearLayout) rootView, fieldDate, fieldTitle);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // integer into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
