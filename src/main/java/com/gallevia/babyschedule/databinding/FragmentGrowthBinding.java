/*
 * Holds typed references to the views of R.layout.fragment_growth so callers skip repeated id
 * lookups. Both inflate overloads inflate that layout and pass the tree to bind. bind finds ten
 * required views by id, wraps the two included sub-layouts in their own binding objects and hands
 * everything to the private constructor. It throws rather than return a partial object, so every
 * field of a returned instance refers to a view found in the tree.
 */
package com.gallevia.babyschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.gallevia.babyschedule.R;
import com.gallevia.babyschedule.ui.widget.SectionHeaderView;

public final class FragmentGrowthBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it is given to FrameLayout, so the layout root
   * must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOpenAbility;

  @NonNull
  public final TextView btnRegisterBody;

  @NonNull
  public final LineChart chartGrowth;

  @NonNull
  public final SectionHeaderView headerHw;

  @NonNull
  public final SectionHeaderView headerTimeline;

  @NonNull
  public final LinearLayout llHwChartEmpty;

  @NonNull
  public final RecyclerView rvMilestones;

  @NonNull
  public final ViewTabPageBgBinding tabPageBg;

  @NonNull
  public final ViewTabBannerBinding tabPromoCard;

  @NonNull
  public final TextView tvHwDesc;

  /**
   * Private, so instances come only from bind, which passes arguments by position. Two
   * SectionHeaderView and three TextView arguments share a type, so swapping a pair would compile
   * yet point fields at the wrong views.
   */
  private FragmentGrowthBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOpenAbility,
      @NonNull TextView btnRegisterBody, @NonNull LineChart chartGrowth,
      @NonNull SectionHeaderView headerHw, @NonNull SectionHeaderView headerTimeline,
      @NonNull LinearLayout llHwChartEmpty, @NonNull RecyclerView rvMilestones,
      @NonNull ViewTabPageBgBinding tabPageBg, @NonNull ViewTabBannerBinding tabPromoCard,
      @NonNull TextView tvHwDesc) {
    this.rootView = rootView;
    this.btnOpenAbility = btnOpenAbility;
    this.btnRegisterBody = btnRegisterBody;
    this.chartGrowth = chartGrowth;
    this.headerHw = headerHw;
    this.headerTimeline = headerTimeline;
    this.llHwChartEmpty = llHwChartEmpty;
    this.rvMilestones = rvMilestones;
    this.tabPageBg = tabPageBg;
    this.tabPromoCard = tabPromoCard;
    this.tvHwDesc = tvHwDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrowthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrowthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters and the view is
    // added by hand below. Passing attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_growth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws once the tree is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGrowthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_open_ability;
      // Lookups run in this fixed order and stop at the first miss, with id still holding that id
      // for the message below: if header_hw and tv_hw_desc were both absent, only header_hw is
      // reported. A view of another class under this id makes the assignment throw
      // ClassCastException.
      TextView btnOpenAbility = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAbility == null) {
        break missingId;
      }

      id = R.id.btn_register_body;
      TextView btnRegisterBody = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterBody == null) {
        break missingId;
      }

      id = R.id.chart_growth;
      LineChart chartGrowth = ViewBindings.findChildViewById(rootView, id);
      if (chartGrowth == null) {
        break missingId;
      }

      id = R.id.header_hw;
      SectionHeaderView headerHw = ViewBindings.findChildViewById(rootView, id);
      if (headerHw == null) {
        break missingId;
      }

      id = R.id.header_timeline;
      SectionHeaderView headerTimeline = ViewBindings.findChildViewById(rootView, id);
      if (headerTimeline == null) {
        break missingId;
      }

      id = R.id.ll_hw_chart_empty;
      LinearLayout llHwChartEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llHwChartEmpty == null) {
        break missingId;
      }

      id = R.id.rv_milestones;
      RecyclerView rvMilestones = ViewBindings.findChildViewById(rootView, id);
      if (rvMilestones == null) {
        break missingId;
      }

      id = R.id.tab_page_bg;
      View tabPageBg = ViewBindings.findChildViewById(rootView, id);
      if (tabPageBg == null) {
        break missingId;
      }
      // tab_page_bg is fetched as a plain View because only its binding is kept; the nested bind
      // can throw its own missing-view error for views inside the include.
      ViewTabPageBgBinding binding_tabPageBg = ViewTabPageBgBinding.bind(tabPageBg);

      id = R.id.tab_promo_card;
      View tabPromoCard = ViewBindings.findChildViewById(rootView, id);
      if (tabPromoCard == null) {
        break missingId;
      }
      ViewTabBannerBinding binding_tabPromoCard = ViewTabBannerBinding.bind(tabPromoCard);

      id = R.id.tv_hw_desc;
      TextView tvHwDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHwDesc == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed, so a non-FrameLayout root fails here
      // with ClassCastException.
      return new FragmentGrowthBinding((FrameLayout) rootView, btnOpenAbility, btnRegisterBody,
          chartGrowth, headerHw, headerTimeline, llHwChartEmpty, rvMilestones, binding_tabPageBg,
          binding_tabPromoCard, tvHwDesc);
    }
    // Reached only through a break. getResourceName gives the full form, e.g.
    // com.gallevia.babyschedule:id/chart_growth, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
