/*
 * Builds, in code, a vertical tab with an icon above a label, sizing both from dimension resources
 * in init. bind stores the outline and filled drawable ids together with the label. Every later
 * setSelected call renders again, so the selection state alone picks the drawable and the one
 * colour shared by icon and text.
 */
package com.gallevia.babyschedule.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.gallevia.babyschedule.R

/**
 * 底部导航单个 Tab：图标 + 文字。选中时为实心图标 + 品牌色，否则为描边图标 + 灰色。
 */
class BottomNavTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)
    private val labelView = TextView(context)
    /**
     * 0 means bind has not run yet; render checks this value.
     */
    @DrawableRes private var outlineRes = 0
    @DrawableRes private var filledRes = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padV = resources.getDimensionPixelSize(R.dimen.tab_vertical_padding)
        setPadding(0, padV, 0, padV)
        val iconSize = resources.getDimensionPixelSize(R.dimen.tab_icon_size)
        addView(iconView, LayoutParams(iconSize, iconSize))
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; the default sp unit
        // would scale the size a second time.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.tab_label_size))
        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.tab_icon_gap)
        })
    }

    fun bind(@DrawableRes outline: Int, @DrawableRes filled: Int, label: String) {
        outlineRes = outline
        filledRes = filled
        labelView.text = label
        render()
    }

    override fun setSelected(selected: Boolean) {
        // super runs first so that isSelected, which render reads, already holds the new value.
        super.setSelected(selected)
        render()
    }

    private fun render() {
        // Nothing to draw before bind has supplied the icons.
        if (outlineRes == 0) return
        val color = ContextCompat.getColor(context, if (isSelected) R.color.tab_selected else R.color.tab_unselected)
        iconView.setImageResource(if (isSelected) filledRes else outlineRes)
        // The tint replaces the drawable's own colours, so both drawables show in the same colour
        // as the label.
        iconView.imageTintList = ColorStateList.valueOf(color)
        labelView.setTextColor(color)
    }
}
