/*
 * Inflates a label row and an input box into itself, and switches between editing, read-only tap
 * and dropdown modes. The readOnly flag gates the tap listeners set in init. setReadOnly also
 * removes focus and the cursor, and setDropdownOptions builds on it by replacing the tap action
 * with showDropdown. showDropdown keeps at most one ListPopupWindow in dropdown and writes the
 * picked option into the field before reporting its position.
 */
package com.gallevia.babyschedule.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import androidx.core.view.isVisible
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.databinding.ViewFieldInputBinding

/**
 * 表单输入行（view_field_input）：标签 + 输入框；可设为只读点击行，或下拉选择。
 */
class FieldInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewFieldInputBinding

    val editText: EditText get() = binding.etField

    /** The text as typed, untrimmed. */
    val fieldValue: String get() = binding.etField.text.toString()

    private var readOnly = false
    private var onReadOnlyClick: (() -> Unit)? = null
    private var onDropdownSelected: ((Int) -> Unit)? = null
    private var dropdown: ListPopupWindow? = null

    init {
        orientation = VERTICAL
        binding = ViewFieldInputBinding.inflate(LayoutInflater.from(context), this)
        // Taps count only while read-only; an editable field just takes focus.
        binding.etField.setOnClickListener { if (readOnly) onReadOnlyClick?.invoke() }
        // The surrounding box is tappable too, so a tap beside the text still triggers the
        // read-only action.
        binding.flFieldBox.setOnClickListener { if (readOnly) onReadOnlyClick?.invoke() }
        // The arrow appears only when setReadOnly(true) is called.
        binding.ivFieldArrow.isVisible = false
    }

    /** A null or empty label hides the label row. */
    fun setFieldLabel(label: String?) {
        binding.tvFieldLabel.text = label
        binding.tvFieldLabel.isVisible = !label.isNullOrEmpty()
    }

    fun setFieldValue(value: String?) {
        binding.etField.setText(value.orEmpty())
    }

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
        // A non-focusable field fires the click listener on the first tap instead of only taking
        // focus.
        binding.etField.isFocusable = !readOnly
        binding.etField.isFocusableInTouchMode = !readOnly
        binding.etField.isCursorVisible = !readOnly
        binding.ivFieldArrow.isVisible = readOnly
    }

    fun setOnReadOnlyClick(listener: () -> Unit) {
        onReadOnlyClick = listener
    }

    fun setMultiline(multiline: Boolean, minLines: Int) {
        // minLines and gravity are set only for multiline; a later call with false leaves them as
        // they were.
        binding.etField.setSingleLine(!multiline)
        if (multiline) {
            binding.etField.minLines = minLines
            binding.etField.gravity = Gravity.TOP or Gravity.START
        }
    }

    /** Makes the field a read-only dropdown showing the first option. */
    fun setDropdownOptions(options: List<String>) {
        setReadOnly(true)
        // An empty list leaves the field blank, and the popup then opens with no rows.
        setFieldValue(options.firstOrNull())
        // Replaces any listener set through setOnReadOnlyClick; each tap opens a popup over this
        // options list.
        onReadOnlyClick = { showDropdown(options) }
    }

    /** Receives the position of the picked option. */
    fun setOnDropdownSelected(listener: (Int) -> Unit) {
        onDropdownSelected = listener
    }

    fun dismissDropdown() {
        dropdown?.dismiss()
        dropdown = null
    }

    fun focusField() {
        binding.etField.requestFocus()
        // Puts the cursor after the last character.
        binding.etField.setSelection(binding.etField.length())
    }

    private fun showDropdown(options: List<String>) {
        // Closes any open popup first, so at most one is showing.
        dismissDropdown()
        val popup = ListPopupWindow(context)
        popup.anchorView = binding.flFieldBox
        popup.setAdapter(ArrayAdapter(context, R.layout.item_dropdown_option, options))
        // Modal, so the popup takes the touches while it is showing.
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            setFieldValue(options[position])
            onDropdownSelected?.invoke(position)
            dismissDropdown()
        }
        dropdown = popup
        popup.show()
    }
}
