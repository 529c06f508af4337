/*
 * Provides typed access to the seven named views of the splash layout, rooted in a FrameLayout.
 * inflate builds the tree, optionally adds it to a parent, and hands the root to bind. bind finds
 * the welcome image, skip container, text block and four text views by ID, in field order. It
 * constructs the binding only if every one exists; otherwise it throws a NullPointerException with
 * the first missing ID's name.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Returned as is by getRoot; bind's cast gives it the FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * These fields are final and come only from successful lookups in bind, so each is non-null on
   * any instance.
   */
  @NonNull
  public final ImageView ivSplashWelcome;

  @NonNull
  public final FrameLayout splashSkipContainer;

  @NonNull
  public final LinearLayout splashTextBlock;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSplashAppName;

  @NonNull
  public final TextView tvSplashBrief;

  @NonNull
  public final TextView tvSplashSlogan;

  /**
   * Only bind creates instances, after checking each argument for null.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSplashWelcome,
      @NonNull FrameLayout splashSkipContainer, @NonNull LinearLayout splashTextBlock,
      @NonNull TextView tvSkip, @NonNull TextView tvSplashAppName, @NonNull TextView tvSplashBrief,
      @NonNull TextView tvSplashSlogan) {
    this.rootView = rootView;
    this.ivSplashWelcome = ivSplashWelcome;
    this.splashSkipContainer = splashSkipContainer;
    this.splashTextBlock = splashTextBlock;
    this.tvSkip = tvSkip;
    this.tvSplashAppName = tvSplashAppName;
    this.tvSplashBrief = tvSplashBrief;
    this.tvSplashSlogan = tvSplashSlogan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are derived and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater derive layout params, while false leaves attaching to
    // addView below, so the value passed to bind is the splash root itself.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.iv_splash_welcome;
      // Only descendants of rootView are searched; a matching ID on a view of another class throws
      // ClassCastException at this assignment.
      ImageView ivSplashWelcome = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashWelcome == null) {
        break missingId;
      }

      id = R.id.splash_skip_container;
      FrameLayout splashSkipContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashSkipContainer == null) {
        break missingId;
      }

      id = R.id.splash_text_block;
      LinearLayout splashTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (splashTextBlock == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_splash_app_name;
      TextView tvSplashAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashAppName == null) {
        break missingId;
      }

      id = R.id.tv_splash_brief;
      TextView tvSplashBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashBrief == null) {
        break missingId;
      }

      id = R.id.tv_splash_slogan;
      TextView tvSplashSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashSlogan == null) {
        break missingId;
      }

      // Reached once all seven lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivitySplashBinding((FrameLayout) rootView, ivSplashWelcome,
          splashSkipContainer, splashTextBlock, tvSkip, tvSplashAppName, tvSplashBrief,
          tvSplashSlogan);
    }
    // For a missing skip label the message ends in "com.gallevia.babyschedule:id/tv_skip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
