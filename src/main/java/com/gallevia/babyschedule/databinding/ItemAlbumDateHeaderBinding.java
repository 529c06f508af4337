/*
 * Binds the album date header item, exposing its date title and date count text views. inflate
 * creates the views and hands them to bind. bind finds both views by ID and returns them in an
 * immutable holder, or throws with the name of the first missing ID.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

public final class ItemAlbumDateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDateCount;

  @NonNull
  public final TextView tvDateTitle;

  private ItemAlbumDateHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDateCount, @NonNull TextView tvDateTitle) {
    this.rootView = rootView;
    this.tvDateCount = tvDateCount;
    this.tvDateTitle = tvDateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_date_header, parent, false);
    // Attaching is the caller's choice; when attachToParent is true, a null parent makes addView
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumDateHeaderBinding bind(@NonNull View rootView) {
    int id;
    // tv_date_count is checked before tv_date_title, so if both are missing the error names
    // tv_date_count.
    missingId: {
      id = R.id.tv_date_count;
      TextView tvDateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDateCount == null) {
        break missingId;
      }

      id = R.id.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      // The root itself is not looked up but cast to LinearLayout, which throws ClassCastException
      // for any other root type.
      return new ItemAlbumDateHeaderBinding((LinearLayout) rootView, tvDateCount, tvDateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
