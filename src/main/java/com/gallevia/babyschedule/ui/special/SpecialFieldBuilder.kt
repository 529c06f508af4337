/*
 * Fills a LinearLayout with the input fields for one SpecialType and tracks them in a Fields
 * holder. Number fields are keyed by metric name, dropdowns store their selected index, and the
 * title is a text field. build must run first: it clears the container and the builder's option
 * maps and replaces current, and restoreOptions, optionLabel and dismissDropdowns then act on that
 * latest build. Fields.toMetrics turns the entries into a Float map, while the restore methods
 * push a saved record's values back into the controls. SCORE, PIGGY and PREPAID get fields, and
 * any other type gets an empty form.
 */
package com.gallevia.babyschedule.ui.special

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.SpecialRecord
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.ui.widget.FieldInputView

/**
 * 特别记录 —— 各类型字段表单的通用构建器。
 *
 * 按 [SpecialType] 往容器里动态加字段，收集成 [Fields]，
 * 并负责把回显值反填回对应控件。
 */
class SpecialFieldBuilder(private val context: Context) {

    /** 当前类型的输入控件集合（构建后有效）。 */
    class Fields(
        val numberInputs: MutableMap<String, EditText> = mutableMapOf(),
        val optionInputs: MutableMap<String, Int> = mutableMapOf(),
        val textInputs: MutableMap<String, EditText> = mutableMapOf()
    ) {
        /**
         * 把数字 / 选项型输入落成 metrics。文本型字段（如考试名 / 预充值项目名）
         * 不进 metrics。
         */
        fun toMetrics(): Map<String, Float> {
            // LinkedHashMap keeps insertion order: number keys in build order, then option keys.
            val result = LinkedHashMap<String, Float>()
            numberInputs.forEach { (key, input) ->
                val value = input.text?.toString()?.trim().orEmpty()
                // Blank or unparsable input is skipped, so its metric is left out instead of
                // becoming 0. For example, " 12.5 " gives 12.5f and "abc" is dropped.
                if (value.isNotEmpty()) value.toFloatOrNull()?.let { result[key] = it }
            }
            // Every option key is always written because addOptionField seeds it with 0, so an
            // untouched dropdown saves 0f.
            optionInputs.forEach { (key, index) -> result[key] = index.toFloat() }
            return result
        }

        /**
         * Only keys that have a metric in the record are set. Other inputs keep their current
         * text.
         */
        fun restoreNumbers(record: SpecialRecord) {
            numberInputs.forEach { (key, input) ->
                record.metric(key)?.let { input.setText(formatNumber(it)) }
            }
        }

        fun restoreTexts(record: SpecialRecord) {
            textInputs.forEach { (key, input) ->
                val text = if (key == KEY_TITLE) record.title else ""
                if (text.isNotEmpty()) input.setText(text)
            }
        }
    }

    /**
     * This is replaced on every build, and restoreOptions and optionLabel read only the latest
     * Fields.
     */
    private var current: Fields? = null
    private val optionFields = mutableMapOf<String, FieldInputView>()
    /** 每个下拉字段的候选文案（用于编辑回显时显示已存索引对应的名称）。 */
    private val optionLabels = mutableMapOf<String, List<String>>()

    /**
     * 构建指定类型的字段到 [container]，返回控件集合。
     * 字段间距取 dimens.field_gap。
     */
    fun build(type: SpecialType, container: LinearLayout): Fields {
        // Clearing these stops dropdowns from an earlier build of another type from being restored
        // or dismissed later.
        optionFields.clear()
        optionLabels.clear()
        container.removeAllViews()
        // The same instance is stored in current and captured by the dropdown listeners, so
        // selections land in the Fields that the caller holds.
        val fields = Fields().also { current = it }
        when (type) {
            SpecialType.SCORE -> {
                // The SCORE form order is subject dropdown, score, full score, then exam name.
                addOptionField(fields, container, R.string.special_field_subject,
                    SpecialRecord.M_SUBJECT_INDEX, SpecialOptions.SUBJECTS)
                fields.numberInputs[SpecialRecord.M_SCORE] = addNumberField(container, R.string.special_field_score)
                fields.numberInputs[SpecialRecord.M_FULL_SCORE] = addNumberField(container, R.string.special_field_full_score)
                // 考试名作为标题字段，不进 metrics
                fields.textInputs[KEY_TITLE] = addTextField(container, R.string.special_field_exam_name)
            }
            SpecialType.PIGGY -> {
                addOptionField(fields, container, R.string.special_field_direction,
                    SpecialRecord.M_DIRECTION_INDEX, SpecialOptions.DIRECTIONS)
                fields.numberInputs[SpecialRecord.M_AMOUNT] = addNumberField(container, R.string.special_field_amount)
                addOptionField(fields, container, R.string.special_field_category,
                    SpecialRecord.M_CATEGORY_INDEX, SpecialOptions.CATEGORIES)
            }
            SpecialType.PREPAID -> {
                fields.numberInputs[SpecialRecord.M_TOTAL] = addNumberField(container, R.string.special_field_total_amount)
                fields.numberInputs[SpecialRecord.M_USED] = addNumberField(container, R.string.special_field_used_amount)
                // 项目名作为标题字段
                fields.textInputs[KEY_TITLE] = addTextField(container, R.string.special_field_project_name)
            }
            else -> Unit
        }
        // For any other type the container stays empty and every map in Fields is empty, so
        // toMetrics returns an empty map.
        return fields
    }

