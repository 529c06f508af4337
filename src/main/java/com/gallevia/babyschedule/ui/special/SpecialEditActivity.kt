/*
 * Hosts the form for adding or editing one special record of a given type. onCreate reads the type
 * and an optional record id from the Intent, looks up the existing record, then builds the title,
 * the inputs and the button handlers, and finally fills the inputs from the record. The timestamp
 * field is shared state: the date picker changes it and save() stores it. Whether an original
 * record exists decides between add and update. Save and delete both pass through requireLogin
 * and, on an auth failure, retry through onAuthRequired.
 */
package com.gallevia.babyschedule.ui.special

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.SpecialRecord
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.data.repository.SpecialRepository
import com.gallevia.babyschedule.net.api.AuthRequiredException
import com.gallevia.babyschedule.ui.base.AuthActivity
import com.gallevia.babyschedule.ui.widget.FieldInputView
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.SystemBars

import java.util.Calendar

import kotlinx.coroutines.launch

/**
 * 专题记录编辑页：
 * - 新增：type 由 Intent 传入；
 * - 编辑：按 id 反查现有 record，type 同样由 Intent 传入；
 * - 字段交给 [SpecialFieldBuilder] 按类型渲染，本页只做顶部（日期 + 备注）+ 顶/底装饰；
 * - 保存走 [SpecialRepository.add] / [SpecialRepository.update]；
 * - 删除走 [SpecialRepository.delete]，调用前二次确认。
 */
class SpecialEditActivity : AuthActivity() {
    /**
     * Stays non-null only when the matching record was actually found; the title, the delete
     * icon's visibility and the delete action all key off it.
     */
    private var recordId: String? = null
    private var original: SpecialRecord? = null
    private lateinit var type: SpecialType
    /**
     * Starts at the current time for a new record and is replaced by the original record's
     * timestamp when editing.
     */
    private var timestamp: Long = System.currentTimeMillis()

