/*
 * Inflates a field-input layout directly into a caller-supplied container and looks up its four
 * child views: an editable field, a frame, an arrow image and a label. This binding has no root of
 * its own. The container passed to inflate, or the view passed to bind, becomes the root, and it
 * must already hold all four children.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

public final class ViewFieldInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etField;

  @NonNull
  public final FrameLayout flFieldBox;

  @NonNull
  public final ImageView ivFieldArrow;

  @NonNull
  public final TextView tvFieldLabel;

  private ViewFieldInputBinding(@NonNull View rootView, @NonNull EditText etField,
      @NonNull FrameLayout flFieldBox, @NonNull ImageView ivFieldArrow,
      @NonNull TextView tvFieldLabel) {
    this.rootView = rootView;
    this.etField = etField;
    this.flFieldBox = flFieldBox;
    this.ivFieldArrow = ivFieldArrow;
    this.tvFieldLabel = tvFieldLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout to parent, so a null parent is rejected here
    // with a named exception instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_field_input, parent);
    // Binding against parent means getRoot later returns the container passed in, not a view
    // created from the layout.
    return bind(parent);
  }

  @NonNull
  public static ViewFieldInputBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // just tried, so the exception below names the first missing ID in lookup order: field, frame,
    // arrow, then label.
    missingId: {
      id = R.id.et_field;
      EditText etField = ViewBindings.findChildViewById(rootView, id);
      if (etField == null) {
        break missingId;
      }

      id = R.id.fl_field_box;
      FrameLayout flFieldBox = ViewBindings.findChildViewById(rootView, id);
      if (flFieldBox == null) {
        break missingId;
      }

      id = R.id.iv_field_arrow;
      ImageView ivFieldArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFieldArrow == null) {
        break missingId;
      }

      id = R.id.tv_field_label;
      TextView tvFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldLabel == null) {
        break missingId;
      }

      return new ViewFieldInputBinding(rootView, etField, flFieldBox, ivFieldArrow, tvFieldLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
