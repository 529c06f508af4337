/*
 * Shows records in a RecyclerView grouped under date headers. The caller passes a flat list of
 * headers and record rows to submit, and the adapter gives each entry one of two view types.
 * getItemViewType and onBindViewHolder both switch on the item's class, so the cast in
 * onBindViewHolder matches the holder built for that view type. Row taps go to onRecordClick
 * through RecordRowBinder, and long presses go to the optional action callback as EDIT.
 */
package com.gallevia.babyschedule.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordListItem
import com.gallevia.babyschedule.ui.record.RecordRowBinder

class DateGroupedRecordAdapter(
    private val onRecordClick: (BabyRecord) -> Unit = {},
    private val onRecordAction: ((BabyRecord, RecordAction) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Passed to onRecordAction along with the record; a long press on a row sends EDIT.
    enum class RecordAction { EDIT, DELETE, FAVORITE }

    private var items: List<RecordListItem> = emptyList()

    // Replaces the whole list and redraws every item without diffing, so each call rebinds all
    // visible rows and headers.
    fun submit(newItems: List<RecordListItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // The when has no else branch, so it compiles only while it covers every RecordListItem case;
    // adding a case means adding a view type here.
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RecordListItem.DateHeader -> VIEW_TYPE_HEADER
        is RecordListItem.RecordRow -> VIEW_TYPE_ROW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than VIEW_TYPE_HEADER builds a RowHolder.
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderHolder(inflater.inflate(R.layout.item_record_date_header, parent, false))
        } else {
            RowHolder(inflater.inflate(R.layout.item_record_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is RecordListItem.DateHeader -> (holder as HeaderHolder).bind(item)
            is RecordListItem.RecordRow -> (holder as RowHolder).bind(item.record)
        }
    }

    private class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_date)
        private val countView: TextView = itemView.findViewById(R.id.tv_count)

        fun bind(item: RecordListItem.DateHeader) {
            titleView.text = item.title
            countView.text = itemView.context.getString(R.string.records_total_count, item.count)
        }
    }

    // Inner, so the holder can reach the adapter's click and action callbacks.
    inner class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs on every rebind, so both listeners are replaced each time and capture the record
         * now shown rather than one from an earlier bind.
         */
        fun bind(record: BabyRecord) {
            RecordRowBinder.bind(
                itemView,
                record,
                { onRecordClick(record) },
            )
            // 长按进入编辑
            itemView.setOnLongClickListener {
                // Returns true even when no action callback is set, so a long press is always
                // consumed.
                onRecordAction?.invoke(record, RecordAction.EDIT)
                true
            }
        }
    }

    // The two view type ids that getItemViewType returns and onCreateViewHolder checks.
    private companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ROW = 1
    }
}
