/*
 * Holds the views of an album diary item: a cover image and three text views for content, time and
 * title. inflate creates the tree and delegates to bind. bind resolves each view by ID in a fixed
 * order, stops at the first absent one and throws with its resource name. On success every field
 * is non-null and final.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

public final class ItemAlbumDiaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDiaryCover;

  @NonNull
  public final TextView tvDiaryContent;

  @NonNull
  public final TextView tvDiaryTime;

  @NonNull
  public final TextView tvDiaryTitle;

  /**
   * Private: the only way to get an instance is through bind, after all four lookups have passed.
   */
  private ItemAlbumDiaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDiaryCover,
      @NonNull TextView tvDiaryContent, @NonNull TextView tvDiaryTime,
      @NonNull TextView tvDiaryTitle) {
    this.rootView = rootView;
    this.ivDiaryCover = ivDiaryCover;
    this.tvDiaryContent = tvDiaryContent;
    this.tvDiaryTime = tvDiaryTime;
    this.tvDiaryTitle = tvDiaryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_diary, parent, false);
    // The inflater was told not to attach, so the view is added here only on request. A null
    // parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumDiaryBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID of the lookup that failed. For example, if iv_diary_cover
    // is found but tv_diary_content is not, id is R.id.tv_diary_content and tv_diary_time is never
    // searched.
    missingId: {
      id = R.id.iv_diary_cover;
      ImageView ivDiaryCover = ViewBindings.findChildViewById(rootView, id);
      if (ivDiaryCover == null) {
        break missingId;
      }

      id = R.id.tv_diary_content;
      TextView tvDiaryContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaryContent == null) {
        break missingId;
      }

      id = R.id.tv_diary_time;
      TextView tvDiaryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaryTime == null) {
        break missingId;
      }

      id = R.id.tv_diary_title;
      TextView tvDiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaryTitle == null) {
        break missingId;
      }

      return new ItemAlbumDiaryBinding((LinearLayout) rootView, ivDiaryCover, tvDiaryContent,
          tvDiaryTime, tvDiaryTitle);
    }
    // Converts that ID into its resource name so the thrown exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
