/*
 * Provides the screen for adding a new record or editing an existing one of a given RecordType.
 * The type and an optional record id come from intent extras. RecordEditViewModel holds the form
 * in a StateFlow: the activity pushes edits into it, and observeState renders every emission back
 * onto the widgets. RecordTypeFieldBuilder builds the type-specific inputs, while title, content,
 * location, mood, tags, time and media are wired here. Saving, deleting and uploading images first
 * pass requireLogin, and each one is run again through onAuthRequired when its result fails with
 * AuthRequiredException.
 */
package com.gallevia.babyschedule.ui.record

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.remote.ImageUploader
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.SettingsRepository
import com.gallevia.babyschedule.net.api.AuthRequiredException
import com.gallevia.babyschedule.ui.adapter.RecordMediaAdapter
import com.gallevia.babyschedule.ui.base.AuthActivity
import com.gallevia.babyschedule.ui.care.CareRoomActivity
import com.gallevia.babyschedule.ui.widget.FieldInputView
import com.gallevia.babyschedule.ui.widget.MoodSelectorView
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.SystemBars

import java.util.Calendar

import kotlinx.coroutines.launch

/**
 * 记录新增 / 编辑页。
 *
 * 按 [RecordType] 由 [RecordTypeFieldBuilder] 装配差异字段，其余字段与保存/删除由本 Activity 与
 * [RecordEditViewModel] 负责。保存、删除、上传图片均需登录，需重新登录时经 [onAuthRequired] 处理后重试。
 */
class RecordEditActivity : AuthActivity() {

    /**
     * Obtained through viewModels(), so the same instance, and with it the form state, is kept
     * across configuration changes of this activity.
     */
    private val viewModel: RecordEditViewModel by viewModels()
    /**
     * Set once in onCreate from EXTRA_TYPE. It drives the title text, the set of built fields, the
     * delete message and the type passed to save.
     */
    private lateinit var type: RecordType
    private lateinit var fieldBuilder: RecordTypeFieldBuilder
    /**
     * Handles to the inputs built for this type. They supply metrics on save and receive the
     * record's numbers on first load.
     */
    private lateinit var fields: RecordTypeFieldBuilder.Fields
    private lateinit var mediaAdapter: RecordMediaAdapter

    private lateinit var timeField: FieldInputView
    private lateinit var titleField: FieldInputView
    private lateinit var contentField: FieldInputView
    private lateinit var locationField: FieldInputView

    /**
     * Becomes true the first time render sees a non-null record, so numbers and options are
     * restored only once per activity instance.
     */
    private var fieldsRestored = false

