/*
 * Holds the views of an inflated R.layout.item_onboarding_page tree: its LinearLayout root, one
 * ImageView and two TextViews. inflate creates the tree and delegates to bind, which looks up the
 * three children by id in order and constructs the object only when all are present, throwing
 * otherwise.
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

public final class ItemOnboardingPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOnboard;

  @NonNull
  public final TextView tvOnboardSubtitle;

  @NonNull
  public final TextView tvOnboardTitle;

  private ItemOnboardingPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOnboard,
      @NonNull TextView tvOnboardSubtitle, @NonNull TextView tvOnboardTitle) {
    this.rootView = rootView;
    this.ivOnboard = ivOnboard;
    this.tvOnboardSubtitle = tvOnboardSubtitle;
    this.tvOnboardTitle = tvOnboardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is left detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the page root itself for bind. When attachToParent is
    // true the root is added by hand, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each failed lookup breaks with id still set to that view's id; with iv_onboard present but
      // tv_onboard_subtitle absent, tv_onboard_title is never searched and the message names
      // tv_onboard_subtitle.
      id = R.id.iv_onboard;
      ImageView ivOnboard = ViewBindings.findChildViewById(rootView, id);
      if (ivOnboard == null) {
        break missingId;
      }

      id = R.id.tv_onboard_subtitle;
      TextView tvOnboardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnboardSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_onboard_title;
      TextView tvOnboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnboardTitle == null) {
        break missingId;
      }

      return new ItemOnboardingPageBinding((LinearLayout) rootView, ivOnboard, tvOnboardSubtitle,
          tvOnboardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