    /** 把记录中的选项值反填回已构建的下拉字段。 */
    fun restoreOptions(record: SpecialRecord) {
        // Before the first build there is nothing to restore, so the method returns.
        val fields = current ?: return
        optionFields.forEach { (key, dropdown) ->
            val index = record.metric(key)?.toInt() ?: return@forEach
            val labels = optionLabels[key].orEmpty()
            // An index outside the option list is ignored, which keeps index 0 stored and the
            // dropdown text unset.
            if (index in labels.indices) {
                dropdown.setFieldValue(labels[index])
                fields.optionInputs[key] = index
            }
        }
    }

    /** 取下拉字段当前选中项的文案，无则返回空串。 */
    fun optionLabel(key: String): String {
        // This returns "" when nothing has been built or the key is not an option field.
        val index = current?.optionInputs?.get(key) ?: return ""
        return optionLabels[key].orEmpty().getOrNull(index).orEmpty()
    }

    /** 关掉所有下拉字段的弹出层。 */
    fun dismissDropdowns() {
        optionFields.values.forEach { it.dismissDropdown() }
    }

    // ---- 内部加字段 ----

    private fun addNumberField(container: LinearLayout, labelRes: Int): EditText =
        newField(container, context.getString(labelRes)) {
            // This keyboard allows decimals but, without TYPE_NUMBER_FLAG_SIGNED, no minus sign.
            it.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }.editText

    private fun addTextField(container: LinearLayout, labelRes: Int): EditText =
        newField(container, context.getString(labelRes)) {
            it.inputType = InputType.TYPE_CLASS_TEXT
            it.maxLines = 1
        }.editText

    /** 选项型字段：下拉 + 记录选中索引（默认 0）。 */
    private fun addOptionField(
        fields: Fields, container: LinearLayout, labelRes: Int, key: String, optionRes: IntArray
    ) {
        val options = SpecialOptions.labels(context, optionRes)
        val dropdown = newField(container, context.getString(labelRes))
        dropdown.setDropdownOptions(options)
        // The position is an index into options and goes straight into the Fields passed in.
        dropdown.setOnDropdownSelected { position -> fields.optionInputs[key] = position }
        // Seeding 0 means every option metric exists even if the user never opens the dropdown.
        fields.optionInputs[key] = 0
        optionFields[key] = dropdown
        optionLabels[key] = options
    }

    private fun newField(
        container: LinearLayout, label: String, configure: ((EditText) -> Unit)? = null
    ): FieldInputView {
        val field = FieldInputView(context).apply {
            setFieldLabel(label)
            // configure runs on the inner EditText before the field is added to the container.
            configure?.invoke(editText)
        }
        // Every field, the first included, gets the field_gap top margin from
        // containerFieldParams.
        container.addView(field, containerFieldParams())
        return field
    }

    private fun containerFieldParams() = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply { topMargin = context.resources.getDimensionPixelSize(R.dimen.field_gap) }

    /**
     * Examples for formatNumber: 90f gives "90" and 3.14f gives "3.14". A value outside Int range,
     * such as 3e9f, saturates in toInt, fails the equality test and gives "3.0E9".
     */
    companion object {
        /** 文本型字段约定的 key（对应 SpecialRecord.title），不进 metrics。 */
        const val KEY_TITLE = "title"

        /** 数字型反填：整数不带小数点，非整数按存储值原样。语言无关（Float.toString 固定小数点）。 */
        fun formatNumber(value: Float): String =
            if (value == value.toInt().toFloat()) value.toInt().toString()
            else value.toString()
    }
}