    /**
     * 选图后上传，并把返回的路径追加进待保存的媒体列表。
     */
    private val mediaPicker = registerForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri ->
        if (uri == null) return@registerForActivityResult
        // A null uri means the picker was closed without a choice, and the block returns above.
        // Any chosen document goes straight to upload.
        uploadMedia(uri)
    }

    private fun uploadMedia(uri: Uri) {
        // The limit is checked before the upload starts, and again on success against the latest
        // list, which other picks or removals may have changed meanwhile.
        val current = viewModel.state.value.mediaPaths
        // With MAX_MEDIA_COUNT at 9, a list already holding 9 paths shows the limit toast and
        // never starts an upload.
        if (current.size >= MAX_MEDIA_COUNT) {
            Toast.makeText(this, R.string.record_media_limit, Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            // ifBlank turns an empty or whitespace-only current baby id into null before it
            // reaches the uploader.
            val result = ImageUploader.upload(
                contentResolver,
                uri,
                BabyRepository.currentId().ifBlank { null },
            )
            result
                .onSuccess { path ->
                    val latest = viewModel.state.value.mediaPaths
                    // Re-reads the list after the upload finishes. If two uploads started at 8
                    // paths, the first to finish adds the 9th and the second is refused here.
                    if (latest.size >= MAX_MEDIA_COUNT) {
                        Toast.makeText(this@RecordEditActivity, R.string.record_media_limit, Toast.LENGTH_SHORT).show()
                    } else {
                        // Builds a new list with the path appended, so the state receives a fresh
                        // value rather than a changed one.
                        viewModel.setMediaPaths(latest + path)
                    }
                }
                .onFailure { e ->
                    if (AuthRequiredException.isAuthRequired(e)) {
                        // The retry calls uploadMedia again with the same uri, so the count limit
                        // is checked once more after login.
                        onAuthRequired { uploadMedia(uri) }
                    } else {
                        Toast.makeText(
                            this@RecordEditActivity,
                            R.string.record_media_upload_failed,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_record_edit)
        // 顶栏 & 底部保存栏随状态栏 / 导航栏内缩，避免被遮挡。
        with(SystemBars) {
            applySystemBarInsets(findViewById<View>(R.id.top_bar),
                top = true,
                horizontal = true,
            )
            applySystemBarInsets(findViewById<View>(R.id.bottom_bar),
                bottom = true,
                horizontal = true,
            )
        }

        // A missing extra falls back to DIARY. A value that is not a RecordType constant name
        // makes valueOf throw IllegalArgumentException.
        type = RecordType.valueOf(intent.getStringExtra(EXTRA_TYPE) ?: RecordType.DIARY.name)
        fieldBuilder = RecordTypeFieldBuilder(this)

        val recordId = intent.getStringExtra(EXTRA_RECORD_ID)
        // A null id is passed through for a new record. Whether the screen is in edit mode is
        // decided by that same null check when setupTitle is called below.
        viewModel.load(recordId, type)
        // A medicine picked in the care room names the new record (the medicine form has no name field).
        intent.getStringExtra(CareRoomActivity.EXTRA_PREFILL_MED)?.let { viewModel.setTitle(it) }

        setupTitle(isEdit = recordId != null)
        setupTypeFields()
        setupCommonFields()
        setupActions()
        observeState()
    }

    // ---------- UI 装配 ----------

    private fun setupTitle(isEdit: Boolean) {
        val typeName = getString(type.labelRes)
        findViewById<TextView>(R.id.tv_title).text = if (isEdit) {
            getString(R.string.record_edit_title_edit, typeName)
        } else {
            getString(R.string.record_edit_title_add, typeName)
        }
        // 删除按钮仅编辑已有记录时展示——新增记录尚未落地，谈不上删除。
        findViewById<View>(R.id.iv_delete).visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    private fun setupTypeFields() {
        val container = findViewById<LinearLayout>(R.id.ll_type_fields)
        // Inflates the type-specific inputs into the container and keeps the returned handles for
        // saving and restoring.
        fields = fieldBuilder.build(type, container)
    }

    private fun setupCommonFields() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.iv_delete).setOnClickListener {
            // 删除需登录。
            requireLogin { confirmDelete() }
        }

        // 时间：只读行，点击弹日期再时间两段选择器
        timeField = findViewById(R.id.field_time)
        timeField.setFieldLabel(getString(R.string.record_field_time))
        timeField.setReadOnly(true)
        // The time row takes no typing, and a tap opens the two-step picker instead.
        timeField.setOnReadOnlyClick { showDateTimePicker() }

        titleField = findViewById(R.id.field_title)
        titleField.setFieldLabel(getString(R.string.record_field_title))

        contentField = findViewById(R.id.field_content)
        contentField.setFieldLabel(getString(R.string.record_field_content))
        // CONTENT_MIN_LINES gives the content box a height of at least 4 lines.
        contentField.setMultiline(true, CONTENT_MIN_LINES)

        locationField = findViewById(R.id.field_location)
        // This row has no label and shows its name only as the edit text's hint.
        locationField.setFieldLabel(null)
        locationField.editText.hint = getString(R.string.record_field_location)

        findViewById<MoodSelectorView>(R.id.mood_selector)
            .onMoodSelected = { mood -> viewModel.setMood(mood) }

        // 标签：可勾选 Chip
        val chipGroup = findViewById<ChipGroup>(R.id.chip_group_tags)
        SettingsRepository.allTags().forEach { tag ->
            val chip = Chip(this).apply {
                text = tag
                isCheckable = true
                // A record opened for editing shows its tags checked; every change toggles the tag.
                isChecked = tag in viewModel.state.value.tags
                // The initial isChecked is set before this listener is attached, so it does not
                // toggle. After that, every check or uncheck flips the tag in state, whatever the
                // new checked value is.
                setOnCheckedChangeListener { _, _ -> viewModel.toggleTag(tag) }
            }
            chipGroup.addView(chip)
        }

        setupMedia()
    }

    private fun setupMedia() {
        // The adapter reports the position to remove, and the ViewModel drops that index. The list
        // shown then follows from the next render.
        mediaAdapter = RecordMediaAdapter { index -> viewModel.removeMediaAt(index) }
        findViewById<RecyclerView>(R.id.rv_media).apply {
            layoutManager = LinearLayoutManager(
                this@RecordEditActivity,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            adapter = mediaAdapter
        }
        // Opens the system document picker filtered to image MIME types, but only after the login
        // check passes.
        findViewById<View>(R.id.btn_add_media).setOnClickListener {
            // 选图上传需登录。
            requireLogin { mediaPicker.launch(arrayOf("image/*")) }
        }
    }

    private fun setupActions() {
        findViewById<TextView>(R.id.btn_save).setOnClickListener {
            requireLogin { save() }
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection stops when the activity falls below STARTED and restarts on return, which
            // renders the current state value again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it) }
            }
        }
    }

    /** 把表单状态渲染到各控件。文本框只在为空时回填，避免覆盖用户键入。 */
    private fun render(state: RecordEditViewModel.FormState) {
        // The whole media list is handed over on every emission, including after adds and
        // removals.
        mediaAdapter.submit(state.mediaPaths)

        // The time row is rewritten on every emission, unlike the typed fields below.
        timeField.setFieldValue(DateUtils.dateTimeText(state.timestamp))

        if (titleField.fieldValue.isEmpty() && state.title.isNotEmpty()) {
            titleField.setFieldValue(state.title)
        }
        if (contentField.fieldValue.isEmpty() && state.content.isNotEmpty()) {
            contentField.setFieldValue(state.content)
        }
        if (locationField.fieldValue.isEmpty() && state.location.isNotEmpty()) {
            locationField.setFieldValue(state.location)
        }
        findViewById<MoodSelectorView>(R.id.mood_selector).setSelectedMood(state.mood)

        // 数字输入与选项只回填一次（首次加载到记录时），避免后续状态刷新反复改动控件。
        val record = state.record
        if (record != null && !fieldsRestored) {
            fieldsRestored = true
            // Numbers go through the built Fields, while option selections are restored by the
            // builder itself.
            fields.restoreNumbers(record)
            fieldBuilder.restoreOptions(record)
        }
    }

    // ---------- 保存 ----------

    private fun save() {
        // 把最新输入同步进表单模型再交给 ViewModel 保存。
        viewModel.setTitle(titleField.fieldValue)
        // The text values are read from the widgets at save time, so anything typed since the last
        // emission is included.
        viewModel.setContent(contentField.fieldValue)
        viewModel.setLocation(locationField.fieldValue)
        // Type-specific inputs are turned into metrics only here, just before saving.
        viewModel.setMetrics(fields.toMetrics())

        lifecycleScope.launch {
            viewModel.save(type)
                .onSuccess {
                    // 关闭页面前收起可能打开的下拉。
                    fieldBuilder.dismissDropdowns()
                    Toast.makeText(this@RecordEditActivity, R.string.record_saved, Toast.LENGTH_SHORT)
                        .show()
                    // RESULT_OK tells the caller that the record changed.
                    setResult(RESULT_OK)
                    finish()
                }
                .onFailure { e ->
                    if (AuthRequiredException.isAuthRequired(e)) {
                        // The retry runs save again, which reads the fields afresh after login.
                        onAuthRequired { save() }
                    } else {
                        Toast.makeText(
                            this@RecordEditActivity,
                            R.string.record_save_failed,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
        }
    }

    // ---------- 删除 ----------

    /** 弹二次确认，免误删；确认后删除并关闭页面。需登录（已由调用方 [requireLogin] 拦过）。 */
    private fun confirmDelete() {
        val typeLabel = getString(type.labelRes)
        AlertDialog.Builder(this)
            .setTitle(R.string.record_delete_confirm_title)
            .setMessage(getString(R.string.record_delete_confirm_message, typeLabel))
            .setPositiveButton(R.string.common_delete) { _, _ ->
                lifecycleScope.launch {
                    // Deletes the record loaded by load. The result is handled the same way as in
                    // save.
                    viewModel.delete()
                        .onSuccess {
                            Toast.makeText(
                                this@RecordEditActivity,
                                R.string.record_deleted,
                                Toast.LENGTH_SHORT,
                            ).show()
                            setResult(RESULT_OK)
                            finish()
                        }
                        .onFailure { e ->
                            if (AuthRequiredException.isAuthRequired(e)) {
                                // After login the confirmation dialog is shown again rather than
                                // deleting at once.
                                onAuthRequired { confirmDelete() }
                            } else {
                                Toast.makeText(
                                    this@RecordEditActivity,
                                    R.string.record_delete_failed,
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    override fun onPause() {
        super.onPause()
        // The check avoids reading fieldBuilder before onCreate has assigned it. Open dropdowns
        // are closed whenever the screen pauses.
        if (::fieldBuilder.isInitialized) fieldBuilder.dismissDropdowns()
    }

    // ---------- 日期时间选择 ----------

    private fun showDateTimePicker() {
        // One Calendar, seeded from the current state timestamp, is changed by both dialogs in
        // turn.
        val cal = Calendar.getInstance().apply { timeInMillis = viewModel.state.value.timestamp }
        DatePickerDialog(
            this,
            { _, y, mo, d ->
                cal.set(Calendar.YEAR, y)
                // DatePickerDialog reports a zero-based month, which matches Calendar.MONTH, so it
                // is stored without adjustment.
                cal.set(Calendar.MONTH, mo)
                cal.set(Calendar.DAY_OF_MONTH, d)
                // The time dialog opens only after a date is chosen and uses a 24-hour clock.
                // Cancelling it leaves the state timestamp unchanged.
                TimePickerDialog(
                    this,
                    { _, h, mi ->
                        cal.set(Calendar.HOUR_OF_DAY, h)
                        cal.set(Calendar.MINUTE, mi)
                        // Seconds and milliseconds are never set, so they carry over. A timestamp
                        // of 10:15:42.500 with 08:30 picked becomes 08:30:42.500 on the chosen
                        // date.
                        viewModel.setTimestamp(cal.timeInMillis)
                    },
                    cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE),
                    true,
                ).show()
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH),
        ).show()
    }

    companion object {
        const val EXTRA_TYPE = "extra_record_type"
        const val EXTRA_RECORD_ID = "extra_record_id"
        private const val CONTENT_MIN_LINES = 4
        /**
         * The upload limit checked both before and after each image upload.
         */
        private const val MAX_MEDIA_COUNT = 9

        /** 新增记录时传入类型；编辑时再带上 [EXTRA_RECORD_ID]。 */
        fun createIntent(context: Context, type: RecordType, recordId: String? = null): Intent =
            Intent(context, RecordEditActivity::class.java).apply {
                // The type is stored by its constant name, which is what onCreate passes to
                // RecordType.valueOf.
                putExtra(EXTRA_TYPE, type.name)
                // The id is left out for a new record, which keeps the delete button hidden and
                // sets the add title.
                recordId?.let { putExtra(EXTRA_RECORD_ID, it) }
            }
    }
}
