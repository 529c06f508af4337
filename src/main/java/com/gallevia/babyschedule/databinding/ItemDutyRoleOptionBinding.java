/*
 * Wraps a duty role option item, exposing a check image and a label text view under a LinearLayout
 * root. inflate builds the view tree, and bind resolves both children by ID. bind returns the
 * holder, or throws with the resource name of the first missing view.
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

public final class ItemDutyRoleOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID under the root. bind fails if it is absent, so it is never null on a built
   * instance.
   */
  @NonNull
  public final ImageView ivRoleCheck;

  @NonNull
  public final TextView tvRoleLabel;

  private ItemDutyRoleOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRoleCheck,
      @NonNull TextView tvRoleLabel) {
    this.rootView = rootView;
    this.ivRoleCheck = ivRoleCheck;
    this.tvRoleLabel = tvRoleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDutyRoleOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDutyRoleOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_duty_role_option, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDutyRoleOptionBinding bind(@NonNull View rootView) {
    int id;
    // iv_role_check is searched before tv_role_label, so when both are missing the message names
    // iv_role_check.
    missingId: {
      id = R.id.iv_role_check;
      ImageView ivRoleCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivRoleCheck == null) {
        break missingId;
      }

      id = R.id.tv_role_label;
      TextView tvRoleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleLabel == null) {
        break missingId;
      }

      return new ItemDutyRoleOptionBinding((LinearLayout) rootView, ivRoleCheck, tvRoleLabel);
    }
    // id holds the last ID assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
