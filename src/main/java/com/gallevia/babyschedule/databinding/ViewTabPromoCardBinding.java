/*
 * Binds a promo card layout whose root is a MaterialCardView, keeping its image, title and
 * subtitle in final fields. The card is held twice: as the private root behind getRoot and as the
 * public tabPromoCardRoot, which are the same object. inflate builds the card unattached,
 * optionally adds it to parent, and calls bind. bind checks the image, subtitle and title in that
 * order and throws naming the first one missing.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.gallevia.babyschedule.R;

public final class ViewTabPromoCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPromoImage;

  @NonNull
  public final MaterialCardView tabPromoCardRoot;

  @NonNull
  public final TextView tvPromoSubtitle;

  @NonNull
  public final TextView tvPromoTitle;

  private ViewTabPromoCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivPromoImage, @NonNull MaterialCardView tabPromoCardRoot,
      @NonNull TextView tvPromoSubtitle, @NonNull TextView tvPromoTitle) {
    this.rootView = rootView;
    this.ivPromoImage = ivPromoImage;
    this.tabPromoCardRoot = tabPromoCardRoot;
    this.tvPromoSubtitle = tvPromoSubtitle;
    this.tvPromoTitle = tvPromoTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabPromoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabPromoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; attachToParent true with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.view_tab_promo_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabPromoCardBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the code after this block, where id still holds the ID that was
    // just tried.
    missingId: {
      id = R.id.iv_promo_image;
      ImageView ivPromoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoImage == null) {
        break missingId;
      }

      // This cast runs after the image lookup succeeds, so a root that is not a card but does
      // contain the image throws ClassCastException here rather than the missing-view error.
      MaterialCardView tabPromoCardRoot = (MaterialCardView) rootView;

      id = R.id.tv_promo_subtitle;
      TextView tvPromoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_promo_title;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      return new ViewTabPromoCardBinding((MaterialCardView) rootView, ivPromoImage,
          tabPromoCardRoot, tvPromoSubtitle, tvPromoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
