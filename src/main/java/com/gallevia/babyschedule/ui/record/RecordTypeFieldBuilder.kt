/*
 * Builds the input fields for one record type into a LinearLayout and reads them back as a metrics
 * map. build clears all held state and the container, then adds numeric EditText fields and
 * dropdown option fields. Dropdown picks are written into optionSelections, and the returned
 * Fields holds that same map, so picks made after build still reach toMetrics. A later build
 * clears that map, which also empties the selections of any Fields returned earlier. To edit a
 * record, call build first, then restoreNumbers on its Fields and restoreOptions, because both
 * only reach the fields that the last build made.
 */
package com.gallevia.babyschedule.ui.record

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.ui.widget.FieldInputView

/**
 * 不同记录类型对应的专属字段渲染（下拉）.
 * - 喂奶: 奶量/方式/时长
 * - 睡眠: 起始/结束/类型
 * - 排泄: 类型/状态
 * - 体温: 体温/部位
 * - 成长: 身高/体重/头围
 * - 大便: 形态/颜色
 * - 用药: 剂量档位
 */
class RecordTypeFieldBuilder(private val context: Context) {

    /** 当前选择状态 (option field key -> selected index). */
    private val optionSelections = linkedMapOf<String, Int>()

    /** 一个类型的数字字段引用 + 选项字段选择. */
    class Fields(
        val numberInputs: Map<String, EditText>,
        val optionInputs: Map<String, Int>,
    ) {
        // Number fields come first. Blank or unparsable text leaves the key out rather than
        // storing 0. Option indexes follow as floats, so index 2 becomes 2.0.
        fun toMetrics(): Map<String, Float> {
            val m = linkedMapOf<String, Float>()
            numberInputs.forEach { (k, v) ->
                v.text.toString().trim().takeIf { it.isNotEmpty() }
                    ?.toFloatOrNull()?.let { m[k] = it }
            }
            optionInputs.forEach { (k, v) -> m[k] = v.toFloat() }
            // A sleep's minutes, read by the totals as "duration", come from its start and end
            // hours (21.5 is 21:30); an end before the start falls on the next day.
            val start = m[BabyRecord.M_START]
            val end = m[BabyRecord.M_END]
            // For example, a start of 21.5 and an end of 6.5 gives (6.5 − 21.5 + 24) % 24 = 9
            // hours, which is 540 minutes. Equal start and end give 0. This result replaces any
            // duration already in the map.
            if (start != null && end != null) m[BabyRecord.M_DURATION] = (end - start + 24) % 24 * 60
            return m
        }

        // A metric the record lacks leaves its field as it is, which is blank right after build.
        fun restoreNumbers(record: BabyRecord) {
            numberInputs.forEach { (k, v) ->
                record.metric(k)?.let { v.setText(formatNumber(it)) }
            }
        }
    }

    /** 选项字段 key -> 显示标签列表，用于编辑时恢复 */
    private val optionLabels = linkedMapOf<String, List<String>>()

    /** 选项字段引用，用于编辑时恢复 */
    private val optionFields = linkedMapOf<String, FieldInputView>()

