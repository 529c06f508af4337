/*
 * Turns a MaterialButtonToggleGroup into a single-choice row of equal-width buttons built from a
 * label list, and reports the chosen position. setup rebuilds the buttons, so it has to run before
 * selectSegment, which needs a child at the given index. The checked-listener added in init maps
 * each newly checked button to its child index and forwards that index to onSegmentSelected.
 * selectSegment can also check a button silently by swapping that listener out and back in.
 */
package com.gallevia.babyschedule.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.gallevia.babyschedule.R

/**
 * 分段选择器。
 */
class SegmentedControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialButtonToggleGroup(context, attrs, defStyleAttr) {

    /**
     * Receives the zero-based child index of the newly checked button; with labels A, B, C, a tap
     * on C passes 2.
     */
    var onSegmentSelected: ((Int) -> Unit)? = null

    init {
        isSingleSelection = true
        isSelectionRequired = true
        addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            val index = indexOfChild(findViewById(checkedId))
            if (index >= 0) onSegmentSelected?.invoke(index)
        }
    }

    fun setup(labels: List<String>) {
        removeAllViews()
        labels.forEachIndexed { index, label ->
            val button = MaterialButton(
                context,
            ).apply {
                text = label
                isAllCaps = false
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                minHeight = resources.getDimensionPixelSize(R.dimen.touch_target_size)
                backgroundTintList = ContextCompat.getColorStateList(context, R.color.segmented_button_bg)
                strokeWidth = 0
                cornerRadius = resources.getDimensionPixelSize(R.dimen.radius_md)
                setTextAppearance(R.style.TextAppearance_BabySchedule_Button)
                setTextColor(ContextCompat.getColorStateList(context, R.color.segmented_button_text))
                tag = index
            }
            addView(button, button.layoutParams)
        }
    }

    fun selectSegment(index: Int, notify: Boolean = false) {
        // An index below zero or at or past the child count makes getChildAt return null, so
        // nothing is checked.
        val button = getChildAt(index) ?: return
        if (button.id == View.NO_ID) button.id = generateViewId()
        if (!notify) {
            // 选中期间移除监听，避免触发 onSegmentSelected，之后重新注册
            clearOnButtonCheckedListeners()
            check(button.id)
            addOnButtonCheckedListener { _, id, checked ->
                if (!checked) return@addOnButtonCheckedListener
                val idx = indexOfChild(findViewById(id))
                if (idx >= 0) onSegmentSelected?.invoke(idx)
            }
        } else {
            check(button.id)
        }
    }
}
