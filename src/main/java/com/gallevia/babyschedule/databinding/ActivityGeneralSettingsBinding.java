/*
 * Binds the general settings screen to its three setting groups, back icon, scroll container, top
 * bar and title. inflate produces the tree and passes it to bind. bind looks up each of the seven
 * children in a fixed order and throws, naming the first missing id. A returned instance therefore
 * has no null fields.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.SettingGroupView;

public final class ActivityGeneralSettingsBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it holds the view handed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * SettingGroupView is a custom container; bind only requires a view of this type with this id
   * under the root.
   */
  @NonNull
  public final SettingGroupView groupAbout;

  @NonNull
  public final SettingGroupView groupAppearance;

  @NonNull
  public final SettingGroupView groupDefault;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes only views it has already checked.
   */
  private ActivityGeneralSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingGroupView groupAbout, @NonNull SettingGroupView groupAppearance,
      @NonNull SettingGroupView groupDefault, @NonNull ImageView ivBack,
      @NonNull ScrollView scrollContent, @NonNull FrameLayout topBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.groupAbout = groupAbout;
    this.groupAppearance = groupAppearance;
    this.groupDefault = groupDefault;
    this.ivBack = ivBack;
    this.scrollContent = scrollContent;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, then attaches it
    // below when asked.
    View root = inflater.inflate(R.layout.activity_general_settings, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out of this block with id set to that child's id.
    missingId: {
      id = R.id.group_about;
      SettingGroupView groupAbout = ViewBindings.findChildViewById(rootView, id);
      if (groupAbout == null) {
        break missingId;
      }

      id = R.id.group_appearance;
      SettingGroupView groupAppearance = ViewBindings.findChildViewById(rootView, id);
      if (groupAppearance == null) {
        break missingId;
      }

      id = R.id.group_default;
      SettingGroupView groupDefault = ViewBindings.findChildViewById(rootView, id);
      if (groupDefault == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityGeneralSettingsBinding((LinearLayout) rootView, groupAbout,
          groupAppearance, groupDefault, ivBack, scrollContent, topBar, tvTitle);
    }
    // Example: if group_about is present but group_appearance is absent, id is
    // R.id.group_appearance, and the message carries that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
