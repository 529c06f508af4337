/*
 * Binds a layout that is a single TextView with no children, so the binding holds just the root
 * and bind only null-checks and casts it.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gallevia.babyschedule.R;

public final class ViewDutyDayChipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewDutyDayChipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDutyDayChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDutyDayChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_duty_day_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDutyDayChipBinding bind(@NonNull View rootView) {
    // With no id lookup to trip over a null root, the null case is rejected explicitly, naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails here with ClassCastException.
    return new ViewDutyDayChipBinding((TextView) rootView);
  }
}
