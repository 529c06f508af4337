/*
 * Wraps the inflated tools hub layout in an object that holds typed, non-null references to its
 * back icon, tools group and top bar. Both inflate overloads end in bind, which is the only caller
 * of the private constructor. bind resolves each child by ID and either builds the object or
 * throws, so a returned instance has no null field.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

/**
 * ViewBinding implementation for {@code activity_tools_hub.xml}.
 */
public final class ActivityToolsHubBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * 工具按钮列表
   */
  @NonNull
  public final LinearLayout llToolsGroup;

  /**
   * 顶部标题栏
   */
  @NonNull
  public final LinearLayout topBar;

  private ActivityToolsHubBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llToolsGroup, @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llToolsGroup = llToolsGroup;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolsHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolsHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the call returns the layout's own root rather than
    // parent. parent is still passed so the root gets layout params suited to it. Passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_tools_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolsHubBinding bind(@NonNull View rootView) {
    // Looks up each required child; throws naming the first missing ID.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_tools_group;
      LinearLayout llToolsGroup = ViewBindings.findChildViewById(rootView, id);
      if (llToolsGroup == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout, even when
      // every child was found.
      return new ActivityToolsHubBinding((LinearLayout) rootView, ivBack, llToolsGroup, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
