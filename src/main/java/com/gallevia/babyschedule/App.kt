/*
 * Initializes process-wide services when the application starts and handles an expired session.
 * onCreate sets up MMKV storage, the network layer and the data repositories. It then registers
 * onSessionExpired with NetworkManager, which wipes local data, user preferences and sync state,
 * shows a toast and opens the login screen.
 */
package com.gallevia.babyschedule

import android.app.Application
import android.content.Intent
import android.widget.Toast
import com.tencent.mmkv.MMKV
import com.gallevia.babyschedule.data.repository.DataInitializer
import com.gallevia.babyschedule.data.repository.LocalDataCleaner
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.net.api.ApiConfig
import com.gallevia.babyschedule.net.http.NetworkManager
import com.gallevia.babyschedule.ui.login.LoginActivity
import com.gallevia.babyschedule.util.UserPrefs

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        NetworkManager.init(this, ApiConfig.BASE_URL, false)
        // 注入数据仓库
        DataInitializer.init()
        // 全局未授权处理：清理本地数据与登录态并跳转登录页
        NetworkManager.setUnauthorizedHandler { onSessionExpired() }
    }

    private fun onSessionExpired() {
        LocalDataCleaner.clearAll()
        UserPrefs.clear()
        SyncCoordinator.resetState()
        Toast.makeText(this, R.string.auth_expired_toast, Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, LoginActivity::class.java).apply {
            // NEW_TASK is required because this starts an activity from the Application context,
            // which has no task of its own.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
    }
}
