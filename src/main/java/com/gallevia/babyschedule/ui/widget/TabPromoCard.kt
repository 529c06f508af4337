/*
 * Fills a promo banner's image, title and subtitle from resource ids and sets the height of the
 * banner root. bindImmersive reuses bind, then installs an insets listener. That listener replaces
 * the fixed banner height with a hero height plus the top inset, and recomputes it whenever insets
 * are dispatched.
 */
package com.gallevia.babyschedule.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.gallevia.babyschedule.R

/**
 * Tab 页共用的 Banner 绑定工具。
 *
 * 普通模式使用固定的 Banner 高度；
 * 沉浸模式在头图基准高度上叠加顶部窗口 insets。
 */
object TabPromoCard {

    /**
     * 普通模式：绑定图片、主副文案，并设置 Banner 高度。
     *
     * @param onClick 传入时整卡可点，传 null 则卡片不可点。
     */
    fun bind(
        root: View,
        imageRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        onClick: (() -> Unit)? = null,
    ) {
        root.findViewById<ImageView>(R.id.iv_promo_image).setImageResource(imageRes)
        root.findViewById<TextView>(R.id.tv_promo_title).setText(titleRes)
        root.findViewById<TextView>(R.id.tv_promo_subtitle).setText(subtitleRes)
        applyBannerHeight(root, root.resources.getDimensionPixelSize(R.dimen.tab_banner_height))
        if (onClick != null) {
            root.setOnClickListener { onClick() }
        } else {
            root.setOnClickListener(null)
            // The flag is cleared after the listener is removed because setting any click
            // listener, even null, marks the view clickable again.
            root.isClickable = false
        }
    }

    /**
     * 沉浸模式：先按普通模式绑定，再监听状态栏/刘海的顶部 insets，
     * 以头图基准高度加上顶部 inset 作为容器高度。
     */
    fun bindImmersive(
        root: View,
        imageRes: Int,
        titleRes: Int,
        subtitleRes: Int,
        onClick: (() -> Unit)? = null,
    ) {
        bind(root, imageRes, titleRes, subtitleRes, onClick)
        val baseHeight = root.resources.getDimensionPixelSize(R.dimen.tab_promo_hero_height)
        // With a hero height of 200 px and a 72 px status bar, the banner becomes 272 px; the
        // insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val topInset = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()
            ).top
            // 容器高度 = 基准高度 + 顶部 inset
            applyBannerHeight(v, baseHeight + topInset)
            insets
        }
        // Asks for a fresh dispatch so the listener runs even if insets were already applied to
        // this view.
        ViewCompat.requestApplyInsets(root)
    }

    private fun applyBannerHeight(root: View, heightPx: Int) {
        // A root that has no layout params yet gets a full-width one, so the height can still be
        // set.
        val lp = root.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            heightPx,
        )
        lp.height = heightPx
        root.layoutParams = lp
    }
}
