/*
 * Shows one checkable chip per record category and keeps the chip for the selected category
 * checked. The adapter holds the selected category itself: submit replaces the list and selection
 * and redraws every row, while setSelected and chip taps redraw only the old and new rows, found
 * by index. Only a chip tap calls onCategorySelected, so setting the selection from code does not
 * report back to the caller.
 */
package com.gallevia.babyschedule.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.RecordCategory

class TagChipAdapter(
    private val onCategorySelected: (RecordCategory) -> Unit = {},
) : RecyclerView.Adapter<TagChipAdapter.ChipHolder>() {

    // Defaults to every enum constant with ALL selected, so the list renders before submit is
    // called.
    private var categories: List<RecordCategory> = RecordCategory.values().toList()
    private var selected: RecordCategory = RecordCategory.ALL

    fun submit(newCategories: List<RecordCategory>, selectedCategory: RecordCategory) {
        categories = newCategories
        selected = selectedCategory
        notifyDataSetChanged()
    }

    fun setSelected(category: RecordCategory) {
        if (selected == category) return
        // Both indexes are found before selected changes; -1 means the category is not in the
        // current list, and that row is skipped.
        val oldIndex = categories.indexOf(selected)
        val newIndex = categories.indexOf(category)
        selected = category
        if (oldIndex >= 0) notifyItemChanged(oldIndex)
        if (newIndex >= 0) notifyItemChanged(newIndex)
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tag_chip, parent, false)
        return ChipHolder(view)
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.bind(categories[position])
    }

    inner class ChipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val chip: Chip = itemView.findViewById(R.id.chip_tag)

        fun bind(category: RecordCategory) {
            chip.text = itemView.context.getString(category.labelRes)
            // The checked state is read from the adapter's selected field, so a rebind after
            // notifyItemChanged clears the chip that was checked before.
            chip.isChecked = category == selected
            // Selecting a chip refreshes the previously selected one and this one, then reports the choice.
            chip.setOnClickListener {
                // Tapping the chip that is already checked keeps it checked and does not call
                // onCategorySelected.
                if (category == selected) {
                    chip.isChecked = true
                    return@setOnClickListener
                }
                // This lookup must run before selected is overwritten, or the previously checked
                // chip would not be redrawn.
                val oldIndex = categories.indexOf(selected)
                selected = category
                if (oldIndex >= 0) notifyItemChanged(oldIndex)
                notifyItemChanged(bindingAdapterPosition)
                onCategorySelected(category)
            }
        }
    }
}
