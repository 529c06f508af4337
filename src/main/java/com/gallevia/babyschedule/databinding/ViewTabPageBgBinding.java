/*
 * Binds a page background layout rooted in a FrameLayout, holding its background image and a scrim
 * view. inflate creates the root unattached, adds it to parent only when asked, and passes it to
 * bind. bind looks up the image first and then the scrim, and throws naming whichever one is
 * absent first.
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

public final class ViewTabPageBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTabBg;

  @NonNull
  public final View vTabBgScrim;

  private ViewTabPageBgBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTabBg,
      @NonNull View vTabBgScrim) {
    this.rootView = rootView;
    this.ivTabBg = ivTabBg;
    this.vTabBgScrim = vTabBgScrim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabPageBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabPageBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.view_tab_page_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabPageBgBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found.
    missingId: {
      id = R.id.iv_tab_bg;
      ImageView ivTabBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBg == null) {
        break missingId;
      }

      id = R.id.v_tab_bg_scrim;
      View vTabBgScrim = ViewBindings.findChildViewById(rootView, id);
      if (vTabBgScrim == null) {
        break missingId;
      }

      // The FrameLayout cast runs only once both children are found; a root of another type throws
      // ClassCastException here.
      return new ViewTabPageBgBinding((FrameLayout) rootView, ivTabBg, vTabBgScrim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
