/*
 * Shows a consent dialog that the user cannot cancel. Two text links open in-app web pages, a
 * checkbox enables the agree button, and each button closes the dialog before it runs its
 * callback. The button listeners capture the created dialog, so they are attached after create().
 */
package com.gallevia.babyschedule.ui.privacy

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.ui.webview.WebViewActivity

/**
 * 隐私政策引导弹窗
 * - 《隐私政策》(/privacy)、《用户协议》(/user) 可点击跳转、
 *   勾选框未勾时"同意"按钮禁用、点"同意"回调 onAgreed、点"不同意"调 onDisagreed
 */
object PrivacyGuideDialog {

    /** 不可取消的弹窗；点同意调 onAgreed，点不同意调 onDisagreed，两者都会先关闭弹窗 */
    fun show(
        activity: Activity,
        onAgreed: () -> Unit,
        onDisagreed: () -> Unit
    ) {
        // Inflated with a null parent because the dialog supplies its own container, so layout
        // attributes on the layout's root are not applied.
        val view: View = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_guide, null)

        view.findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener {
            WebViewActivity.start(
                activity,
                "https://api.app.example/agreement/APP_ID/privacy",
                activity.getString(R.string.privacy_policy_title)
            )
        }
        view.findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener {
            WebViewActivity.start(
                activity,
                "https://api.app.example/agreement/APP_ID/user",
                activity.getString(R.string.user_agreement_title)
            )
        }

        val cbAgree: CheckBox = view.findViewById(R.id.cb_agree)
        val btnAgree: TextView = view.findViewById(R.id.btn_agree)
        // Starts disabled and follows the checkbox, so agree can only be tapped while the box is
        // ticked; unticking disables it again.
        btnAgree.isEnabled = false
        cbAgree.setOnCheckedChangeListener { _, checked -> btnAgree.isEnabled = checked }

        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(view)
            .setCancelable(false)
            .create()

        btnAgree.setOnClickListener {
            // Dismissed first, so the dialog is already closed when the caller's callback runs.
            dialog.dismiss()
            onAgreed()
        }
        view.findViewById<View>(R.id.btn_disagree).setOnClickListener {
            dialog.dismiss()
            onDisagreed()
        }
        dialog.show()
    }
}
