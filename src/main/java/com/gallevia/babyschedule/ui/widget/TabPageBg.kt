/*
 * Sets a tab page's background image and the scrim drawn over it, finding both views under the
 * given root by fixed ids.
 */
package com.gallevia.babyschedule.ui.widget

import android.view.View
import android.widget.ImageView
import com.gallevia.babyschedule.R

/**
 * Tab 页背景共享绑定：背景图 iv_tab_bg + 蒙版 v_tab_bg_scrim。
 */
object TabPageBg {

    fun bind(root: View, imageRes: Int, scrimRes: Int) {
        root.findViewById<ImageView>(R.id.iv_tab_bg).setImageResource(imageRes)
        root.findViewById<View>(R.id.v_tab_bg_scrim).setBackgroundResource(scrimRes)
    }
}
