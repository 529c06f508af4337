/*
 * RecyclerView subclass that lays record types out in four columns, with a height computed from
 * the row count instead of scrolling. Taps go from the adapter's lambda to onItemClick. Long-press
 * drags go through ItemTouchHelper, which calls moveItem on each step and, when the drag ends,
 * reports the adapter's order via onOrderChanged. A private decoration inserts gaps between cells,
 * and onMeasure adds the same gaps so the measured height fits the decorated layout.
 */
package com.gallevia.babyschedule.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.RecordType
import kotlin.math.ceil

/**
 * 快记类型的统一展示：固定 4 列网格。
 *
 * - 点击图标 → [onItemClick] 回调；长按后拖动图标进行排序 → [onOrderChanged] 回调最终顺序。
 * - 高度由网格行数决定。
 */
class QuickRecordGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /** 点击事件回调。 */
    var onItemClick: ((RecordType) -> Unit)? = null

    /** 排序完成回调：拖动结束后回调当前顺序。 */
    var onOrderChanged: ((List<RecordType>) -> Unit)? = null

    /**
     * The lambda reads onItemClick at click time, so a callback assigned after construction still
     * takes effect.
     */
    private val gridAdapter = QuickGridAdapter(onClick = { onItemClick?.invoke(it) })

    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        // All four directions allow dragging across both rows and columns; the swipe flags are 0,
        // so onSwiped has nothing to handle.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int =
            makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0,
            )

        override fun onMove(recyclerView: RecyclerView, source: ViewHolder, target: ViewHolder): Boolean {
            val from = source.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            // A holder can lack a position during layout changes; the step is then skipped instead
            // of indexing with NO_POSITION.
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
            return gridAdapter.moveItem(from, to)
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) = Unit

        override fun isLongPressDragEnabled(): Boolean = true

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Restores full opacity on the released item before the order is reported.
            viewHolder.itemView.alpha = 1f
            // Runs when the item is released, so listeners get one final order per drag rather
            // than one per step.
            onOrderChanged?.invoke(gridAdapter.currentOrder())
        }
    })

    init {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        adapter = gridAdapter
        touchHelper.attachToRecyclerView(this)
        isVerticalScrollBarEnabled = false
        // With nested scrolling off and the height sized to fit every row, any scrolling is left
        // to a parent.
        isNestedScrollingEnabled = false
        addItemDecoration(GridGapDecoration(context))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val gap = resources.getDimensionPixelSize(R.dimen.spacing_xs)
        val itemHeight = resources.getDimensionPixelSize(R.dimen.quick_grid_item)
        val itemCount = gridAdapter.itemCount
        // Rows round up: 6 items give ceil(1.5) = 2, 4 give 1, and 0 items give 0 rows and only
        // the padding.
        val rows = if (itemCount == 0) 0 else ceil(itemCount / SPAN_COUNT.toDouble()).toInt()
        // Only gaps between rows count, matching the decoration, which gives the first row no top
        // offset: 2 rows of height h with gap g need 2h + g plus padding.
        val desiredHeight = rows * itemHeight + (if (rows > 1) (rows - 1) * gap else 0) +
            paddingTop + paddingBottom
        // The parent's height spec is replaced with an EXACTLY spec, so the grid always takes the
        // computed height.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY),
        )
    }

    /** 提交要展示的类型列表（顺序即展示顺序）。 */
    fun submitOrder(types: List<RecordType>) = gridAdapter.submitOrder(types)

    /** 当前展示顺序。 */
    fun currentOrder(): List<RecordType> = gridAdapter.currentOrder()

    private companion object {
        const val SPAN_COUNT = 4
    }

    /** 列间加半个间距的左右偏移（首尾列外侧不加）；首行以外的每行加一整个间距的顶部偏移。 */
    private class GridGapDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val gap = context.resources.getDimensionPixelSize(R.dimen.spacing_xs)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            // Cells follow adapter positions row by row: position 5 gives column 1, row 1.
            val column = position % SPAN_COUNT
            val row = position / SPAN_COUNT
            val half = gap / 2
            // Each inner edge gets half a gap, so two neighbouring cells leave one full gap
            // between them, while the outer columns get no side offset.
            outRect.left = if (column == 0) 0 else half
            outRect.right = if (column == SPAN_COUNT - 1) 0 else half
            outRect.top = if (row == 0) 0 else gap
            outRect.bottom = 0
        }
    }
}
