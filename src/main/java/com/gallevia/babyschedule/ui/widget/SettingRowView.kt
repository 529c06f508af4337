/*
 * Lays out one horizontal settings row: an optional tinted icon tile, then a title with an
 * optional description that takes all remaining width, then a chevron or a switch at the end. The
 * views are built once in init, in that order, and the bind methods only change visibility and
 * content, so one row can be rebound. bind and bindWithIcon leave the chevron and switch as they
 * are. A row reused after bindSwitch therefore keeps its switch and hidden chevron until
 * hideSwitch and showArrow are called.
 */
package com.gallevia.babyschedule.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.switchmaterial.SwitchMaterial
import com.gallevia.babyschedule.R

/**
 * 设置行：左侧可选图标磁贴 + 标题/描述；右侧为可隐藏的箭头或开关。
 */
class SettingRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val titleView: TextView
    private val descView: TextView
    private val arrowView: ImageView
    private val switchView: SwitchMaterial

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        val vPad = resources.getDimensionPixelSize(R.dimen.spacing_md)
        minimumHeight = resources.getDimensionPixelSize(R.dimen.row_min_height)
        setPadding(0, vPad, 0, vPad)
        val ripple = TypedValue()
        // The theme's selectable background gives the row its touch feedback; if the attribute
        // does not resolve, the row is left with no background.
        if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, ripple, true)) {
            background = ContextCompat.getDrawable(context, ripple.resourceId)
        }

        val tilePx = resources.getDimensionPixelSize(R.dimen.record_icon_tile)
        val iconPad = resources.getDimensionPixelSize(R.dimen.spacing_sm)
        // The tile background fills a fixed square, and the padding keeps the image inset inside
        // it.
        iconView = ImageView(context).apply {
            layoutParams = LayoutParams(tilePx, tilePx)
            setBackgroundResource(R.drawable.bg_icon_tile)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(iconPad, iconPad, iconPad, iconPad)
        }
        addView(iconView)

        val textBlock = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            // Zero width with weight 1 lets the text block take whatever width the icon and end
            // views leave, which pushes them to the edges.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                .apply { marginStart = resources.getDimensionPixelSize(R.dimen.spacing_md) }
        }
        titleView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_Body)
        }
        textBlock.addView(titleView)
        descView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_Caption)
            // Hidden by default, so a row without a description centers the title alone.
            visibility = GONE
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply { topMargin = resources.getDimensionPixelSize(R.dimen.spacing_xs) }
        }
        textBlock.addView(descView)
        addView(textBlock)

        arrowView = ImageView(context).apply {
            setImageResource(R.drawable.ic_chevron_right)
            layoutParams = LayoutParams(
                resources.getDimensionPixelSize(R.dimen.tab_icon_size),
                resources.getDimensionPixelSize(R.dimen.tab_icon_size),
            )
        }
        addView(arrowView)

        // Starts hidden; a new row shows the chevron by default, and only bindSwitch swaps the
        // two.
        switchView = SwitchMaterial(context).apply {
            visibility = GONE
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply { marginStart = resources.getDimensionPixelSize(R.dimen.spacing_sm) }
        }
        addView(switchView)
    }

    /**
     * 无图标模式：隐藏图标，标题 + 可选描述。
     */
    fun bind(title: CharSequence, desc: CharSequence? = null) {
        iconView.visibility = GONE
        titleView.text = title
        // Null and empty descriptions are treated alike: the line is removed from the layout
        // rather than left blank.
        if (desc.isNullOrEmpty()) {
            descView.visibility = GONE
        } else {
            descView.visibility = VISIBLE
            descView.text = desc
        }
    }

    /**
     * 有图标模式：显示图标磁贴并按 tint 着色，标题 + 可选描述。
     */
    fun bindWithIcon(iconRes: Int, iconTintRes: Int, title: CharSequence, desc: CharSequence? = null) {
        iconView.visibility = VISIBLE
        iconView.setImageResource(iconRes)
        // The color filter tints only the image drawable, not the tile background set in init.
        iconView.setColorFilter(ContextCompat.getColor(context, iconTintRes))
        titleView.text = title
        if (desc.isNullOrEmpty()) {
            descView.visibility = GONE
        } else {
            descView.visibility = VISIBLE
            descView.text = desc
        }
    }

    fun hideArrow() {
        arrowView.visibility = GONE
    }

    fun showArrow() {
        arrowView.visibility = VISIBLE
    }

    /**
     * 开关模式：隐藏图标与箭头，右侧显示 [SwitchMaterial]，切换时回调。
     */
    fun bindSwitch(
        title: CharSequence,
        desc: CharSequence? = null,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
    ) {
        // Because desc has a default but comes before the required checked, callers that omit desc
        // must pass checked and onCheckedChange by name.
        iconView.visibility = GONE
        titleView.text = title
        if (desc.isNullOrEmpty()) {
            descView.visibility = GONE
        } else {
            descView.visibility = VISIBLE
            descView.text = desc
        }
        arrowView.visibility = GONE
        switchView.visibility = VISIBLE
        // The old listener is removed and the new one attached after isChecked is set, so neither
        // is called for the initial value.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = checked
        switchView.setOnCheckedChangeListener { _, isChecked -> onCheckedChange(isChecked) }
    }

    /**
     * Only hides the switch; the chevron stays hidden until showArrow is called.
     */
    fun hideSwitch() {
        switchView.visibility = GONE
    }
}
