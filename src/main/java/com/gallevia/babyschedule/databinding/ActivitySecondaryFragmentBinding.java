/*
 * Wraps a layout whose CoordinatorLayout root contains a toolbar and a FrameLayout, giving typed
 * access to both. inflate creates the tree and calls bind. bind looks up the two children by ID,
 * builds the instance only if both exist, and otherwise throws with the first missing ID.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.gallevia.babyschedule.R;

public final class ActivitySecondaryFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout secondaryFragmentHost;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after both views have been found.
   */
  private ActivitySecondaryFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout secondaryFragmentHost, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.secondaryFragmentHost = secondaryFragmentHost;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here; attaching is done by addView, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_secondary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondaryFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.secondary_fragment_host;
      FrameLayout secondaryFragmentHost = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFragmentHost == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the layout root to be a
      // CoordinatorLayout.
      return new ActivitySecondaryFragmentBinding((CoordinatorLayout) rootView,
          secondaryFragmentHost, toolbar);
    }
    // id holds whichever ID was assigned last, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
