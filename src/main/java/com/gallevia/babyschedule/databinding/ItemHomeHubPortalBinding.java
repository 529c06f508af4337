/*
 * Holds typed references to the views of an inflated R.layout.item_home_hub_portal tree, whose
 * root is a MaterialCardView. inflate builds the tree, optionally adds it to a parent, and hands
 * it to bind. bind finds the seven required children by id and builds the object through the
 * private constructor. btnHubAction is typed as TextView and hubAccentBar as a plain View, so
 * callers get only the API of those types. Any absent id stops bind with an exception naming that
 * id.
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

public final class ItemHomeHubPortalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView btnHubAction;

  @NonNull
  public final View hubAccentBar;

  @NonNull
  public final ImageView ivHubIcon;

  @NonNull
  public final ImageView ivHubThumb;

  @NonNull
  public final TextView tvHubMetric;

  @NonNull
  public final TextView tvHubSub;

  @NonNull
  public final TextView tvHubTitle;

  private ItemHomeHubPortalBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btnHubAction, @NonNull View hubAccentBar, @NonNull ImageView ivHubIcon,
      @NonNull ImageView ivHubThumb, @NonNull TextView tvHubMetric, @NonNull TextView tvHubSub,
      @NonNull TextView tvHubTitle) {
    this.rootView = rootView;
    this.btnHubAction = btnHubAction;
    this.hubAccentBar = hubAccentBar;
    this.ivHubIcon = ivHubIcon;
    this.ivHubThumb = ivHubThumb;
    this.tvHubMetric = tvHubMetric;
    this.tvHubSub = tvHubSub;
    this.tvHubTitle = tvHubTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHubPortalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHubPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the card. attachToRoot stays false so the inflater
    // returns the card itself rather than the parent, which is what bind needs. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_home_hub_portal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHubPortalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before searching, so the failure path below can turn it into a
      // resource name; with btn_hub_action and hub_accent_bar present but iv_hub_icon missing, the
      // message names iv_hub_icon.
      id = R.id.btn_hub_action;
      TextView btnHubAction = ViewBindings.findChildViewById(rootView, id);
      if (btnHubAction == null) {
        break missingId;
      }

      id = R.id.hub_accent_bar;
      View hubAccentBar = ViewBindings.findChildViewById(rootView, id);
      if (hubAccentBar == null) {
        break missingId;
      }

      id = R.id.iv_hub_icon;
      ImageView ivHubIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHubIcon == null) {
        break missingId;
      }

      id = R.id.iv_hub_thumb;
      ImageView ivHubThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivHubThumb == null) {
        break missingId;
      }

      id = R.id.tv_hub_metric;
      TextView tvHubMetric = ViewBindings.findChildViewById(rootView, id);
      if (tvHubMetric == null) {
        break missingId;
      }

      id = R.id.tv_hub_sub;
      TextView tvHubSub = ViewBindings.findChildViewById(rootView, id);
      if (tvHubSub == null) {
        break missingId;
      }

      id = R.id.tv_hub_title;
      TextView tvHubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHubTitle == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a MaterialCardView; any other root type throws
      // ClassCastException.
      return new ItemHomeHubPortalBinding((MaterialCardView) rootView, btnHubAction, hubAccentBar,
          ivHubIcon, ivHubThumb, tvHubMetric, tvHubSub, tvHubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
