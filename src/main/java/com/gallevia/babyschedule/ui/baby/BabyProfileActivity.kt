/*
 * Lets the user create a new baby profile or edit an existing one. Which mode applies depends on
 * whether the intent carries a non-empty baby id. In onCreate the profile is looked up in
 * BabyRepository and the views are bound. If the id is not found yet, onRefreshSuccess loads it
 * later and keeps any edits the user has already made, which formDirty tracks. Save either builds
 * a new profile or copies the loaded one, writes it through the repository in lifecycleScope, and
 * finishes with RESULT_OK on success. A picked avatar is shown at once as a local URI and then
 * uploaded; the returned URL replaces the URI only if no newer pick came in meanwhile.
 */
package com.gallevia.babyschedule.ui.baby

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.remote.ImageUploader
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.net.api.AuthRequiredException
import com.gallevia.babyschedule.ui.base.AuthActivity
import com.gallevia.babyschedule.ui.widget.FieldInputView
import com.gallevia.babyschedule.ui.widget.SegmentedControlView
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.SystemBars
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.launch

/** 宝宝档案页：新建或编辑宝宝资料。 */
class BabyProfileActivity : AuthActivity() {

    /**
     * Empty means create mode. It is set once in onCreate from the intent extra, which
     * createIntent defaults to an empty string.
     */
    private var editingBabyId: String = ""
    /**
     * Null in create mode, or while the edited id is still missing from the repository. In edit
     * mode save copies this object, so properties the form does not show keep their stored values.
     */
    private var editingProfile: BabyProfile? = null
    /**
     * True only when editing an id the repository did not have at onCreate. onRefreshSuccess
     * clears it once the profile appears, so later refreshes change nothing.
     */
    private var awaitingProfile: Boolean = false
    private var birthTimeMs: Long = System.currentTimeMillis()
    /**
     * Index into the gender segment labels, saved as the profile's gender. onRefreshSuccess treats
     * 0 as "not chosen by the user".
     */
    private var genderIndex: Int = 0
    /**
     * Holds one of three values: a picked content URI string, an uploaded URL, or the profile's
     * stored path. Empty means there is no avatar.
     */
    private var avatarPath: String = ""

    /**
     * Lets uploadAvatar keep a single upload coroutine running at a time.
     */
    private var avatarUploading: Boolean = false

    private lateinit var avatarView: ImageView
    private lateinit var nicknameField: FieldInputView
    private lateinit var genderSegment: SegmentedControlView
    private lateinit var birthField: FieldInputView
    private lateinit var birthInfoView: TextView
    private lateinit var heightField: FieldInputView
    private lateinit var weightField: FieldInputView

    /** 防止字段回填时误标脏 */
    private var bindingFields: Boolean = false

