/*
 * Builds, in code, a round add button with a caption centred beneath it, stacked in one vertical
 * column. Taps on the button, on its caption or on the space around them all end in the single
 * onFabClick callback, which callers can replace at any time. setLabel and setIcon change the
 * caption and the image after the view is built.
 */
package com.gallevia.babyschedule.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gallevia.babyschedule.R

class LabeledFabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val fabView: FloatingActionButton
    private val labelView: TextView

    /**
     * Read on each tap rather than captured once, so it can be set or swapped after construction;
     * while it is null, taps do nothing.
     */
    var onFabClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        val fabSize = resources.getDimensionPixelSize(R.dimen.fab_size)
        fabView = FloatingActionButton(context).apply {
            layoutParams = LayoutParams(fabSize, fabSize)
            setImageResource(R.drawable.ic_add)
            contentDescription = context.getString(R.string.records_add)
            backgroundTintList = ContextCompat.getColorStateList(context, R.color.brand_primary)
            imageTintList = ContextCompat.getColorStateList(context, R.color.white)
            rippleColor = ContextCompat.getColor(context, R.color.brand_primary_light)
        }
        addView(fabView)

        val labelTopMargin = resources.getDimensionPixelSize(R.dimen.spacing_xs)
        labelView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_Caption)
            setTextColor(ContextCompat.getColor(context, R.color.brand_primary))
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = labelTopMargin }
        }
        addView(labelView)

        // Taps on the column, caption included, are passed to the button as its own click, so the
        // button's listener below is the one place where onFabClick runs.
        setOnClickListener { fabView.performClick() }
        fabView.setOnClickListener { onFabClick?.invoke() }
    }

    fun setLabel(text: CharSequence) {
        labelView.text = text
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        fabView.setImageResource(iconRes)
    }
}