    private lateinit var fieldBuilder: SpecialFieldBuilder
    private lateinit var fields: SpecialFieldBuilder.Fields
    private lateinit var dateField: FieldInputView
    private lateinit var noteField: FieldInputView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_special_edit)

        SystemBars.applySystemBarInsets(findViewById<View>(R.id.top_bar), top = true, horizontal = true)
        SystemBars.applySystemBarInsets(findViewById<View>(R.id.bottom_bar), bottom = true, horizontal = true)

        // If fromName gives null, for example when the extra is absent, the form falls back to the
        // SCORE layout.
        type = SpecialType.fromName(intent.getStringExtra(EXTRA_TYPE)) ?: SpecialType.SCORE
        fieldBuilder = SpecialFieldBuilder(this)

        recordId = intent.getStringExtra(EXTRA_RECORD_ID)
        original = recordId?.let { SpecialRepository.findById(it) }
        // 找不到原记录 → 退化为新增
        if (original == null) recordId = null
        // Keeps the stored timestamp, so an edit that never opens the date picker saves the
        // original date and time unchanged.
        original?.let { timestamp = it.timestamp }

        // The order matters because restoreExisting writes into dateField, noteField and fields,
        // which are lateinit and are first assigned in setupFields.
        setupTitle()
        setupFields()
        setupActions()
        restoreExisting()
    }

    private fun setupTitle() {
        val typeLabel = getString(type.labelRes)
        findViewById<TextView>(R.id.tv_title).text = getString(
            if (recordId != null) R.string.special_edit_title_edit else R.string.special_edit_title_add,
            typeLabel
        )
        findViewById<View>(R.id.iv_delete).isVisible = recordId != null
    }

    private fun setupFields() {
        dateField = findViewById(R.id.field_date)
        dateField.setFieldLabel(getString(R.string.special_field_date))
        // The date field cannot be typed into; a tap opens the picker, and the shown text always
        // comes from timestamp.
        dateField.setReadOnly(true)
        dateField.setOnReadOnlyClick { showDatePicker() }
        dateField.setFieldValue(DateUtils.dateText(timestamp))

        // Renders the inputs for this type into the container and returns the holder that save()
        // later reads for metrics and title text.
        fields = fieldBuilder.build(type, findViewById(R.id.ll_type_fields))

        noteField = findViewById(R.id.field_note)
        noteField.setFieldLabel(getString(R.string.special_field_note))
        noteField.setMultiline(true, minLines = NOTE_MIN_LINES)
    }

    private fun setupActions() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        // Both actions run only through requireLogin, so delete and save are gated by login first.
        findViewById<View>(R.id.iv_delete).setOnClickListener { requireLogin { confirmDelete() } }
        findViewById<TextView>(R.id.btn_save).setOnClickListener { requireLogin { save() } }
    }

    private fun restoreExisting() {
        // Returns early in add mode, leaving the defaults from setupFields in place.
        val r = original ?: return
        dateField.setFieldValue(DateUtils.dateText(r.timestamp))
        noteField.setFieldValue(r.content)
        fields.restoreNumbers(r)
        fields.restoreTexts(r)
        // Dropdown option state is restored on the builder itself rather than on fields, which is
        // also why resolveTitle reads the category label from fieldBuilder.
        fieldBuilder.restoreOptions(r)
    }

    private fun showDatePicker() {
        // Seeding the calendar from timestamp opens the dialog on the current date and keeps its
        // time of day, because only year, month and day are overwritten below.
        val cal = Calendar.getInstance().apply { timeInMillis = timestamp }
        DatePickerDialog(
            this,
            { _, y, m, d ->
                cal.set(Calendar.YEAR, y)
                // The month is zero-based in both the dialog callback and Calendar, so it is
                // passed through unchanged.
                cal.set(Calendar.MONTH, m)
                cal.set(Calendar.DAY_OF_MONTH, d)
                timestamp = cal.timeInMillis
                dateField.setFieldValue(DateUtils.dateText(timestamp))
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun save() {
        // Metrics are collected once and used both for validation and for the saved record.
        val metrics = fields.toMetrics()
        // Each branch yields a message resource or null, and the first failing check wins. For
        // SCORE with a blank exam name and no score, the result is the exam-name error. With a
        // name present but no score, it is the score error.
        val validationError = when (type) {
            SpecialType.SCORE -> {
                val name = fields.textInputs[SpecialFieldBuilder.KEY_TITLE]?.text?.toString()?.trim()
                when {
                    name.isNullOrEmpty() -> R.string.special_error_exam_name_required
                    metrics[SpecialRecord.M_SCORE] == null -> R.string.special_error_score_required
                    else -> null
                }
            }
            // PIGGY needs only an amount, because its title comes from the category option instead
            // of a text input.
            SpecialType.PIGGY -> if (metrics[SpecialRecord.M_AMOUNT] == null) R.string.special_error_amount_required else null
            SpecialType.PREPAID -> {
                val name = fields.textInputs[SpecialFieldBuilder.KEY_TITLE]?.text?.toString()?.trim()
                when {
                    name.isNullOrEmpty() -> R.string.special_error_project_name_required
                    metrics[SpecialRecord.M_TOTAL] == null -> R.string.special_error_total_required
                    else -> null
                }
            }
        }
        if (validationError != null) {
            Toast.makeText(this, validationError, Toast.LENGTH_SHORT).show()
            return
        }

        // Copying into a local val lets the coroutine below branch on the same snapshot, choosing
        // between update and add.
        val base = original
        val record = if (base != null) {
            // copy keeps every other property of the original, such as its id and type, and
            // replaces only the edited ones.
            base.copy(
                timestamp = timestamp,
                title = resolveTitle(),
                content = noteField.fieldValue,
                metrics = metrics
            )
        } else {
            SpecialRecord(
                type = type,
                timestamp = timestamp,
                title = resolveTitle(),
                content = noteField.fieldValue,
                metrics = metrics
            )
        }
        lifecycleScope.launch {
            val result = if (base != null) SpecialRepository.update(record) else SpecialRepository.add(record)
            result.onSuccess {
                // Open dropdown popups are closed before finish() so they are not left attached to
                // the closing screen.
                fieldBuilder.dismissDropdowns()
                Toast.makeText(this@SpecialEditActivity, R.string.special_saved, Toast.LENGTH_SHORT).show()
                setResult(RESULT_OK)
                finish()
            }.onFailure { e ->
                if (AuthRequiredException.isAuthRequired(e)) {
                    // The retry calls save() again, which re-reads the current inputs instead of
                    // reusing the record built here.
                    onAuthRequired { save() }
                } else {
                    Toast.makeText(this@SpecialEditActivity, R.string.special_save_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * For PIGGY, a blank category label falls back to the "other" string. For the other types, the
     * title is the trimmed title input, or an empty string when that input is absent.
     */
    private fun resolveTitle(): String = when (type) {
        // 存品类名称，为空白时回退为「其他」
        SpecialType.PIGGY -> fieldBuilder.optionLabel(SpecialRecord.M_CATEGORY_INDEX).ifBlank {
            getString(R.string.special_category_other)
        }
        else -> fields.textInputs[SpecialFieldBuilder.KEY_TITLE]?.text?.toString()?.trim().orEmpty()
    }

    private fun confirmDelete() {
        val typeLabel = getString(type.labelRes)
        AlertDialog.Builder(this)
            .setTitle(R.string.special_delete_confirm_title)
            .setMessage(getString(R.string.special_delete_confirm_message, typeLabel))
            .setPositiveButton(R.string.common_delete) { _, _ ->
                val id = recordId ?: return@setPositiveButton
                lifecycleScope.launch {
                    val result = SpecialRepository.delete(id)
                    result.onSuccess {
                        Toast.makeText(this@SpecialEditActivity, R.string.special_deleted, Toast.LENGTH_SHORT).show()
                        setResult(RESULT_OK)
                        finish()
                    }.onFailure { e ->
                        if (AuthRequiredException.isAuthRequired(e)) {
                            // After re-authentication the confirmation dialog is shown again
                            // rather than deleting straight away.
                            onAuthRequired { confirmDelete() }
                        } else {
                            Toast.makeText(this@SpecialEditActivity, R.string.special_delete_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    override fun onPause() {
        super.onPause()
        // 页面暂停时收起下拉浮层，避免遗留
        if (::fieldBuilder.isInitialized) fieldBuilder.dismissDropdowns()
    }

    companion object {
        const val EXTRA_TYPE = "extra_special_type"
        const val EXTRA_RECORD_ID = "extra_special_record_id"
        private const val NOTE_MIN_LINES = 3

        /**
         * The type is stored by its enum name, which onCreate maps back through fromName; leaving
         * out recordId opens the screen in add mode.
         */
        fun createIntent(context: Context, type: SpecialType, recordId: String? = null): Intent =
            Intent(context, SpecialEditActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type.name)
                if (recordId != null) putExtra(EXTRA_RECORD_ID, recordId)
            }
    }
}
