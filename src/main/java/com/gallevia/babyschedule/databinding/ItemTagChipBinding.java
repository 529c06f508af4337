/*
 * Binds a layout whose root is itself a material Chip, so there are no children to look up and
 * bind only checks for null and casts.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.gallevia.babyschedule.R;

public final class ItemTagChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip chipTag;

  private ItemTagChipBinding(@NonNull Chip rootView, @NonNull Chip chipTag) {
    this.rootView = rootView;
    this.chipTag = chipTag;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagChipBinding bind(@NonNull View rootView) {
    // Null is rejected here by hand because no id lookup runs that would otherwise fail on it. The
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // chipTag and the root are the same Chip object, so either reference may be used to set text
    // or listeners.
    Chip chipTag = (Chip) rootView;

    return new ItemTagChipBinding((Chip) rootView, chipTag);
  }
}
