/*
 * Binds the privacy guide dialog. Its scrolling root holds the body text, the privacy policy and
 * user agreement text views, an agreement checkbox, and agree and disagree buttons. inflate
 * creates the tree and delegates to bind. bind is the single place that calls the private
 * constructor, so all six public fields are non-null in any instance it returns, and a missing
 * view makes bind throw before any object is created.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

/**
 * ViewBinding implementation for {@code dialog_privacy_guide.xml}.
 */
public final class DialogPrivacyGuideBinding implements ViewBinding {
  /**
   * The root is a ScrollView rather than a LinearLayout, so getRoot and the constructor use that
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * 同意按钮
   */
  @NonNull
  public final TextView btnAgree;

  /**
   * 不同意按钮
   */
  @NonNull
  public final TextView btnDisagree;

  /**
   * 同意复选框
   */
  @NonNull
  public final CheckBox cbAgree;

  /**
   * 正文内容
   */
  @NonNull
  public final TextView tvContent;

  /**
   * 隐私政策
   */
  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * 用户协议
   */
  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Takes views that bind has already confirmed non-null; the constructor itself performs no
   * checks.
   */
  private DialogPrivacyGuideBinding(@NonNull ScrollView rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnDisagree, @NonNull CheckBox cbAgree, @NonNull TextView tvContent,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.cbAgree = cbAgree;
    this.tvContent = tvContent;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout root itself. A parent supplied
    // here only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_privacy_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; throws naming the first missing ID.
    int id;
    // Six lookups in field order. The first null ends the block with id still set to that view,
    // and the message reports its resource name, e.g. "com.gallevia.babyschedule:id/btn_agree".
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      // If a view with this ID is not a CheckBox, the generic result's implicit cast at this
      // assignment throws ClassCastException.
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Casting to ScrollView fails with ClassCastException if bind is handed a root of any other
      // class.
      return new DialogPrivacyGuideBinding((ScrollView) rootView, btnAgree, btnDisagree, cbAgree,
          tvContent, tvPrivacyPolicy, tvUserAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
