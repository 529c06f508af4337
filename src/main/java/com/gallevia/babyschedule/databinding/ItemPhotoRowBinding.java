/*
 * Wraps an inflated R.layout.item_photo_row tree whose root LinearLayout is also the only exposed
 * view, so bind performs no child lookups and both fields hold the same object.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gallevia.babyschedule.R;

public final class ItemPhotoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPhotoRow;

  private ItemPhotoRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPhotoRow) {
    this.rootView = rootView;
    this.llPhotoRow = llPhotoRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout itself, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.item_photo_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoRowBinding bind(@NonNull View rootView) {
    // Rejects null with the message rootView; a cast of null would otherwise succeed and leave
    // both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a LinearLayout throws ClassCastException at this cast.
    LinearLayout llPhotoRow = (LinearLayout) rootView;

    return new ItemPhotoRowBinding((LinearLayout) rootView, llPhotoRow);
  }
}
