/*
 * Wraps the baby profile screen's view tree and exposes its fourteen named child views as final
 * fields, so callers can reach them without doing their own lookups. An instance comes either from
 * one of the two inflate methods, which both end in bind, or from passing an already inflated root
 * to bind directly. bind resolves every child by id and then either builds a complete instance or
 * throws. A constructed binding therefore never holds a null view.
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
import com.gallevia.babyschedule.ui.widget.FieldInputView;
import com.gallevia.babyschedule.ui.widget.SegmentedControlView;

public final class ActivityBabyProfileBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same view that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FieldInputView fieldBirth;

  @NonNull
  public final FieldInputView fieldHeight;

  @NonNull
  public final FieldInputView fieldNickname;

  @NonNull
  public final FieldInputView fieldWeight;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ScrollView scrollContent;

  /**
   * A custom control; bind only checks that a view with this id exists under the root and does no
   * setup of its own.
   */
  @NonNull
  public final SegmentedControlView segmentGender;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvAvatarHint;

  @NonNull
  public final TextView tvBirthInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance; it just stores references that bind has
   * already checked are non-null.
   */
  private ActivityBabyProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull TextView btnSave,
      @NonNull FieldInputView fieldBirth, @NonNull FieldInputView fieldHeight,
      @NonNull FieldInputView fieldNickname, @NonNull FieldInputView fieldWeight,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ScrollView scrollContent,
      @NonNull SegmentedControlView segmentGender, @NonNull FrameLayout topBar,
      @NonNull TextView tvAvatarHint, @NonNull TextView tvBirthInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnSave = btnSave;
    this.fieldBirth = fieldBirth;
    this.fieldHeight = fieldHeight;
    this.fieldNickname = fieldNickname;
    this.fieldWeight = fieldWeight;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.scrollContent = scrollContent;
    this.segmentGender = segmentGender;
    this.topBar = topBar;
    this.tvAvatarHint = tvAvatarHint;
    this.tvBirthInfo = tvBirthInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root is left detached for the caller to place, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so the returned view is the
    // layout's own root rather than the parent; the parent still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_baby_profile, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyProfileBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it still names the first view that was not
    // found.
    int id;
    // Any missing view breaks out of this labeled block to the error path below and skips the
    // constructor, so a half-filled binding is never returned.
    missingId: {
      id = R.id.bottom_bar;
      // Searches only below the given root; a null result means the inflated layout has no view
      // with this id.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.field_birth;
      FieldInputView fieldBirth = ViewBindings.findChildViewById(rootView, id);
      if (fieldBirth == null) {
        break missingId;
      }

      id = R.id.field_height;
      FieldInputView fieldHeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldHeight == null) {
        break missingId;
      }

      id = R.id.field_nickname;
      FieldInputView fieldNickname = ViewBindings.findChildViewById(rootView, id);
      if (fieldNickname == null) {
        break missingId;
      }

      id = R.id.field_weight;
      FieldInputView fieldWeight = ViewBindings.findChildViewById(rootView, id);
      if (fieldWeight == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      id = R.id.segment_gender;
      SegmentedControlView segmentGender = ViewBindings.findChildViewById(rootView, id);
      if (segmentGender == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_avatar_hint;
      TextView tvAvatarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarHint == null) {
        break missingId;
      }

      id = R.id.tv_birth_info;
      TextView tvBirthInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityBabyProfileBinding((LinearLayout) rootView, bottomBar, btnSave, fieldBirth,
          fieldHeight, fieldNickname, fieldWeight, ivAvatar, ivBack, scrollContent, segmentGender,
          topBar, tvAvatarHint, tvBirthInfo, tvTitle);
    }
    // Example: if bottom_bar is present but btn_save is absent, id still holds R.id.btn_save, and
    // the name comes back in package:id/btn_save form.
    String missingId = rootView.getResources().getResourceName(id);
    // The order of the checks decides which id is reported when several views are missing; only
    // the first one found missing appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
