/*
 * Shows HomeHubPage snapshots as a horizontal rail of fixed-width cards, and diffs submitted lists
 * through Diff. onCreateViewHolder sizes each inflated card, and onBindViewHolder hands the page
 * and the onAction callback to Holder.bind. bind fills the texts, colours the accent bar and icon
 * from theme(kind), and shows or hides a Coil-loaded rounded thumbnail. It routes clicks on the
 * card and on its action button to onAction with the page's kind.
 */
package com.gallevia.babyschedule.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.gallevia.babyschedule.R

/**
 * 宝宝 Tab 首页横向入口卡片列表。
 *
 * 卡片宽度固定（home_hub_card_width），高度撑满列表。
 */
class HomeHubRailAdapter(
    private val onAction: (HomeHubPageKind) -> Unit
) : ListAdapter<HomeHubPage, HomeHubRailAdapter.Holder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_hub_portal, parent, false)
        val width = parent.resources.getDimensionPixelSize(R.dimen.home_hub_card_width)
        // Replacing the params after inflation overrides the XML size: width comes from
        // home_hub_card_width and height fills the list.
        view.layoutParams = RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position), onAction)
    }

    private object Diff : DiffUtil.ItemCallback<HomeHubPage>() {
        /**
         * Pages are matched by kind, so a page whose texts change but whose kind stays is updated
         * in place, not removed and reinserted.
         */
        override fun areItemsTheSame(old: HomeHubPage, new: HomeHubPage) =
            old.kind == new.kind
        /**
         * Data class equality compares all seven fields, so a change in any of them triggers a
         * rebind.
         */
        override fun areContentsTheSame(old: HomeHubPage, new: HomeHubPage) =
            old == new
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val accent: View = itemView.findViewById(R.id.hub_accent_bar)
        private val icon: ImageView = itemView.findViewById(R.id.iv_hub_icon)
        private val title: TextView = itemView.findViewById(R.id.tv_hub_title)
        private val metric: TextView = itemView.findViewById(R.id.tv_hub_metric)
        private val sub: TextView = itemView.findViewById(R.id.tv_hub_sub)
        private val thumb: ImageView = itemView.findViewById(R.id.iv_hub_thumb)
        private val action: TextView = itemView.findViewById(R.id.btn_hub_action)

        fun bind(page: HomeHubPage, onAction: (HomeHubPageKind) -> Unit) {
            val ctx = itemView.context
            val theme = theme(page.kind)

            title.setText(page.titleRes)
            // metric and sub are Strings and use the CharSequence setText, while title and action
            // pass resource ids.
            metric.setText(page.metricText)
            sub.setText(page.subText)
            action.setText(page.actionRes)

            // 强调色条 + 彩色图标（iconColor 染前景图标，tint 染图标背景）
            accent.setBackgroundColor(ContextCompat.getColor(ctx, theme.accentColorRes))
            icon.setImageResource(theme.iconRes)
            icon.setColorFilter(ContextCompat.getColor(ctx, theme.iconColorRes))
            // mutate() keeps the tint from leaking to other views that share the same drawable
            // state. If there is no background, the safe calls skip tinting.
            icon.background?.mutate()?.setTint(
                ContextCompat.getColor(ctx, theme.iconTintRes)
            )

            val path = page.thumbPath
            // A null, empty or whitespace-only path hides the thumbnail. Otherwise it is set
            // VISIBLE explicitly, because a recycled holder may have been hidden by an earlier
            // page.
            if (path.isNullOrBlank()) {
                thumb.visibility = View.GONE
            } else {
                thumb.visibility = View.VISIBLE
                // getDimension returns the float pixel radius that RoundedCornersTransformation
                // takes.
                val cornerPx = itemView.resources.getDimension(R.dimen.radius_sm)
                thumb.load(path) {
                    transformations(RoundedCornersTransformation(cornerPx))
                }
            }

            // Both listeners are reassigned on every bind, so a recycled holder reports the
            // current page's kind, never a stale one.
            val open = { onAction(page.kind) }
            itemView.setOnClickListener { open() }
            action.setOnClickListener { open() }
        }
    }
}

/** kind → 卡片主题。 */
internal fun theme(kind: HomeHubPageKind): HomeHubTheme = when (kind) {
    // Because the when expression covers the enum exhaustively, a new kind will not compile until
    // it gets a theme. In each theme the icon colour and accent share one colour, while the icon
    // background uses the matching tint colour.
    HomeHubPageKind.CARE -> HomeHubTheme(
        iconRes = R.drawable.ic_record_feed,
        iconColorRes = R.color.record_feed,
        iconTintRes = R.color.record_feed_tint,
        accentColorRes = R.color.record_feed
    )
    HomeHubPageKind.GROWTH -> HomeHubTheme(
        iconRes = R.drawable.ic_record_growth,
        iconColorRes = R.color.record_growth,
        iconTintRes = R.color.record_growth_tint,
        accentColorRes = R.color.record_growth
    )
    HomeHubPageKind.ALBUM -> HomeHubTheme(
        iconRes = R.drawable.ic_tab_album_filled,
        iconColorRes = R.color.record_diary,
        iconTintRes = R.color.record_diary_tint,
        accentColorRes = R.color.record_diary
    )
    // LEDGER uses the brand colours instead of a record_ colour family.
    HomeHubPageKind.LEDGER -> HomeHubTheme(
        iconRes = R.drawable.ic_hub_ledger,
        iconColorRes = R.color.brand_primary,
        iconTintRes = R.color.brand_tint,
        accentColorRes = R.color.brand_primary
    )
}