    /** 用户是否改动了可编辑字段；脏时不用后台刷新覆盖表单 */
    private var formDirty: Boolean = false

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val avatarPicker: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri == null) return@registerForActivityResult
            // A persisted read grant keeps the URI readable after the app restarts. Providers
            // without persistable grants throw SecurityException here.
            try {
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: SecurityException) {
                // 无法持久授权时仍使用本次授权
            }
            // The local URI is stored immediately, so a save made before the upload finishes
            // stores this content URI.
            avatarPath = uri.toString()
            formDirty = true
            Coil.imageLoader(avatarView.context).enqueue(
                ImageRequest.Builder(avatarView.context).data(avatarPath).target(avatarView).crossfade(true)
                    .placeholder(R.drawable.ic_baby_avatar_placeholder).error(R.drawable.ic_baby_avatar_placeholder)
                    .build()
            )
            // If this pick is still the current avatar when the upload succeeds, the URI is
            // swapped for the uploaded URL.
            uploadAvatar(uri)
        }

    private val isCreateMode: Boolean get() = editingBabyId.isEmpty()

    override val refreshScope: SyncCoordinator.SyncScope = SyncCoordinator.SyncScope.BABY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_baby_profile)
        SystemBars.applySystemBarInsets(findViewById<View>(R.id.top_bar), true, false, true)
        SystemBars.applySystemBarInsets(findViewById<View>(R.id.bottom_bar), false, true, true)
        editingBabyId = intent.getStringExtra(EXTRA_BABY_ID).orEmpty()
        // Returns null when local data does not yet contain this id. That case sets
        // awaitingProfile on the next line.
        editingProfile = if (editingBabyId.isEmpty()) null else BabyRepository.findById(editingBabyId)
        awaitingProfile = !isCreateMode && editingProfile == null
        // Must run first, because every later bind step uses the lateinit views it assigns.
        bindViews()
        bindHeader()
        bindAvatar()
        bindFields()
        bindSave()
    }

    /** 打开时未找到档案：刷新后找到则补加载，表单未改动时回填 */
    override fun onRefreshSuccess() {
        // Returns at once in create mode and once the profile has been loaded.
        if (!awaitingProfile) return
        // Still missing, so the screen keeps waiting for a later refresh.
        val profile = BabyRepository.findById(editingBabyId) ?: return
        awaitingProfile = false
        editingProfile = profile
        // The loaded profile is kept so save can copy it, but fields the user has already changed
        // are not overwritten. The others still hold the blank form's defaults and take the loaded
        // values, so save does not write those defaults over the profile.
        if (formDirty) {
            // Suppresses the text watchers, so these programmatic fills do not count as user
            // edits.
            bindingFields = true
            // An empty field is taken as untouched, so only empty fields receive the loaded value.
            if (nicknameField.fieldValue.isEmpty()) nicknameField.setFieldValue(profile.nickname)
            if (heightField.fieldValue.isEmpty()) profile.birthHeight.takeIf { it > 0f }?.let { heightField.setFieldValue(formatNumber(it)) }
            if (weightField.fieldValue.isEmpty()) profile.birthWeight.takeIf { it > 0f }?.let { weightField.setFieldValue(formatNumber(it)) }
            bindingFields = false
            if (genderIndex == 0) {
                genderIndex = profile.gender
                genderSegment.selectSegment(genderIndex)
            }
            // Compares by calendar day. For example, opened today, the default is one year ago
            // today; a birth time still on that day counts as never picked.
            if (DateUtils.dayKey(birthTimeMs) == DateUtils.dayKey(defaultBirthTime())) {
                birthTimeMs = profile.birthTimeMs
                birthField.setFieldValue(DateUtils.dateText(birthTimeMs))
                refreshBirthInfo()
            }
            // No picked avatar, so the stored avatar is loaded and the click listener is set
            // again.
            if (avatarPath.isEmpty()) bindAvatar()
            return
        }
        // Form is untouched, so a full rebind replaces the title, avatar and every field with the
        // loaded profile.
        bindHeader()
        bindAvatar()
        bindFields()
    }

    private fun bindViews() {
        avatarView = findViewById(R.id.iv_avatar)
        nicknameField = findViewById(R.id.field_nickname)
        genderSegment = findViewById(R.id.segment_gender)
        birthField = findViewById(R.id.field_birth)
        birthInfoView = findViewById(R.id.tv_birth_info)
        heightField = findViewById(R.id.field_height)
        weightField = findViewById(R.id.field_weight)
    }

    private fun bindHeader() {
        findViewById<TextView>(R.id.tv_title).text = getString(
            if (isCreateMode) R.string.baby_profile_add_title else R.string.baby_profile_title
        )
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    private fun bindAvatar() {
        // Overwrites avatarPath with the profile's path, or empty when there is none.
        avatarPath = editingProfile?.avatarPath.orEmpty()
        if (avatarPath.isNotEmpty()) {
            Coil.imageLoader(avatarView.context).enqueue(
                ImageRequest.Builder(avatarView.context).data(avatarPath).target(avatarView).crossfade(true)
                    .placeholder(R.drawable.ic_baby_avatar_placeholder).error(R.drawable.ic_baby_avatar_placeholder)
                    .build()
            )
        }
        // The picker is limited to image MIME types and runs inside requireLogin.
        avatarView.setOnClickListener { requireLogin { avatarPicker.launch(arrayOf("image/*")) } }
    }

    private fun bindFields() {
        // The finally block keeps bindingFields from staying true if binding throws, which would
        // make markFormDirty ignore every later edit.
        bindingFields = true
        try {
            bindFieldValues()
        } finally {
            bindingFields = false
        }
    }

    private fun bindFieldValues() {
        // 昵称
        nicknameField.setFieldLabel(getString(R.string.baby_profile_field_nickname))
        nicknameField.setFieldValue(editingProfile?.nickname)

        // 性别分段
        val genderLabels = listOf(
            getString(R.string.gender_unknown),
            getString(R.string.gender_boy),
            getString(R.string.gender_girl),
        )
        genderSegment.setup(genderLabels)
        genderIndex = editingProfile?.gender ?: 0
        genderSegment.selectSegment(genderIndex)
        // Taps set genderIndex and mark the form dirty directly, without the bindingFields check.
        genderSegment.onSegmentSelected = { index ->
            genderIndex = index
            formDirty = true
        }

        // 出生日期：只读，点击弹日期选择
        birthField.setFieldLabel(getString(R.string.baby_profile_field_birth))
        birthField.setReadOnly(true)
        // New profiles start one year before now.
        birthTimeMs = editingProfile?.birthTimeMs ?: defaultBirthTime()
        birthField.setFieldValue(DateUtils.dateText(birthTimeMs))
        birthField.setOnReadOnlyClick { showBirthPicker() }
        refreshBirthInfo()

        // 出生身高：大于 0 才回填
        heightField.setFieldLabel(getString(R.string.baby_profile_field_height))
        // Shows a decimal numeric keyboard. parseNumber still turns text it cannot parse into 0.
        heightField.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // A value of 0 or less means "unset", so the field is left blank rather than showing 0.
        editingProfile?.birthHeight?.takeIf { it > 0f }?.let { heightField.setFieldValue(formatNumber(it)) }

        // 出生体重：同上
        weightField.setFieldLabel(getString(R.string.baby_profile_field_weight))
        weightField.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        editingProfile?.birthWeight?.takeIf { it > 0f }?.let { weightField.setFieldValue(formatNumber(it)) }

        // Each watcher goes through markFormDirty, so fills made while bindingFields is true are
        // not counted as user edits.
        nicknameField.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = markFormDirty()
            override fun afterTextChanged(s: Editable?) {}
        })
        heightField.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = markFormDirty()
            override fun afterTextChanged(s: Editable?) {}
        })
        weightField.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = markFormDirty()
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun markFormDirty() {
        if (bindingFields) return
        formDirty = true
    }

    private fun bindSave() {
        findViewById<TextView>(R.id.btn_save).setOnClickListener { requireLogin { save() } }
    }

    /** 弹日期选择，回填出生日期 + 出生信息区 */
    private fun showBirthPicker() {
        // The dialog opens on the current birth date. set(year, month, day) keeps birthTimeMs's
        // time of day, and both APIs use zero-based months, so month passes through unchanged.
        val cal = Calendar.getInstance().apply { timeInMillis = birthTimeMs }
        DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                cal.set(year, month, dayOfMonth)
                birthTimeMs = cal.timeInMillis
                formDirty = true
                birthField.setFieldValue(DateUtils.dateText(birthTimeMs))
                refreshBirthInfo()
            },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
        ).show()
    }

    /**
     * Age and days to the next birthday are measured from the current time. The zodiac uses the
     * birth year. This text is only recomputed when the method is called.
     */
    private fun refreshBirthInfo() {
        val now = System.currentTimeMillis()
        val age = DateUtils.ageText(birthTimeMs, now)
        val zodiac = DateUtils.zodiac(Calendar.getInstance().apply { timeInMillis = birthTimeMs }.get(Calendar.YEAR))
        val days = DateUtils.daysToNextBirthday(birthTimeMs, now)
        birthInfoView.text = getString(R.string.baby_profile_birth_info, age, zodiac, days)
    }

    private fun save() {
        val nickname = nicknameField.fieldValue
        // Nickname is the only required field; the other fields fall back to their defaults.
        if (nickname.isEmpty()) {
            Toast.makeText(this, R.string.baby_profile_error_nickname, Toast.LENGTH_SHORT).show()
            nicknameField.focusField()
            return
        }
        // Create mode gives the new profile a random UUID as its id.
        val profile = if (isCreateMode) {
            BabyProfile(
                id = UUID.randomUUID().toString(),
                nickname = nickname,
                gender = genderIndex,
                birthTimeMs = birthTimeMs,
                birthHeight = parseNumber(heightField.fieldValue),
                birthWeight = parseNumber(weightField.fieldValue),
                avatarPath = avatarPath,
            )
        } else {
            val base = editingProfile
            // Edit mode, but the profile has not loaded yet, so there is nothing to copy and the
            // save is refused.
            if (base == null) {
                Toast.makeText(this, R.string.baby_profile_load_failed, Toast.LENGTH_SHORT).show()
                return
            }
            // copy keeps every profile property the form does not edit.
            base.copy(
                nickname = nickname,
                gender = genderIndex,
                birthTimeMs = birthTimeMs,
                birthHeight = parseNumber(heightField.fieldValue),
                birthWeight = parseNumber(weightField.fieldValue),
                avatarPath = avatarPath,
            )
        }
        lifecycleScope.launch {
            // Both calls return a Result. The mode decides between insert and update.
            val result = if (isCreateMode) BabyRepository.add(profile) else BabyRepository.update(profile)
            result
                .onSuccess {
                    Toast.makeText(this@BabyProfileActivity, R.string.baby_profile_saved, Toast.LENGTH_SHORT).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                .onFailure { error ->
                    if (AuthRequiredException.isAuthRequired(error)) onAuthRequired { save() }
                    else Toast.makeText(this@BabyProfileActivity, R.string.baby_profile_save_failed, Toast.LENGTH_SHORT).show()
                }
        }
    }

    /**
     * Local calendar time minus one year; it also serves as the "untouched" marker in
     * onRefreshSuccess.
     */
    private fun defaultBirthTime(): Long {
        val oneYearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
        return oneYearAgo.timeInMillis
    }

    /**
     * Empty or non-numeric text becomes 0f, which binding treats as unset. For example, "3.5"
     * gives 3.5f and "" gives 0f.
     */
    private fun parseNumber(text: String): Float = text.toFloatOrNull() ?: 0f

    /**
     * Whole values drop the fraction: 50.0f becomes "50", while 3.25f stays "3.25".
     */
    private fun formatNumber(value: Float): String =
        if (value % 1f == 0f) value.toInt().toString() else value.toString()

    private fun uploadAvatar(uri: Uri) {
        // Only one upload runs at a time. A pick made while an upload runs still updates the
        // preview and avatarPath, but starts no upload of its own, and the running upload's URL
        // does not replace it.
        if (avatarUploading) return
        avatarUploading = true
        lifecycleScope.launch {
            // The profile id is passed along; it is null in create mode.
            val result = ImageUploader.upload(contentResolver, uri, editingProfile?.id)
            result.onSuccess { url ->
                // A newer pick made during the upload keeps its own picture.
                if (avatarPath != uri.toString()) return@onSuccess
                // Stores the remote URL, so a later save persists it instead of the local URI.
                avatarPath = url
                Coil.imageLoader(avatarView.context).enqueue(
                    ImageRequest.Builder(avatarView.context).data(url).target(avatarView).crossfade(true)
                        .placeholder(R.drawable.ic_baby_avatar_placeholder).error(R.drawable.ic_baby_avatar_placeholder)
                        .build()
                )
            }
            // An auth failure passes a retry of this upload to onAuthRequired. Other failures keep
            // the local URI in avatarPath and only show a toast.
            result.onFailure { error ->
                if (AuthRequiredException.isAuthRequired(error)) onAuthRequired { uploadAvatar(uri) }
                else Toast.makeText(this@BabyProfileActivity, R.string.avatar_upload_failed, Toast.LENGTH_SHORT).show()
            }
            // Cleared after either outcome, inside the same coroutine.
            avatarUploading = false
        }
    }

    companion object {
        const val EXTRA_BABY_ID: String = "extra_baby_id"

        /**
         * Omitting babyId gives an empty extra, which opens the screen in create mode.
         */
        fun createIntent(context: Context, babyId: String = ""): Intent =
            Intent(context, BabyProfileActivity::class.java).putExtra(EXTRA_BABY_ID, babyId)
    }
}
