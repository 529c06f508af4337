/*
 * Wraps an inflated R.layout.item_onboarding_hero tree, rooted at a FrameLayout, and exposes an
 * ImageView, a LinearLayout container and two TextViews. inflate builds the tree against an
 * optional parent and passes its root to bind. bind resolves the four children by id and returns
 * the object, or throws naming the first id it could not find.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

public final class ItemOnboardingHeroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIllustration;

  /**
   * Typed as LinearLayout, so callers get that container's API rather than a plain View.
   */
  @NonNull
  public final LinearLayout onboardingCaption;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemOnboardingHeroBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivIllustration, @NonNull LinearLayout onboardingCaption,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIllustration = ivIllustration;
    this.onboardingCaption = onboardingCaption;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params keeps the return value the FrameLayout root rather than
    // parent; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_onboarding_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingHeroBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in the order iv_illustration, onboarding_caption, tv_subtitle, tv_title; with
      // the first two present and tv_subtitle absent, id stays at tv_subtitle and the message
      // names it.
      id = R.id.iv_illustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.onboarding_caption;
      LinearLayout onboardingCaption = ViewBindings.findChildViewById(rootView, id);
      if (onboardingCaption == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the tree's root to be a FrameLayout, or ClassCastException is thrown.
      return new ItemOnboardingHeroBinding((FrameLayout) rootView, ivIllustration,
          onboardingCaption, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
