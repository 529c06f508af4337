/*
 * Fills an included empty-state layout from a Content value through view binding. The login button
 * shows only when showLogin is set.
 */
package com.gallevia.babyschedule.ui.widget

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.gallevia.babyschedule.databinding.ViewContentEmptyBinding

/**
 * 列表空态面板（view_content_empty）：插画 + 标题 + 两行提示 + 可选登录按钮。
 */
object ContentEmptyPanel {

    data class Content(
        @DrawableRes val iconRes: Int,
        val title: String,
        val hint: String,
        val secondaryHint: String,
        val showLogin: Boolean,
    )

    /** [view] is the root of an included view_content_empty. */
    fun bind(view: View, content: Content, onLogin: () -> Unit) {
        val binding = ViewContentEmptyBinding.bind(view)
        binding.ivEmptyIllust.setImageResource(content.iconRes)
        binding.tvEmptyTitle.text = content.title
        /**
         * secondaryHint goes to tvEmptyMessage and hint goes to tvEmptyHint, which is not the
         * order the fields are declared in.
         */
        binding.tvEmptyMessage.text = content.secondaryHint
        binding.tvEmptyHint.text = content.hint
        binding.btnEmptyLogin.isVisible = content.showLogin
        /**
         * The listener is set even when the button is hidden, and each bind replaces it.
         */
        binding.btnEmptyLogin.setOnClickListener { onLogin() }
    }
}
