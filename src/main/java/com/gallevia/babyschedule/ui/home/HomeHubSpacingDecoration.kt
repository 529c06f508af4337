/*
 * Sets only the left and right offsets of each card in a horizontal list, chosen by the card's
 * adapter position.
 */
package com.gallevia.babyschedule.ui.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 首页横向卡片间距：卡片之间留 [spacing]，首尾卡片外侧留 [peekWidth]，让相邻卡片露出一截。
 */
class HomeHubSpacingDecoration(
    private val spacing: Int,
    private val peekWidth: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed or is not yet bound has no adapter position, so it gets no
        // offset.
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        // Two neighbouring cards each give spacing / 2, so the gap between them is spacing. An odd
        // value rounds down: 9 gives 4 + 4 = 8. A single card is both first and last, so it gets
        // peekWidth on both sides.
        outRect.left = if (position == 0) peekWidth else spacing / 2
        outRect.right = if (position == last) peekWidth else spacing / 2
    }
}
