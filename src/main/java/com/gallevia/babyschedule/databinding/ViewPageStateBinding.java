/*
 * Wraps a layout whose root is itself a PageStateView and exposes it as pageState; that field and
 * getRoot refer to the same object.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.PageStateView;

public final class ViewPageStateBinding implements ViewBinding {
  @NonNull
  private final PageStateView rootView;

  @NonNull
  public final PageStateView pageState;

  private ViewPageStateBinding(@NonNull PageStateView rootView, @NonNull PageStateView pageState) {
    this.rootView = rootView;
    this.pageState = pageState;
  }

  @Override
  @NonNull
  public PageStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is done
    // separately, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_page_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException when rootView is not a PageStateView.
    PageStateView pageState = (PageStateView) rootView;

    return new ViewPageStateBinding((PageStateView) rootView, pageState);
  }
}
