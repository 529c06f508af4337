/*
 * Lists SpecialRecord entries in rows inflated from item_special_record, each with a title, a
 * summary line and a colored value. bind fills the title from displayTitle and the summary from
 * buildSummary, and takes the value text and its color from SpecialFormatter. submit replaces the
 * whole list and redraws every row. The adapter has only one view type, so every holder it binds
 * is a RowHolder.
 */
package com.gallevia.babyschedule.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.SpecialRecord
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.ui.special.SpecialFormatter
import com.gallevia.babyschedule.ui.special.SpecialOptions
import com.gallevia.babyschedule.util.DateUtils

class SpecialRecordAdapter(
    private val onRecordClick: (SpecialRecord) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<SpecialRecord> = emptyList()

    fun submit(newItems: List<SpecialRecord>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_special_record, parent, false)
        return RowHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RowHolder).bind(items[position], onRecordClick)
    }

    private class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_special_title)
        private val summaryView: TextView = itemView.findViewById(R.id.tv_special_summary)
        private val valueView: TextView = itemView.findViewById(R.id.tv_special_value)

        fun bind(record: SpecialRecord, onRecordClick: (SpecialRecord) -> Unit) {
            val context = itemView.context
            val time = DateUtils.dateTimeText(record.timestamp)
            titleView.text = displayTitle(context, record)
            val summary = buildSummary(context, record, time)
            summaryView.text = summary
            // The time is always the first part, so the summary is blank only when the time text
            // is blank and nothing else was added.
            summaryView.visibility = if (summary.isBlank()) View.GONE else View.VISIBLE
            valueView.text = SpecialFormatter.rowValue(context, record)
            valueView.setTextColor(ContextCompat.getColor(context, SpecialFormatter.rowValueColor(record)))
            // The listener captures this record, and rebinding replaces it, so taps report the
            // current item.
            itemView.setOnClickListener { onRecordClick(record) }
        }

        /**
         * The when is an expression with no else branch, so it must cover every SpecialType value
         * and has to be extended if one is added.
         */
        private fun displayTitle(context: Context, record: SpecialRecord): String = when (record.type) {
            SpecialType.SCORE -> {
                // A non-blank title wins. Otherwise the subject label is looked up by the index
                // stored under M_SUBJECT_INDEX, and an index outside the label list falls back to
                // special_subject_other.
                if (record.title.isNotBlank()) record.title
                else SpecialOptions.labels(context, SpecialOptions.SUBJECTS).let { labels ->
                    labels.getOrElse(record.indexOf(SpecialRecord.M_SUBJECT_INDEX)) {
                        context.getString(R.string.special_subject_other)
                    }
                }
            }
            SpecialType.PIGGY -> record.title.ifBlank { context.getString(R.string.special_category_other) }
            SpecialType.PREPAID -> record.title.ifBlank { context.getString(R.string.special_module_prepaid) }
        }

        private fun buildSummary(context: Context, record: SpecialRecord, time: String): String {
            val parts = mutableListOf(time)
            // Score records also get their subject here. An untitled score record with index 2
            // therefore shows labels[2] in both the title and the summary, giving "time ·
            // labels[2] · content".
            if (record.type == SpecialType.SCORE) {
                val subjectLabels = SpecialOptions.labels(context, SpecialOptions.SUBJECTS)
                parts.add(subjectLabels.getOrElse(record.indexOf(SpecialRecord.M_SUBJECT_INDEX)) {
                    context.getString(R.string.special_subject_other)
                })
            }
            // Content is trimmed and skipped when empty, so no trailing " · " separator appears.
            record.content.trim().takeIf { it.isNotEmpty() }?.let { parts.add(it) }
            return parts.joinToString(" · ")
        }
    }
}
