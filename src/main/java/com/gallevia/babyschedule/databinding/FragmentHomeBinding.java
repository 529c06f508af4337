/*
 * Gives typed access to the views of R.layout.fragment_home. The inflate overloads build that
 * layout and hand the tree to bind. bind resolves twelve required views by id in a fixed order,
 * wraps the two included sub-layouts in their own bindings and passes the results to the private
 * constructor. A returned instance therefore exists only when all twelve views were found, and
 * getRoot returns the FrameLayout they hang from.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Only set from bind, which casts its argument, so the root of fragment_home must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnSwitchBaby;

  @NonNull
  public final LinearLayout cardCover;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llHubDots;

  @NonNull
  public final RecyclerView rvHomeHub;

  @NonNull
  public final NestedScrollView scrollHome;

  /**
   * tab_page_bg and tab_promo_card are the same ids bound in the growth screen; each bind searches
   * only under its own root, so the shared names do not clash between screens.
   */
  @NonNull
  public final ViewTabPageBgBinding tabPageBg;

  @NonNull
  public final ViewTabBannerBinding tabPromoCard;

  @NonNull
  public final TextView tvArchiveId;

  @NonNull
  public final TextView tvCoverMeta;

  @NonNull
  public final TextView tvHomeTip;

  @NonNull
  public final TextView tvNickname;

  /**
   * Arguments are positional and five of them are TextView, so reordering tvArchiveId,
   * tvCoverMeta, tvHomeTip and tvNickname here or in bind compiles but mixes up the fields.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSwitchBaby,
      @NonNull LinearLayout cardCover, @NonNull ImageView ivAvatar, @NonNull LinearLayout llHubDots,
      @NonNull RecyclerView rvHomeHub, @NonNull NestedScrollView scrollHome,
      @NonNull ViewTabPageBgBinding tabPageBg, @NonNull ViewTabBannerBinding tabPromoCard,
      @NonNull TextView tvArchiveId, @NonNull TextView tvCoverMeta, @NonNull TextView tvHomeTip,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnSwitchBaby = btnSwitchBaby;
    this.cardCover = cardCover;
    this.ivAvatar = ivAvatar;
    this.llHubDots = llHubDots;
    this.rvHomeHub = rvHomeHub;
    this.scrollHome = scrollHome;
    this.tabPageBg = tabPageBg;
    this.tabPromoCard = tabPromoCard;
    this.tvArchiveId = tvArchiveId;
    this.tvCoverMeta = tvCoverMeta;
    this.tvHomeTip = tvHomeTip;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout parameters for the inflated root, so
    // sizing declared on that root in the XML is not carried onto the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so parent only shapes layout
    // parameters and addView below does the attaching. attachToParent true needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_switch_baby;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null if rootView is not a ViewGroup; in that case this first lookup fails and the
      // message names btn_switch_baby. Later ids are not checked after a miss: with iv_avatar and
      // tv_nickname both absent, only iv_avatar is reported.
      TextView btnSwitchBaby = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchBaby == null) {
        break missingId;
      }

      id = R.id.card_cover;
      LinearLayout cardCover = ViewBindings.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_hub_dots;
      LinearLayout llHubDots = ViewBindings.findChildViewById(rootView, id);
      if (llHubDots == null) {
        break missingId;
      }

      id = R.id.rv_home_hub;
      RecyclerView rvHomeHub = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeHub == null) {
        break missingId;
      }

      id = R.id.scroll_home;
      NestedScrollView scrollHome = ViewBindings.findChildViewById(rootView, id);
      if (scrollHome == null) {
        break missingId;
      }

      id = R.id.tab_page_bg;
      View tabPageBg = ViewBindings.findChildViewById(rootView, id);
      if (tabPageBg == null) {
        break missingId;
      }
      // The include is bound through its own binding class, whose bind may throw for views missing
      // inside it before the remaining ids here are checked.
      ViewTabPageBgBinding binding_tabPageBg = ViewTabPageBgBinding.bind(tabPageBg);

      id = R.id.tab_promo_card;
      View tabPromoCard = ViewBindings.findChildViewById(rootView, id);
      if (tabPromoCard == null) {
        break missingId;
      }
      ViewTabBannerBinding binding_tabPromoCard = ViewTabBannerBinding.bind(tabPromoCard);

      id = R.id.tv_archive_id;
      TextView tvArchiveId = ViewBindings.findChildViewById(rootView, id);
      if (tvArchiveId == null) {
        break missingId;
      }

      id = R.id.tv_cover_meta;
      TextView tvCoverMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverMeta == null) {
        break missingId;
      }

      id = R.id.tv_home_tip;
      TextView tvHomeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTip == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The FrameLayout cast runs only once every lookup succeeded; a root of another class throws
      // ClassCastException here.
      return new FragmentHomeBinding((FrameLayout) rootView, btnSwitchBaby, cardCover, ivAvatar,
          llHubDots, rvHomeHub, scrollHome, binding_tabPageBg, binding_tabPromoCard, tvArchiveId,
          tvCoverMeta, tvHomeTip, tvNickname);
    }
    // Only reached by a break above. The numeric id is turned into its package:type/name form,
    // e.g. com.gallevia.babyschedule:id/rv_home_hub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
