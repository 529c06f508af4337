/*
 * Shows settings rows in a RecyclerView, each drawn by a SettingRowView built in code rather than
 * inflated from a layout. Callers build SettingItem values with the companion helpers and pass the
 * whole list to submit, which replaces the list and redraws every row. A row whose checked is null
 * sends taps to onRowClick. Any other row is a switch row: taps go to onToggle with the flipped
 * value, and the caller must resubmit the list to change what is shown.
 */
package com.gallevia.babyschedule.ui.adapter

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.ui.widget.SettingRowView

class SettingsAdapter(
    private val onRowClick: (SettingItem) -> Unit = {},
    private val onToggle: ((SettingItem, Boolean) -> Unit)? = null
) : RecyclerView.Adapter<SettingsAdapter.RowHolder>() {

    private var items: List<SettingItem> = emptyList()

    data class SettingItem(
        val id: String,
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int? = null,
        @StringRes val descRes: Int? = null,
        val showArrow: Boolean = true,
        val checked: Boolean? = null // 不为 null 时表示开关型
    )

    fun submit(newItems: List<SettingItem>) {
        // The list is replaced wholesale and every row is redrawn, with no diffing, so rows are
        // not matched by id.
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = SettingRowView(parent.context)
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(items[position])

    inner class RowHolder(private val row: SettingRowView) : RecyclerView.ViewHolder(row) {
        fun bind(item: SettingItem) {
            val ctx = row.context
            val title = ctx.getString(item.titleRes)
            val desc = item.descRes?.let { ctx.getString(it) }
            if (item.iconRes != null) {
                // Icon rows always pass brand_primary as the color resource alongside the icon.
                // Rows without an icon use the plain bind.
                row.bindWithIcon(item.iconRes, R.color.brand_primary, title, desc)
            } else {
                row.bind(title, desc)
            }
            // Both branches are set explicitly because a recycled row keeps the arrow state of the
            // item it showed before.
            if (item.showArrow) row.showArrow() else row.hideArrow()
            // The listener is replaced on every bind, so a recycled row never fires for its
            // previous item.
            row.setOnClickListener {
                if (item.checked == null) {
                    this@SettingsAdapter.onRowClick(item)
                } else {
                    // The adapter never changes item.checked itself and only reports the new
                    // value: checked=true calls onToggle(item, false). With no onToggle, tapping a
                    // switch row does nothing.
                    onToggle?.invoke(item, !item.checked)
                }
            }
        }
    }

    companion object {
        fun text(
            id: String,
            @StringRes titleRes: Int,
            @StringRes descRes: Int? = null
        ) = SettingItem(id = id, titleRes = titleRes, descRes = descRes)

        fun icon(
            id: String,
            @StringRes titleRes: Int,
            @DrawableRes iconRes: Int,
            @StringRes descRes: Int? = null
        ) = SettingItem(id = id, titleRes = titleRes, iconRes = iconRes, descRes = descRes)

        fun toggle(
            id: String,
            @StringRes titleRes: Int,
            checked: Boolean
        ) = SettingItem(id = id, titleRes = titleRes, showArrow = false, checked = checked)
    }
}
