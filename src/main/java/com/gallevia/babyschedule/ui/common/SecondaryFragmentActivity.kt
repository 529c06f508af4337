/*
 * Hosts one fragment under a shared toolbar, picked by a string key in the launching Intent. The
 * companion builder stores the key and a title. onCreate reads both back, makes the toolbar's
 * navigation button finish the activity, and adds the fragment only on first creation.
 */
package com.gallevia.babyschedule.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.ui.record.RecordsFragment
import com.gallevia.babyschedule.util.SystemBars

/**
 * 通用的二级页面 Activity。
 *
 * 用 Intent 选择要显示的 Fragment 即可复用整套头部 Toolbar、返回按钮
 * 和 Edge-to-Edge，避免每个二级页都要单独写一个 Activity。
 *
 * 入口约定：[intentRecords] 之类的静态方法构造 Intent，调用方再 startActivity。
 */
class SecondaryFragmentActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_FRAGMENT = "extra_fragment"
        const val EXTRA_TITLE = "extra_title"

        const val FRAGMENT_RECORDS = "records"

        /**
         * Builds the only Intent whose key the switch in onCreate recognises; the title is
         * resolved from resources with the caller's context and carried as a plain string extra.
         */
        fun intentRecords(context: Context): Intent =
            Intent(context, SecondaryFragmentActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT, FRAGMENT_RECORDS)
                putExtra(EXTRA_TITLE, context.getString(R.string.records_title))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_secondary_fragment)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        SystemBars.applySystemBarInsets(toolbar, top = true)

        // A missing title extra gives an empty title rather than null.
        toolbar.title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        toolbar.setNavigationOnClickListener { finish() }

        if (savedInstanceState == null) {
            // 首次创建时挂载对应 fragment；重建时由 FragmentManager 自行恢复。
            val key = intent.getStringExtra(EXTRA_FRAGMENT).orEmpty()
            // Any key other than FRAGMENT_RECORDS throws IllegalStateException and aborts
            // creation, including a missing extra, which orEmpty turns into an empty string.
            val fragment = when (key) {
                FRAGMENT_RECORDS -> RecordsFragment.newEmbedded()
                else -> error("Unknown fragment key: $key")
            }
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.secondary_fragment_host, fragment)
                .commit()
        }
    }
}
