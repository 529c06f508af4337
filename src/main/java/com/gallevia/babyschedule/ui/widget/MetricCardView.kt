/*
 * Shows one metric as a card: an icon tile, a caption, and below them either a value with its unit
 * or, when there is nothing to show, a hint line in its place. The child views are built once in
 * init, and each bind method rewrites them, so a card can be bound again to other data. Every bind
 * shows exactly one of valueRow and emptyView and sets the card's tap handling again, so neither
 * carries over from an earlier bind. The bind methods differ only in what counts as empty and when
 * a tap is taken.
 */
package com.gallevia.babyschedule.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.gallevia.babyschedule.R

class MetricCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val labelView: TextView
    /**
     * Holds valueView and unitView side by side and is hidden as a whole in the empty state, so
     * the two are never shown apart.
     */
    private val valueRow: LinearLayout
    private val valueView: TextView
    private val unitView: TextView
    private val emptyView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.TOP
        setBackgroundResource(R.drawable.bg_card)
        val padding = resources.getDimensionPixelSize(R.dimen.spacing_lg)
        setPadding(padding, padding, padding, padding)
        minimumHeight = resources.getDimensionPixelSize(R.dimen.metric_card_height)

        val tileSize = resources.getDimensionPixelSize(R.dimen.record_icon_tile)
        iconView = ImageView(context).apply {
            layoutParams = LayoutParams(tileSize, tileSize)
            setBackgroundResource(R.drawable.bg_icon_tile)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            val p = resources.getDimensionPixelSize(R.dimen.spacing_sm)
            setPadding(p, p, p, p)
        }
        addView(iconView)

        val labelTopMargin = resources.getDimensionPixelSize(R.dimen.spacing_sm)
        labelView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_Caption)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = labelTopMargin
            }
        }
        addView(labelView)

        valueRow = LinearLayout(context).apply {
            orientation = HORIZONTAL
            // Children sit at the bottom of the row, so the smaller unit caption lines up with the
            // foot of the larger metric text.
            gravity = Gravity.BOTTOM
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = resources.getDimensionPixelSize(R.dimen.spacing_xs)
            }
        }
        valueView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_Metric)
        }
        unitView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_Caption)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = resources.getDimensionPixelSize(R.dimen.spacing_xs)
                bottomMargin = 0
            }
        }
        valueRow.addView(valueView)
        valueRow.addView(unitView)
        addView(valueRow)

        emptyView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_Caption)
            setTextColor(ContextCompat.getColor(context, R.color.brand_primary))
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = resources.getDimensionPixelSize(R.dimen.spacing_xs)
            }
            // Starts hidden and only the bind methods reveal it, so a card that was never bound
            // shows the icon, the caption and an empty value row.
            visibility = GONE
        }
        addView(emptyView)
    }

    fun bind(
        @DrawableRes iconRes: Int,
        label: CharSequence,
        value: Int?,
        unit: CharSequence,
        emptyHint: CharSequence,
        onEmptyClick: (() -> Unit)? = null,
    ) {
        iconView.setImageResource(iconRes)
        labelView.text = label
        unitView.text = unit

        // Only null and 0 count as empty; any other value, negatives included, is shown as its
        // digits, so 12 becomes "12". A tap is taken only in the empty state, and only when
        // onEmptyClick is given.
        if (value == null || value == 0) {
            valueRow.visibility = GONE
            emptyView.visibility = VISIBLE
            emptyView.text = emptyHint
            isClickable = onEmptyClick != null
            setOnClickListener(onEmptyClick?.let { click -> OnClickListener { click() } })
        } else {
            valueRow.visibility = VISIBLE
            emptyView.visibility = GONE
            valueView.text = value.toString()
            isClickable = false
            setOnClickListener(null)
        }
    }

    /** 显示 [current]/[target] 形式；两者都不大于 0 时走空态。 */
    fun bindProgress(
        @DrawableRes iconRes: Int,
        label: CharSequence,
        current: Int,
        target: Int,
        unit: CharSequence,
        emptyHint: CharSequence,
        onClick: (() -> Unit)? = null,
    ) {
        iconView.setImageResource(iconRes)
        labelView.text = label
        unitView.text = unit
        // With current 3 and target 0 the row is still shown, and 3 and 1 are passed to the
        // format; with current -2 and target 5, 0 and 5 are passed.
        if (target <= 0 && current <= 0) {
            valueRow.visibility = GONE
            emptyView.visibility = VISIBLE
            emptyView.text = emptyHint
        } else {
            valueRow.visibility = VISIBLE
            emptyView.visibility = GONE
            valueView.text = context.getString(
                R.string.home_progress_format,
                current.coerceAtLeast(0),
                target.coerceAtLeast(1),
            )
        }
        // Unlike bind, this sets the tap handler in both states, so a progress card stays tappable
        // once it shows a value.
        isClickable = onClick != null
        setOnClickListener(onClick?.let { click -> OnClickListener { click() } })
    }

    /** 显示已格式化的进度文字；空串走空态。 */
    fun bindProgressText(
        @DrawableRes iconRes: Int,
        label: CharSequence,
        progressText: CharSequence,
        emptyHint: CharSequence,
        onClick: (() -> Unit)? = null,
    ) {
        iconView.setImageResource(iconRes)
        labelView.text = label
        // Cleared because the progress text arrives already formatted; otherwise a unit left by an
        // earlier bind would sit after it.
        unitView.text = ""
        if (progressText.isEmpty()) {
            valueRow.visibility = GONE
            emptyView.visibility = VISIBLE
            emptyView.text = emptyHint
        } else {
            valueRow.visibility = VISIBLE
            emptyView.visibility = GONE
            valueView.text = progressText
        }
        isClickable = onClick != null
        setOnClickListener(onClick?.let { click -> OnClickListener { click() } })
    }

    fun bindFloat(
        @DrawableRes iconRes: Int,
        label: CharSequence,
        value: Float,
        unit: CharSequence,
        emptyHint: CharSequence,
        format: (Float) -> String,
    ) {
        iconView.setImageResource(iconRes)
        labelView.text = label
        unitView.text = unit
        // Zero and negative values go to the empty state, and any positive value goes through the
        // caller's format, so 3.5f is shown as whatever format(3.5f) returns.
        if (value <= 0f) {
            valueRow.visibility = GONE
            emptyView.visibility = VISIBLE
            emptyView.text = emptyHint
        } else {
            valueRow.visibility = VISIBLE
            emptyView.visibility = GONE
            valueView.text = format(value)
        }
        // This card takes no tap, so one left by an earlier bind is cleared.
        isClickable = false
        setOnClickListener(null)
    }
}
