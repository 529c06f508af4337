/*
 * Binds the record type picker sheet: a LinearLayout root holding a close image and a
 * QuickRecordGridView. The inflate overloads produce the view and pass it to bind. bind finds the
 * close image and then the grid by id and throws naming the first one absent, so both public
 * fields are set on any returned binding.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.QuickRecordGridView;

public final class SheetRecordTypePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final QuickRecordGridView quickGrid;

  private SheetRecordTypePickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull QuickRecordGridView quickGrid) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.quickGrid = quickGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetRecordTypePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetRecordTypePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below does the attaching, and it throws a
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.sheet_record_type_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetRecordTypePickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.quick_grid;
      // findChildViewById takes its return type from this variable. A view with id quick_grid that
      // is not a QuickRecordGridView therefore fails with ClassCastException at this assignment
      // rather than yielding null.
      QuickRecordGridView quickGrid = ViewBindings.findChildViewById(rootView, id);
      if (quickGrid == null) {
        break missingId;
      }

      return new SheetRecordTypePickerBinding((LinearLayout) rootView, ivClose, quickGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
