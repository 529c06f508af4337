/*
 * Hosts a bottom-tab screen with five tabs, each owning one fragment stored under a fixed tag.
 * Switching hides every other tagged fragment and then shows the target, adding it on first visit,
 * so visited fragments stay in the FragmentManager. currentTabId is the shared state: switchTab
 * writes it, updateNavSelection mirrors it onto the nav views, and onSaveInstanceState stores it
 * for recreation. selectTab places an extra in TabNavigator before switching, so the target
 * fragment can pick it up.
 */
package com.gallevia.babyschedule.ui.main

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.repository.SettingsRepository
import com.gallevia.babyschedule.ui.album.AlbumFragment
import com.gallevia.babyschedule.ui.care.CareDutyFragment
import com.gallevia.babyschedule.ui.growth.GrowthFragment
import com.gallevia.babyschedule.ui.home.HomeFragment
import com.gallevia.babyschedule.ui.mine.MineFragment
import com.gallevia.babyschedule.ui.widget.BottomNavTabView
import com.gallevia.babyschedule.util.SystemBars
import com.gallevia.babyschedule.util.UserPrefs

class MainActivity : AppCompatActivity() {

    /**
     * The id is both the nav view id and the lookup key, and the tag names the fragment in the
     * FragmentManager. The factory is invoked only when no fragment with that tag exists yet.
     */
    private data class Tab(
        val id: Int,
        val tag: String,
        @DrawableRes val outlineIconRes: Int,
        @DrawableRes val filledIconRes: Int,
        @StringRes val labelRes: Int,
        val factory: () -> Fragment
    )

    private val tabs = listOf(
        Tab(R.id.tab_home, "tag_home", R.drawable.ic_tab_home_outline, R.drawable.ic_tab_home_filled, R.string.tab_home) { HomeFragment() },
        Tab(R.id.tab_record, "tag_record", R.drawable.ic_tab_record_outline, R.drawable.ic_tab_record_filled, R.string.tab_record) { CareDutyFragment() },
        Tab(R.id.tab_growth, "tag_growth", R.drawable.ic_tab_growth_outline, R.drawable.ic_tab_growth_filled, R.string.tab_growth) { GrowthFragment() },
        Tab(R.id.tab_album, "tag_album", R.drawable.ic_tab_album_outline, R.drawable.ic_tab_album_filled, R.string.tab_album) { AlbumFragment() },
        Tab(R.id.tab_mine, "tag_mine", R.drawable.ic_tab_mine_outline, R.drawable.ic_tab_mine_filled, R.string.tab_mine) { MineFragment() }
    )

    /**
     * Lets switchTab reach every fragment that may exist, including ones the FragmentManager
     * restored after recreation.
     */
    private val allTags = tabs.map { it.tag }

    private var currentTabId: Int = R.id.tab_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_main)

        // 内容区处理顶部与水平方向 inset；底部导航栏处理底部与水平方向 inset
        SystemBars.applySystemBarInsets(findViewById(R.id.fragment_container), top = true, horizontal = true)
        SystemBars.applySystemBarInsets(findViewById(R.id.bottom_nav_bar), bottom = true, horizontal = true)

        // Each tab id must match a BottomNavTabView in activity_main, or the lookup yields null
        // and bind fails.
        tabs.forEach { tab ->
            val view = findViewById<BottomNavTabView>(tab.id)
            view.bind(tab.outlineIconRes, tab.filledIconRes, getString(tab.labelRes))
            view.setOnClickListener { switchTab(tab.id) }
        }

        // Restored fragments come back with their hidden or shown state, so recreation only needs
        // to restore the nav highlight.
        if (savedInstanceState == null) {
            val initialTab = if (UserPrefs.isLoggedIn()) {
                // getOrNull handles out-of-range indexes: an index of 2 picks the growth tab,
                // while 7 or -1 falls back to home.
                tabs.getOrNull(SettingsRepository.defaultTabIndex()) ?: tabs.first()
            } else {
                tabs.first()
            }
            switchTab(initialTab.id)
        } else {
            currentTabId = savedInstanceState.getInt(KEY_TAB_ID, R.id.tab_home)
            updateNavSelection(currentTabId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB_ID, currentTabId)
    }

    /**
     * 切换到指定 tab。可选 [extra] 通过 [TabNavigator] 传递。
     */
    fun selectTab(
        tabId: Int,
        extra: String? = null
    ) {
        // This is set before switching so that a fragment created by this switch can already find
        // it.
        TabNavigator.pendingExtra = extra
        switchTab(tabId)
        // switchTab 在 tab 已激活时不会新建 fragment，这里主动通知当前 MineFragment 消费一次 extra
        if (currentTabId == tabId) {
            (supportFragmentManager.findFragmentByTag(tagFor(tabId)) as? MineFragment)
                ?.consumePendingExtra()
        }
    }

    private fun switchTab(tabId: Int) {
        // Ids with no matching tab are ignored without changing anything.
        val tag = tagFor(tabId) ?: return
        val existing = supportFragmentManager.findFragmentByTag(tag)
        // 已激活的 tab 重复点击不做任何 FragmentTransaction
        if (existing != null && existing.isVisible && currentTabId == tabId) return

        val tx = supportFragmentManager.beginTransaction()
        for (t in allTags) {
            val frag = supportFragmentManager.findFragmentByTag(t)
            // The identity check keeps the target fragment from being hidden in the same
            // transaction that shows it.
            if (frag != null && frag !== existing) tx.hide(frag)
        }
        if (existing == null) {
            // For example, the first visit to the album tab adds an AlbumFragment under
            // "tag_album", and later visits only show it.
            tx.add(R.id.fragment_container, createFragment(tabId), tag)
        } else {
            tx.show(existing)
        }
        tx.commit()
        currentTabId = tabId
        updateNavSelection(tabId)
    }

    private fun updateNavSelection(selectedTabId: Int) {
        tabs.forEach { tab ->
            findViewById<BottomNavTabView>(tab.id).isSelected = tab.id == selectedTabId
        }
    }

    /**
     * This throws for unknown ids, but switchTab only calls it after tagFor has found the tab.
     */
    private fun createFragment(tabId: Int): Fragment =
        tabs.firstOrNull { it.id == tabId }?.factory?.invoke()
            ?: throw IllegalStateException("Unknown tab id: $tabId")

    private fun tagFor(tabId: Int): String? = tabs.firstOrNull { it.id == tabId }?.tag

    companion object {
        private const val KEY_TAB_ID = "key_tab_id"
    }
}
