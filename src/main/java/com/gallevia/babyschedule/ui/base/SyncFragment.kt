/*
 * Fragment counterpart of the activity base: it collects sync states from the subclass's
 * SyncViewModel and asks that view model to refresh. Refreshes happen on resume while visible,
 * when the fragment is unhidden, after a successful login and after a record edit returns
 * RESULT_OK. Two overridable flags decide how errors and not-logged-in states appear: a blocking
 * PageStateView overlay, or the subclass hooks. Both activity-result launchers are registered when
 * the fragment is constructed, before its view exists.
 */
package com.gallevia.babyschedule.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.ui.login.AuthGuard
import com.gallevia.babyschedule.ui.widget.PageStateView
import kotlinx.coroutines.launch

abstract class SyncFragment : Fragment() {

    private var stateView: PageStateView? = null
    protected abstract val syncViewModel: SyncViewModel

    /** 是否用 PageStateView 全屏覆盖层显示错误与未登录状态 */
    protected open val useBlockingStateOverlay: Boolean = true

    /** 未登录时是否仍展示页面内容；false 则显示登录引导 */
    protected open val showGuestContent: Boolean = true

    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (AuthGuard.onLoginResult(result.resultCode, result.data)) onLoginSucceeded()
        }

    /**
     * Only RESULT_OK from the edit screen triggers onRecordEdited; any other result code is
     * ignored.
     */
    private val recordEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) onRecordEdited()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateView = view.findViewById(R.id.page_state)
        // Observation is tied to each new view, so a recreated view starts its own collection.
        observeSyncState()
    }

    override fun onResume() {
        super.onResume()
        // Hidden fragments, such as those toggled with show and hide, skip this; onHiddenChanged
        // refreshes them once they become visible.
        if (!isHidden) refreshPage()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refreshPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AuthGuard.clearPendingAction()
        // Clears the view reference so the fragment does not keep a destroyed view after
        // onDestroyView.
        stateView = null
    }

    protected open fun refreshPage() {
        syncViewModel.refreshRemote()
    }

    /** 未登录时点击登录入口的处理：默认直接打开登录页，子类可覆写 */
    protected open fun onGoLogin() = launchLogin()

    /** 直接打开登录页(不经过 requireLogin) */
    protected fun launchLogin() {
        AuthGuard.openLoginPage(requireContext(), loginLauncher)
    }

    protected open fun onLoginSucceeded() {
        refreshPage()
    }

    protected open fun onRecordEdited() = refreshPage()

    /**
     * Other code can open an edit screen through this launcher so that a RESULT_OK return
     * refreshes the page.
     */
    fun launchRecordEdit(intent: Intent) = recordEditLauncher.launch(intent)

    protected fun requireLogin(onContinue: () -> Unit): Boolean =
        AuthGuard.requireLogin(requireContext(), loginLauncher, onContinue)

    fun onAuthRequired(retry: () -> Unit) {
        AuthGuard.onAuthRequired(requireContext(), loginLauncher, retry)
    }

    private fun observeSyncState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on the next
            // start, so states are never rendered into a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                syncViewModel.syncState.collect { renderSyncState(it) }
            }
        }
    }

    private fun renderSyncState(state: SyncCoordinator.SyncState) {
        val stateView = stateView
        when (state) {
            SyncCoordinator.SyncState.IDLE, SyncCoordinator.SyncState.SUCCESS -> {
                stateView?.hideState()
            }
            SyncCoordinator.SyncState.LOADING -> {
                stateView?.showLoading()
            }
            is SyncCoordinator.SyncState.ERROR -> {
                // The overlay is used only when a state view exists and useBlockingStateOverlay is
                // true; otherwise onRefreshError gets the message.
                if (stateView != null && useBlockingStateOverlay) {
                    stateView.showError(state.message) { refreshPage() }
                } else {
                    onRefreshError(state.message)
                }
            }
            SyncCoordinator.SyncState.NOT_LOGGED_IN -> {
                // With showGuestContent true, any overlay is hidden and onNotLoggedIn runs. With
                // it false, a state view and overlay enabled, the login prompt calls onGoLogin. In
                // every other case onNotLoggedIn runs.
                if (showGuestContent) {
                    stateView?.hideState()
                    onNotLoggedIn()
                } else if (stateView != null && useBlockingStateOverlay) {
                    stateView.showNotLoggedIn { onGoLogin() }
                } else {
                    onNotLoggedIn()
                }
            }
        }
    }

    protected open fun onNotLoggedIn() = Unit

    protected open fun onRefreshError(message: String) = Unit
}
