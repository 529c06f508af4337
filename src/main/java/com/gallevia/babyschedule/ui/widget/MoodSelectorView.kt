/*
 * Shows one tappable emoji per Mood in Mood.ORDER as a horizontal row, keeping each TextView in a
 * map keyed by its Mood. A tap first restyles every item through setSelectedMood and only then
 * calls onMoodSelected, so the callback can already read the new value from selectedMood().
 */
package com.gallevia.babyschedule.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.Mood

/**
 * 心情选择器：按 Mood.ORDER 将 emoji TextView 横向排，触控热区 touch_target_size。
 * 选中态用 bg_mood_selected 背景；已有选中时，其余项 alpha 0.5。
 */
class MoodSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var selected: Mood? = null
    /**
     * One entry per Mood; setSelectedMood loops over these to restyle every item.
     */
    private val itemViews = mutableMapOf<Mood, TextView>()

    var onMoodSelected: ((Mood) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val touchSize = resources.getDimensionPixelSize(R.dimen.touch_target_size)
        val marginSmall = resources.getDimensionPixelSize(R.dimen.spacing_sm)
        for ((idx, mood) in Mood.ORDER.withIndex()) {
            val tv = TextView(context).apply {
                text = mood.emoji
                gravity = Gravity.CENTER
                setTextSize(
                    android.util.TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.text_size_emoji)
                )
                isClickable = true
                isFocusable = true
                contentDescription = context.getString(mood.labelRes)
                layoutParams = LayoutParams(touchSize, touchSize).apply {
                    // Only items before the last get an end margin, so the row has no trailing
                    // gap.
                    if (idx < Mood.ORDER.lastIndex) marginEnd = marginSmall
                }
                setOnClickListener {
                    setSelectedMood(mood)
                    onMoodSelected?.invoke(mood)
                }
            }
            itemViews[mood] = tv
            addView(tv)
        }
    }

    /**
     * Passing null clears the highlight and returns every item to full opacity. For a mood, the
     * matching item gets the selected background at alpha 1 and the rest fade to 0.5. Calling this
     * directly does not fire onMoodSelected.
     */
    fun setSelectedMood(mood: Mood?) {
        selected = mood
        itemViews.forEach { (m, tv) ->
            val isSel = m == mood
            tv.setBackgroundResource(if (isSel) R.drawable.bg_mood_selected else R.drawable.bg_mood_normal)
            tv.alpha = if (mood == null || isSel) 1f else 0.5f
        }
    }

    fun selectedMood(): Mood? = selected
}
