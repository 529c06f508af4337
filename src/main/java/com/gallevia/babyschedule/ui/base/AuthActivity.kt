/*
 * Base activity that refreshes its page each time it resumes, through SyncCoordinator for a scope
 * the subclass supplies, and shows the result in an optional PageStateView from the current
 * layout. Login runs through AuthGuard with a launcher registered when the activity is built. A
 * successful login refreshes the page again. When the layout has no page_state view, error and
 * not-logged-in states go to overridable hooks instead.
 */
package com.gallevia.babyschedule.ui.base

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.ui.login.AuthGuard
import com.gallevia.babyschedule.ui.login.LoginActivity
import com.gallevia.babyschedule.ui.widget.PageStateView
import kotlinx.coroutines.launch

abstract class AuthActivity : AppCompatActivity() {

    private var stateView: PageStateView? = null

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (AuthGuard.onLoginResult(result.resultCode, result.data)) onLoginSucceeded()
        }

    /**
     * Called after each setContentView, so stateView follows the current layout; it is null when
     * that layout has no page_state view.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        stateView = findViewById(R.id.page_state)
    }

    override fun onResume() {
        super.onResume()
        refreshPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any action AuthGuard is still holding for this screen, so it does not run after
        // the activity is gone.
        AuthGuard.clearPendingAction()
    }

    /** 本页刷新用的 scope；为 null 时 refreshPage 不执行刷新 */
    protected open val refreshScope: SyncCoordinator.SyncScope? = null

    protected open fun refreshPage() {
        val scope = refreshScope ?: return
        // The coroutine is cancelled with the activity. Only the single state returned by
        // refreshFor is rendered.
        lifecycleScope.launch {
            renderSyncState(SyncCoordinator.refreshFor(scope))
        }
    }

    protected open fun onLoginSucceeded() {
        refreshPage()
    }

    /**
     * The result and the handling of onContinue come from AuthGuard.requireLogin, which gets this
     * activity as context and the shared login launcher.
     */
    protected fun requireLogin(onContinue: () -> Unit): Boolean =
        AuthGuard.requireLogin(this, loginLauncher, onContinue)

    fun onAuthRequired(retry: () -> Unit) {
        AuthGuard.onAuthRequired(this, loginLauncher, retry)
    }

    private fun renderSyncState(state: SyncCoordinator.SyncState) {
        // The local copy lets the null checks below smart-cast the mutable field.
        val stateView = stateView
        when (state) {
            SyncCoordinator.SyncState.IDLE -> {
                stateView?.hideState()
            }
            SyncCoordinator.SyncState.SUCCESS -> {
                stateView?.hideState()
                // Runs whether or not a state view exists; unlike the error and not-logged-in
                // cases, success always reaches its hook.
                onRefreshSuccess()
            }
            SyncCoordinator.SyncState.LOADING -> {
                stateView?.showLoading()
            }
            is SyncCoordinator.SyncState.ERROR -> {
                if (stateView != null) {
                    stateView.showError(state.message) { refreshPage() }
                } else {
                    onRefreshError(state.message)
                }
            }
            SyncCoordinator.SyncState.NOT_LOGGED_IN -> {
                if (stateView != null) {
                    stateView.showNotLoggedIn {
                        // Opens the login page directly rather than through AuthGuard. The result
                        // still comes back to loginLauncher.
                        loginLauncher.launch(Intent(this, LoginActivity::class.java))
                    }
                } else {
                    onNotLoggedIn()
                }
            }
        }
    }

    protected open fun onNotLoggedIn() = Unit

    protected open fun onRefreshSuccess() = Unit

    protected open fun onRefreshError(message: String) = Unit
}
