/*
 * Binds the empty-content view: a LinearLayout root showing an illustration, a title, a message, a
 * hint and a login TextView used as a button. The inflate overloads pass the view to bind, which
 * looks up five children by id and treats the root itself as the content container. It throws
 * naming the first child it cannot find.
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

public final class ViewContentEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEmptyLogin;

  /**
   * Same object as the root returned by getRoot, exposed under its own name.
   */
  @NonNull
  public final LinearLayout contentEmptyRoot;

  @NonNull
  public final ImageView ivEmptyIllust;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvEmptyTitle;

  private ViewContentEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnEmptyLogin, @NonNull LinearLayout contentEmptyRoot,
      @NonNull ImageView ivEmptyIllust, @NonNull TextView tvEmptyHint,
      @NonNull TextView tvEmptyMessage, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.btnEmptyLogin = btnEmptyLogin;
    this.contentEmptyRoot = contentEmptyRoot;
    this.ivEmptyIllust = ivEmptyIllust;
    this.tvEmptyHint = tvEmptyHint;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given, so the returned view is this
    // layout's LinearLayout. addView below does the attaching.
    View root = inflater.inflate(R.layout.view_content_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_empty_login;
      TextView btnEmptyLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyLogin == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast rather than by search, so no lookup runs
      // and id is not changed here.
      LinearLayout contentEmptyRoot = (LinearLayout) rootView;

      // Because the root step above sets no id, a later failure still reports the id assigned just
      // before the failing lookup, e.g. tv_empty_hint when only the hint is absent.
      id = R.id.iv_empty_illust;
      ImageView ivEmptyIllust = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIllust == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // contentEmptyRoot and the cast rootView are the same object passed twice, once as the
      // private root and once as the public field.
      return new ViewContentEmptyBinding((LinearLayout) rootView, btnEmptyLogin, contentEmptyRoot,
          ivEmptyIllust, tvEmptyHint, tvEmptyMessage, tvEmptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
