/*
 * Gates actions behind login. When the user is logged in, requireLogin runs the action at once.
 * Otherwise a dialog asks first, and only on confirm is the action stored in the shared
 * pendingAction slot and LoginActivity launched through the caller's launcher. The caller must
 * pass that launcher's result to onLoginResult, which empties the slot and runs the action only
 * after a successful login.
 */
package com.gallevia.babyschedule.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.util.UserPrefs

object AuthGuard {

    /**
     * There is one slot for the whole process, so a newer request replaces any older action still
     * waiting.
     */
    private var pendingAction: (() -> Unit)? = null

    fun requireLogin(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        onContinue: () -> Unit
    ): Boolean {
        // Runs the action right away when logged in; otherwise asks the user to log in first
        // and runs it after a successful login.
        if (UserPrefs.isLoggedIn()) {
            onContinue()
            // True means the action has already run; false means it waits on the dialog and login,
            // or is dropped if the user cancels.
            return true
        }
        showLoginDialog(context) {
            pendingAction = onContinue
            launcher.launch(Intent(context, LoginActivity::class.java))
        }
        return false
    }

    fun onAuthRequired(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        retry: () -> Unit
    ) {
        // Asks the user to log in again; the retry runs after a successful login.
        showLoginDialog(context) {
            pendingAction = retry
            launcher.launch(Intent(context, LoginActivity::class.java))
        }
    }

    fun onLoginResult(resultCode: Int, data: Intent?): Boolean {
        val success = resultCode == Activity.RESULT_OK && data?.getBooleanExtra("extra_login_success", false) == true
        val action = pendingAction
        // The slot is cleared before the check, so a failed or cancelled login discards the action
        // and a repeated result cannot run it twice.
        pendingAction = null
        if (success && action != null) {
            action.invoke()
        }
        return success
    }

    fun isLoggedIn(): Boolean = UserPrefs.isLoggedIn()

    fun openLoginPage(context: Context, launcher: ActivityResultLauncher<Intent>) {
        pendingAction = null
        launcher.launch(Intent(context, LoginActivity::class.java))
    }

    private fun showLoginDialog(context: Context, onConfirm: () -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.auth_required_title)
            .setMessage(R.string.auth_required_message)
            .setPositiveButton(R.string.auth_required_go_login) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    fun clearPendingAction() {
        pendingAction = null
    }
}
