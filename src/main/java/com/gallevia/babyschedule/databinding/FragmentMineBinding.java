/*
 * Collects the twenty-nine required views of R.layout.fragment_mine into typed public fields.
 * Either inflate overload builds the layout and passes its tree to bind. bind looks each view up
 * by id in the same order as the fields, wraps the two included sub-layouts in their own binding
 * objects and hands all of them, with the FrameLayout root, to the private constructor. Any
 * missing view stops bind with an exception naming it, so no instance is created with a field left
 * unset.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.SectionHeaderView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind casts its argument to FrameLayout, so fragment_mine must have
   * one at its root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardLedgerPiggy;

  @NonNull
  public final LinearLayout cardLedgerPrepaid;

  @NonNull
  public final LinearLayout cardLedgerScore;

  @NonNull
  public final SectionHeaderView headerBaby;

  @NonNull
  public final SectionHeaderView headerLedger;

  @NonNull
  public final SectionHeaderView headerOther;

  @NonNull
  public final SectionHeaderView headerRules;

  @NonNull
  public final SectionHeaderView headerTool;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llBabyGroup;

  @NonNull
  public final LinearLayout llHelpGroup;

  /**
   * Declared as TextView, so whatever view the layout puts under ll_logout must be a TextView or a
   * subclass. Any other class makes the assignment in bind throw ClassCastException instead of
   * reporting a missing view.
   */
  @NonNull
  public final TextView llLogout;

  @NonNull
  public final LinearLayout llOtherGroup;

  @NonNull
  public final LinearLayout llToolGroup;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final LinearLayout rowDuty;

  @NonNull
  public final NestedScrollView scrollMine;

  @NonNull
  public final LinearLayout sectionLedger;

  /**
   * Binding of the include found under tab_page_bg. The same id appears in the other screens'
   * bindings, which is harmless because each bind searches only under its own root.
   */
  @NonNull
  public final ViewTabPageBgBinding tabPageBg;

  /**
   * Likewise the binding of the include under tab_promo_card, built by ViewTabBannerBinding.bind
   * from the found view.
   */
  @NonNull
  public final ViewTabBannerBinding tabPromoCard;

  @NonNull
  public final TextView tvDaysWithBaby;

  @NonNull
  public final TextView tvIcp;

  @NonNull
  public final TextView tvLedgerPiggyStat;

  @NonNull
  public final TextView tvLedgerPrepaidStat;

  @NonNull
  public final TextView tvLedgerScoreStat;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvPhotoTotal;

  @NonNull
  public final TextView tvRecordTotal;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Private and positional, with thirty arguments: the root, then the views in the order bind
   * finds them. Ten are LinearLayout and ten TextView, so moving, say, cardLedgerScore and
   * sectionLedger past each other in bind or here compiles and silently swaps which view each
   * field controls.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardLedgerPiggy, @NonNull LinearLayout cardLedgerPrepaid,
      @NonNull LinearLayout cardLedgerScore, @NonNull SectionHeaderView headerBaby,
      @NonNull SectionHeaderView headerLedger, @NonNull SectionHeaderView headerOther,
      @NonNull SectionHeaderView headerRules, @NonNull SectionHeaderView headerTool,
      @NonNull ImageView ivUserAvatar, @NonNull LinearLayout llBabyGroup,
      @NonNull LinearLayout llHelpGroup, @NonNull TextView llLogout,
      @NonNull LinearLayout llOtherGroup, @NonNull LinearLayout llToolGroup,
      @NonNull LinearLayout llUserInfo, @NonNull LinearLayout rowDuty,
      @NonNull NestedScrollView scrollMine, @NonNull LinearLayout sectionLedger,
      @NonNull ViewTabPageBgBinding tabPageBg, @NonNull ViewTabBannerBinding tabPromoCard,
      @NonNull TextView tvDaysWithBaby, @NonNull TextView tvIcp,
      @NonNull TextView tvLedgerPiggyStat, @NonNull TextView tvLedgerPrepaidStat,
      @NonNull TextView tvLedgerScoreStat, @NonNull TextView tvLoginHint,
      @NonNull TextView tvPhotoTotal, @NonNull TextView tvRecordTotal,
      @NonNull TextView tvUserInfo) {
    this.rootView = rootView;
    this.cardLedgerPiggy = cardLedgerPiggy;
    this.cardLedgerPrepaid = cardLedgerPrepaid;
    this.cardLedgerScore = cardLedgerScore;
    this.headerBaby = headerBaby;
    this.headerLedger = headerLedger;
    this.headerOther = headerOther;
    this.headerRules = headerRules;
    this.headerTool = headerTool;
    this.ivUserAvatar = ivUserAvatar;
    this.llBabyGroup = llBabyGroup;
    this.llHelpGroup = llHelpGroup;
    this.llLogout = llLogout;
    this.llOtherGroup = llOtherGroup;
    this.llToolGroup = llToolGroup;
    this.llUserInfo = llUserInfo;
    this.rowDuty = rowDuty;
    this.scrollMine = scrollMine;
    this.sectionLedger = sectionLedger;
    this.tabPageBg = tabPageBg;
    this.tabPromoCard = tabPromoCard;
    this.tvDaysWithBaby = tvDaysWithBaby;
    this.tvIcp = tvIcp;
    this.tvLedgerPiggyStat = tvLedgerPiggyStat;
    this.tvLedgerPrepaidStat = tvLedgerPrepaidStat;
    this.tvLedgerScoreStat = tvLedgerScoreStat;
    this.tvLoginHint = tvLoginHint;
    this.tvPhotoTotal = tvPhotoTotal;
    this.tvRecordTotal = tvRecordTotal;
    this.tvUserInfo = tvUserInfo;
  }

  /**
   * Returns FrameLayout rather than View, narrowing the ViewBinding return type, so callers get
   * the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives LayoutInflater nothing to build layout parameters from, so sizing
    // declared on the layout root is not applied to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand, so parent is only used to
    // build layout parameters. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing view throws with the tree already inside
    // parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as that tree holds every id looked up below;
   * inflate relies on it the same way.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed check jump past the return to the shared throw below with
    // one break, instead of repeating the throw twenty-nine times.
    missingId: {
      // findChildViewById looks only among the descendants of rootView, never at rootView itself,
      // and gives null for a root that is not a ViewGroup. Such a root fails right here, and the
      // message names card_ledger_piggy. Checks stop at the first miss: if only section_ledger
      // were absent, the seventeen lookups before it would succeed and the message would name
      // section_ledger.
      id = R.id.card_ledger_piggy;
      LinearLayout cardLedgerPiggy = ViewBindings.findChildViewById(rootView, id);
      if (cardLedgerPiggy == null) {
        break missingId;
      }

      id = R.id.card_ledger_prepaid;
      LinearLayout cardLedgerPrepaid = ViewBindings.findChildViewById(rootView, id);
      if (cardLedgerPrepaid == null) {
        break missingId;
      }

      id = R.id.card_ledger_score;
      LinearLayout cardLedgerScore = ViewBindings.findChildViewById(rootView, id);
      if (cardLedgerScore == null) {
        break missingId;
      }

      id = R.id.header_baby;
      SectionHeaderView headerBaby = ViewBindings.findChildViewById(rootView, id);
      if (headerBaby == null) {
        break missingId;
      }

      id = R.id.header_ledger;
      SectionHeaderView headerLedger = ViewBindings.findChildViewById(rootView, id);
      if (headerLedger == null) {
        break missingId;
      }

      id = R.id.header_other;
      SectionHeaderView headerOther = ViewBindings.findChildViewById(rootView, id);
      if (headerOther == null) {
        break missingId;
      }

      id = R.id.header_rules;
      SectionHeaderView headerRules = ViewBindings.findChildViewById(rootView, id);
      if (headerRules == null) {
        break missingId;
      }

      id = R.id.header_tool;
      SectionHeaderView headerTool = ViewBindings.findChildViewById(rootView, id);
      if (headerTool == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ll_baby_group;
      LinearLayout llBabyGroup = ViewBindings.findChildViewById(rootView, id);
      if (llBabyGroup == null) {
        break missingId;
      }

      id = R.id.ll_help_group;
      LinearLayout llHelpGroup = ViewBindings.findChildViewById(rootView, id);
      if (llHelpGroup == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      // The lookup is generic; the TextView type is enforced by this assignment, so the layout and
      // the field type must change together.
      TextView llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_other_group;
      LinearLayout llOtherGroup = ViewBindings.findChildViewById(rootView, id);
      if (llOtherGroup == null) {
        break missingId;
      }

      id = R.id.ll_tool_group;
      LinearLayout llToolGroup = ViewBindings.findChildViewById(rootView, id);
      if (llToolGroup == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.row_duty;
      LinearLayout rowDuty = ViewBindings.findChildViewById(rootView, id);
      if (rowDuty == null) {
        break missingId;
      }

      id = R.id.scroll_mine;
      NestedScrollView scrollMine = ViewBindings.findChildViewById(rootView, id);
      if (scrollMine == null) {
        break missingId;
      }

      id = R.id.section_ledger;
      LinearLayout sectionLedger = ViewBindings.findChildViewById(rootView, id);
      if (sectionLedger == null) {
        break missingId;
      }

      id = R.id.tab_page_bg;
      View tabPageBg = ViewBindings.findChildViewById(rootView, id);
      if (tabPageBg == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding. That nested bind checks the views inside
      // the include and may throw its own missing-view error before the ids below are reached.
      ViewTabPageBgBinding binding_tabPageBg = ViewTabPageBgBinding.bind(tabPageBg);

      id = R.id.tab_promo_card;
      View tabPromoCard = ViewBindings.findChildViewById(rootView, id);
      if (tabPromoCard == null) {
        break missingId;
      }
      // Same pattern for the banner include; its bound object, not the raw view, goes into the
      // tabPromoCard field.
      ViewTabBannerBinding binding_tabPromoCard = ViewTabBannerBinding.bind(tabPromoCard);

      id = R.id.tv_days_with_baby;
      TextView tvDaysWithBaby = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysWithBaby == null) {
        break missingId;
      }

      id = R.id.tv_icp;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
        break missingId;
      }

      id = R.id.tv_ledger_piggy_stat;
      TextView tvLedgerPiggyStat = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerPiggyStat == null) {
        break missingId;
      }

      id = R.id.tv_ledger_prepaid_stat;
      TextView tvLedgerPrepaidStat = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerPrepaidStat == null) {
        break missingId;
      }

      id = R.id.tv_ledger_score_stat;
      TextView tvLedgerScoreStat = ViewBindings.findChildViewById(rootView, id);
      if (tvLedgerScoreStat == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_photo_total;
      TextView tvPhotoTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTotal == null) {
        break missingId;
      }

      id = R.id.tv_record_total;
      TextView tvRecordTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTotal == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned views. The FrameLayout cast is the last
      // check, so a root of another class throws ClassCastException here rather than a
      // missing-view error.
      return new FragmentMineBinding((FrameLayout) rootView, cardLedgerPiggy, cardLedgerPrepaid,
          cardLedgerScore, headerBaby, headerLedger, headerOther, headerRules, headerTool,
          ivUserAvatar, llBabyGroup, llHelpGroup, llLogout, llOtherGroup, llToolGroup, llUserInfo,
          rowDuty, scrollMine, sectionLedger, binding_tabPageBg, binding_tabPromoCard,
          tvDaysWithBaby, tvIcp, tvLedgerPiggyStat, tvLedgerPrepaidStat, tvLedgerScoreStat,
          tvLoginHint, tvPhotoTotal, tvRecordTotal, tvUserInfo);
    }
    // Runs only after a break. The numeric id is resolved to its package:type/name form, e.g.
    // com.gallevia.babyschedule:id/tv_user_info, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
