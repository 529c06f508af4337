/*
 * Wraps an inflated R.layout.item_photo_grid tree whose root is itself the single ImageView, so
 * bind needs no id lookup and both fields point at the same view.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gallevia.babyschedule.R;

public final class ItemPhotoGridBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivPhoto;

  private ItemPhotoGridBinding(@NonNull ImageView rootView, @NonNull ImageView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoGridBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView; without this check the null would pass
    // through the casts into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and ivPhoto are one object; a root that is not an ImageView throws
    // ClassCastException here.
    ImageView ivPhoto = (ImageView) rootView;

    return new ItemPhotoGridBinding((ImageView) rootView, ivPhoto);
  }
}
