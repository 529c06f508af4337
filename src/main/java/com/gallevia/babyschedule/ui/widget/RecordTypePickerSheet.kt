/*
 * Bottom-sheet fragment that shows record types in a QuickRecordGridView and, on a tap, passes the
 * chosen type to a callback and closes. show() creates the sheet, stores the type list in its
 * arguments as enum names and sets the callback. onCreateView turns those names back into types,
 * falling back to RecordType.QUICK_ORDER when there are no arguments.
 */
package com.gallevia.babyschedule.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.RecordType

/**
 * 底部弹窗：展示一组 RecordType 的 4 列网格，点击某项后回调并关闭。
 *
 * 用法：
 * ```
 * RecordTypePickerSheet.show(parentFragmentManager) { picked ->
 *     // 处理选中结果
 * }
 * ```
 * 可通过可选参数 `types` 限定展示的类型集合（默认为 [RecordType.QUICK_ORDER]）。
 */
class RecordTypePickerSheet : BottomSheetDialogFragment() {

    /**
     * Held only in a field, not in the arguments: a sheet recreated by the system has a null
     * callback, and a tap then only dismisses it.
     */
    var onTypePicked: ((RecordType) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.sheet_record_type_picker, container, false)
        val grid = view.findViewById<QuickRecordGridView>(R.id.quick_grid)

        // Names that match no constant are dropped rather than failing, and an empty stored array
        // yields an empty grid, not the default list.
        val types = arguments?.getStringArray(ARG_TYPES)
            ?.mapNotNull { name -> RecordType.values().firstOrNull { it.name == name } }
            ?: RecordType.QUICK_ORDER

        grid.submitOrder(types)
        // The callback runs before dismiss, while the sheet is still attached.
        grid.onItemClick = { type ->
            onTypePicked?.invoke(type)
            dismiss()
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        return view
    }

    override fun getTheme(): Int = R.style.Theme_BabySchedule_BottomSheet

    companion object {
        const val TAG = "RecordTypePickerSheet"
        private const val ARG_TYPES = "arg_types"

        fun show(
            fragmentManager: FragmentManager,
            types: List<RecordType> = RecordType.QUICK_ORDER,
            onPicked: (RecordType) -> Unit,
        ) {
            val sheet = RecordTypePickerSheet().apply {
                arguments = Bundle().apply {
                    // Enum names go into a string array that the bundle can hold; onCreateView
                    // maps them back to constants.
                    putStringArray(ARG_TYPES, types.map { it.name }.toTypedArray())
                }
                onTypePicked = onPicked
            }
            // TAG identifies this sheet in the fragment manager.
            sheet.show(fragmentManager, TAG)
        }
    }
}