    /**
     * The clears must come before any field is added. Otherwise options, labels and selections
     * from the previous type would stay in the maps and be saved or restored.
     */
    fun build(type: RecordType, container: LinearLayout): Fields {
        optionSelections.clear()
        optionFields.clear()
        optionLabels.clear()
        container.removeAllViews()
        val inputs = linkedMapOf<String, EditText>()

        when (type) {
            RecordType.FEED -> {
                // Only number fields are kept in inputs. Option fields reach the result through
                // optionSelections instead.
                inputs[BabyRecord.M_AMOUNT] = addNumberField(container, R.string.feed_field_amount)
                addOptionField(
                    container, R.string.feed_field_method, "methodIndex",
                    intArrayOf(R.string.feed_method_breast, R.string.feed_method_bottle, R.string.feed_method_solid),
                )
                inputs[BabyRecord.M_DURATION] = addNumberField(container, R.string.feed_field_duration)
            }
            RecordType.SLEEP -> {
                inputs[BabyRecord.M_START] = addNumberField(container, R.string.sleep_field_start)
                inputs[BabyRecord.M_END] = addNumberField(container, R.string.sleep_field_end)
                addOptionField(
                    container, R.string.sleep_field_type, "typeIndex",
                    intArrayOf(R.string.sleep_type_nap, R.string.sleep_type_night),
                )
            }
            RecordType.DIAPER -> {
                addOptionField(
                    container, R.string.diaper_field_kind, "kindIndex",
                    intArrayOf(
                        R.string.diaper_kind_pee, R.string.diaper_kind_poop,
                        R.string.diaper_kind_mixed, R.string.diaper_kind_dry,
                    ),
                )
                addOptionField(
                    container, R.string.diaper_field_state, "stateIndex",
                    intArrayOf(R.string.diaper_state_normal, R.string.diaper_state_soft, R.string.diaper_state_hard),
                )
            }
            RecordType.TEMP -> {
                inputs[BabyRecord.M_VALUE] = addNumberField(container, R.string.temp_field_value)
                addOptionField(
                    container, R.string.temp_field_part, "partIndex",
                    intArrayOf(
                        R.string.temp_part_forehead, R.string.temp_part_ear,
                        R.string.temp_part_armpit, R.string.temp_part_oral,
                    ),
                )
            }
            RecordType.GROWTH -> {
                inputs[BabyRecord.M_HEIGHT] = addNumberField(container, R.string.growth_field_height)
                inputs[BabyRecord.M_WEIGHT] = addNumberField(container, R.string.growth_field_weight)
                inputs[BabyRecord.M_HEAD] = addNumberField(container, R.string.growth_field_head)
            }
            RecordType.STOOL -> {
                addOptionField(
                    container, R.string.stool_field_state, "stateIndex",
                    intArrayOf(
                        R.string.stool_state_formed, R.string.stool_state_pasty,
                        R.string.stool_state_watery, R.string.stool_state_hardball,
                    ),
                )
                addOptionField(
                    container, R.string.stool_field_color, "colorIndex",
                    intArrayOf(
                        R.string.stool_color_yellow, R.string.stool_color_green,
                        R.string.stool_color_brown, R.string.stool_color_black,
                    ),
                )
            }
            RecordType.MEDICINE -> {
                inputs["doseIndex"] = addNumberField(container, R.string.medicine_field_dose)
            }
            else -> Unit
        }
        // optionSelections is passed by reference, not copied. This is what lets later dropdown
        // picks appear in Fields.toMetrics.
        return Fields(inputs, optionSelections)
    }

    private fun addNumberField(parent: LinearLayout, labelRes: Int): EditText {
        val label = context.getString(labelRes)
        val field = newField(parent, label) {
            // The decimal flag allows values such as 36.8 or 21.5.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        return field.editText
    }

    private fun addOptionField(
        parent: LinearLayout, labelRes: Int, key: String, optionResIds: IntArray,
    ) {
        val options = optionResIds.map { context.getString(it) }
        val label = context.getString(labelRes)
        val field = newField(parent, label)

        // 使用下拉组件
        field.setDropdownOptions(options)
        // Each pick overwrites the stored index under this key.
        field.setOnDropdownSelected { index -> optionSelections[key] = index }
        // An untouched dropdown therefore saves its first option, index 0.
        optionSelections[key] = 0
        optionFields[key] = field
        // The labels are kept in the same order as the indexes, so restoreOptions can map a stored
        // index back to its text.
        optionLabels[key] = options
    }

    private fun newField(
        parent: LinearLayout,
        label: String,
        configure: (EditText.() -> Unit)? = null,
    ): FieldInputView {
        val field = FieldInputView(context).apply {
            setFieldLabel(label)
            // The configure block runs on the field's inner EditText, before the field is added to
            // the parent.
            configure?.invoke(editText)
        }
        // Fields are appended in call order, so the order inside build is the order on screen.
        parent.addView(field, containerFieldParams())
        return field
    }

    private fun containerFieldParams(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            // Every field, the first one included, gets the same top gap.
            topMargin = context.resources.getDimensionPixelSize(R.dimen.field_gap)
        }

    /** 编辑模式：根据已有 record 的 metrics 恢复各选项字段. */
    fun restoreOptions(record: BabyRecord) {
        // Only fields from the last build are visited. The stored float is truncated to an index,
        // so 2.0 gives 2.
        optionFields.forEach { (key, field) ->
            record.metric(key)?.let { idx ->
                val i = idx.toInt()
                // A missing label list becomes empty, so any index fails the range check below.
                val labels = optionLabels[key] ?: emptyList()
                // A negative or out-of-range index is ignored, and the field keeps its default
                // selection of 0.
                if (i in labels.indices) {
                    field.setFieldValue(labels[i])
                    optionSelections[key] = i
                }
            }
        }
    }

    /** 关闭下拉面板. */
    fun dismissDropdowns() {
        // This reaches only the dropdowns made by the last build.
        optionFields.values.forEach { it.dismissDropdown() }
    }

    private companion object {
        /**
         * restoreNumbers uses this to put stored metrics back into the number fields.
         */
        fun formatNumber(value: Float): String {
            val i = value.toInt()
            // Whole values drop the decimal part, e.g. 60.0 gives 60. Others read back as stored,
            // e.g. 6.75 stays 6.75.
            return if (value == i.toFloat()) i.toString() else value.toString()
        }
    }
}
