/*
 * Shows milestones as clickable cards in a RecyclerView. submit swaps the whole list and rebinds
 * every row. Each holder fills in a title, a meta line built from the formatted timestamp and the
 * age text, and a fixed done label, then forwards taps to the callback given to the adapter.
 */
package com.gallevia.babyschedule.ui.growth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.Milestone
import com.gallevia.babyschedule.util.DateUtils

class GrowthMilestoneAdapter(
    private var items: List<Milestone> = emptyList(),
    private val onClick: (Milestone) -> Unit
) : RecyclerView.Adapter<GrowthMilestoneAdapter.Holder>() {

    /**
     * notifyDataSetChanged rebinds every row with no diffing, because the old list is simply
     * replaced.
     */
    fun submit(newItems: List<Milestone>) { items = newItems; notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_growth_milestone_card, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position], onClick)
    }

    override fun getItemCount(): Int = items.size

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.tv_milestone_title)
        private val meta: TextView = itemView.findViewById(R.id.tv_milestone_meta)
        private val status: TextView = itemView.findViewById(R.id.tv_milestone_status)

        /**
         * The click listener is reset on every bind so that a recycled holder reports the
         * milestone it now shows, not the one it showed before.
         */
        fun bind(item: Milestone, onClick: (Milestone) -> Unit) {
            title.text = item.title
            meta.text = itemView.context.getString(
                R.string.growth_milestone_card_meta,
                DateUtils.dateTimeText(item.timestamp),
                item.ageText
            )
            // Every card gets the same done label; no field of the milestone is read for the
            // status.
            status.setText(R.string.growth_milestone_done)
            itemView.setOnClickListener { onClick(item) }
        }
    }
}
