/*
 * Holds typed references into the media item layout: a FrameLayout root containing the media image
 * and a separate remove-button image. The inflate overloads build the view and hand it to bind.
 * bind looks up both children by id, in order, and throws with the resource name of the first one
 * absent, so a returned binding never holds a null view.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

public final class ItemRecordMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnRemoveMedia;

  @NonNull
  public final ImageView ivMedia;

  private ItemRecordMediaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnRemoveMedia, @NonNull ImageView ivMedia) {
    this.rootView = rootView;
    this.btnRemoveMedia = btnRemoveMedia;
    this.ivMedia = ivMedia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_record_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordMediaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The remove button is looked up first, so if both ids are absent the exception names
      // btn_remove_media.
      id = R.id.btn_remove_media;
      ImageView btnRemoveMedia = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveMedia == null) {
        break missingId;
      }

      id = R.id.iv_media;
      ImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. A root of another type passed to bind
      // fails here with a ClassCastException, even when both children are found.
      return new ItemRecordMediaBinding((FrameLayout) rootView, btnRemoveMedia, ivMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
