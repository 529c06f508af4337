/*
 * Adapter that fills grid cells with RecordType values, each shown as a tinted icon and a label,
 * and reports taps through one click lambda shared by all holders. The display order lives in one
 * mutable list that the adapter owns. submitOrder replaces the whole list, moveItem reorders one
 * entry in place during drag sorting, and currentOrder returns a copy so callers cannot change the
 * live list.
 */
package com.gallevia.babyschedule.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.RecordType

/** 4 列快捷按钮网格的 Adapter。 */
class QuickGridAdapter(
    private val onClick: (RecordType) -> Unit = {},
) : RecyclerView.Adapter<QuickGridAdapter.Holder>() {

    // Live display order read by binding and counting; change it only through submitOrder or
    // moveItem, which notify the RecyclerView.
    private val items = mutableListOf<RecordType>()

    class Holder(itemView: View, private val onClick: (RecordType) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        private val labelView: TextView = itemView.findViewById(R.id.tv_label)

        fun bind(type: RecordType) {
            val ctx = itemView.context
            iconView.setImageResource(type.iconRes)
            iconView.setColorFilter(ContextCompat.getColor(ctx, type.colorRes))
            // The background is mutated before tinting so the tint does not spread to other views
            // sharing the same drawable state.
            iconView.background?.mutate()?.setTint(ContextCompat.getColor(ctx, type.tintRes))
            labelView.text = ctx.getString(type.labelRes)
            // The listener is reset on every bind because holders are recycled, and it captures
            // the type rather than the position.
            itemView.setOnClickListener { onClick(type) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_quick_grid, parent, false)
        return Holder(view, onClick)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    fun submitOrder(types: List<RecordType>) {
        items.clear()
        items.addAll(types)
        notifyDataSetChanged()
    }

    fun currentOrder(): List<RecordType> = items.toList()

    fun moveItem(from: Int, to: Int): Boolean {
        // Out-of-range indices return false, so the drag callback treats the step as no move.
        if (from !in items.indices || to !in items.indices) return false
        // Remove-then-insert shifts the neighbours: moving 0 to 2 in [A,B,C,D] gives [B,C,A,D],
        // which matches a single notifyItemMoved(0, 2).
        items.add(to, items.removeAt(from))
        notifyItemMoved(from, to)
        return true
    }
}
