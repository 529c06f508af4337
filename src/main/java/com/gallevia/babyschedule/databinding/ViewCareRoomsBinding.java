/*
 * Binds the care rooms view: a LinearLayout root with three room containers for feed, medicine and
 * sleep, a badge and a progress TextView for each room, and one extra hint TextView for sleep
 * drafts. Both inflate overloads end in bind, which looks up all ten children in a fixed order. It
 * stops at the first missing one and throws with its resource name. Once built, the binding
 * exposes every view as a final non-null field, so code that fills the rooms reaches each label
 * without further lookups.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

public final class ViewCareRoomsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each room field is a LinearLayout container. Its badge and progress labels are bound as
   * separate fields below rather than reached through it.
   */
  @NonNull
  public final LinearLayout roomFeed;

  @NonNull
  public final LinearLayout roomMedicine;

  @NonNull
  public final LinearLayout roomSleep;

  @NonNull
  public final TextView tvRoomFeedBadge;

  @NonNull
  public final TextView tvRoomFeedProgress;

  @NonNull
  public final TextView tvRoomMedicineBadge;

  @NonNull
  public final TextView tvRoomMedicineProgress;

  @NonNull
  public final TextView tvRoomSleepBadge;

  @NonNull
  public final TextView tvRoomSleepProgress;

  /**
   * The sleep room has a third label, this hint, which the feed and medicine rooms lack.
   */
  @NonNull
  public final TextView tvSleepDraftHint;

  private ViewCareRoomsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout roomFeed,
      @NonNull LinearLayout roomMedicine, @NonNull LinearLayout roomSleep,
      @NonNull TextView tvRoomFeedBadge, @NonNull TextView tvRoomFeedProgress,
      @NonNull TextView tvRoomMedicineBadge, @NonNull TextView tvRoomMedicineProgress,
      @NonNull TextView tvRoomSleepBadge, @NonNull TextView tvRoomSleepProgress,
      @NonNull TextView tvSleepDraftHint) {
    this.rootView = rootView;
    this.roomFeed = roomFeed;
    this.roomMedicine = roomMedicine;
    this.roomSleep = roomSleep;
    this.tvRoomFeedBadge = tvRoomFeedBadge;
    this.tvRoomFeedProgress = tvRoomFeedProgress;
    this.tvRoomMedicineBadge = tvRoomMedicineBadge;
    this.tvRoomMedicineProgress = tvRoomMedicineProgress;
    this.tvRoomSleepBadge = tvRoomSleepBadge;
    this.tvRoomSleepProgress = tvRoomSleepProgress;
    this.tvSleepDraftHint = tvSleepDraftHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCareRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root is not attached and has no parent layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCareRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the root is added by addView, so a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.view_care_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCareRoomsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The three rooms are checked before any label, so a layout missing both room_sleep and a
      // badge reports room_sleep.
      id = R.id.room_feed;
      LinearLayout roomFeed = ViewBindings.findChildViewById(rootView, id);
      if (roomFeed == null) {
        break missingId;
      }

      id = R.id.room_medicine;
      LinearLayout roomMedicine = ViewBindings.findChildViewById(rootView, id);
      if (roomMedicine == null) {
        break missingId;
      }

      id = R.id.room_sleep;
      LinearLayout roomSleep = ViewBindings.findChildViewById(rootView, id);
      if (roomSleep == null) {
        break missingId;
      }

      id = R.id.tv_room_feed_badge;
      TextView tvRoomFeedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomFeedBadge == null) {
        break missingId;
      }

      id = R.id.tv_room_feed_progress;
      TextView tvRoomFeedProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomFeedProgress == null) {
        break missingId;
      }

      id = R.id.tv_room_medicine_badge;
      TextView tvRoomMedicineBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomMedicineBadge == null) {
        break missingId;
      }

      id = R.id.tv_room_medicine_progress;
      TextView tvRoomMedicineProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomMedicineProgress == null) {
        break missingId;
      }

      id = R.id.tv_room_sleep_badge;
      TextView tvRoomSleepBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSleepBadge == null) {
        break missingId;
      }

      id = R.id.tv_room_sleep_progress;
      TextView tvRoomSleepProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSleepProgress == null) {
        break missingId;
      }

      // The hint is checked last, so reaching the constructor means all ten lookups returned
      // non-null views.
      id = R.id.tv_sleep_draft_hint;
      TextView tvSleepDraftHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDraftHint == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two TextViews would
      // still compile and would bind labels to the wrong fields.
      return new ViewCareRoomsBinding((LinearLayout) rootView, roomFeed, roomMedicine, roomSleep,
          tvRoomFeedBadge, tvRoomFeedProgress, tvRoomMedicineBadge, tvRoomMedicineProgress,
          tvRoomSleepBadge, tvRoomSleepProgress, tvSleepDraftHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
