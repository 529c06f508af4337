/*
 * Builds a settings screen from three groups of rows that it adds in code to group containers in
 * the layout. Only the default-tab row reacts to taps. A tap opens a single-choice dialog with the
 * stored index preselected, saves the chosen index to SettingsRepository and rebinds that row's
 * description in place. Every other row comes from lockedRow and is display only. onCreate must
 * call setContentView before the group builders, because each builder looks up its container by
 * id.
 */
package com.gallevia.babyschedule.ui.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.config.AppConfig
import com.gallevia.babyschedule.data.repository.SettingsRepository
import com.gallevia.babyschedule.ui.widget.SettingGroupView
import com.gallevia.babyschedule.ui.widget.SettingRowView
import com.gallevia.babyschedule.util.SystemBars

/**
 * 通用设置页。
 *
 * 默认启动 Tab（[SettingsRepository]）可修改；主题颜色 / 语言 / 版本号
 * 只展示，不可操作。
 */
class GeneralSettingsActivity : AppCompatActivity() {

    /**
     * This holds the one row that the dialog callback rebinds. buildDefaultGroup assigns it during
     * onCreate, so it is set before any tap can reach pickDefaultTab.
     */
    private lateinit var defaultTabRow: SettingRowView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_general_settings)
        SystemBars.applySystemBarInsets(findViewById(R.id.top_bar), top = true, horizontal = true)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }

        // Each builder finds its SettingGroupView by id, so these calls only work after
        // setContentView above.
        buildAppearanceGroup()
        buildDefaultGroup()
        buildAboutGroup()
    }

    // ---- 分组构建 ----

    /** 外观分组：主题颜色、语言——行可见但不可点击。 */
    private fun buildAppearanceGroup() {
        val group = findViewById<SettingGroupView>(R.id.group_appearance)
        group.setGroupTitle(getString(R.string.general_group_appearance))

        group.addRow(lockedRow(getString(R.string.general_theme), getString(R.string.general_theme_value),
            getString(R.string.general_theme_desc)))
        group.addRow(lockedRow(getString(R.string.general_language), getString(R.string.general_language_value),
            getString(R.string.general_language_desc)))
    }

    /** 默认启动 Tab：可点击，弹单选，写入 [SettingsRepository]。 */
    private fun buildDefaultGroup() {
        val group = findViewById<SettingGroupView>(R.id.group_default)
        group.setGroupTitle(getString(R.string.general_group_default))

        // The description embeds the label of the stored tab. defaultTabIndex() indexes
        // TAB_LABEL_RES directly, so it must fall in 0..4 or this line throws
        // ArrayIndexOutOfBoundsException.
        defaultTabRow = SettingRowView(this).apply {
            bindWithIcon(R.drawable.ic_mine_settings, R.color.brand_primary,
                getString(R.string.general_default_tab),
                getString(R.string.general_default_tab_desc,
                    getString(TAB_LABEL_RES[SettingsRepository.defaultTabIndex()])))
            setOnClickListener { pickDefaultTab() }
        }
        group.addRow(defaultTabRow)
    }

    /** 关于分组：版本号，只读。 */
    private fun buildAboutGroup() {
        val group = findViewById<SettingGroupView>(R.id.group_about)
        group.setGroupTitle(getString(R.string.general_group_about))
        group.addRow(lockedRow(getString(R.string.general_version),
            AppConfig.APP_VERSION_NAME,
            getString(R.string.general_version_desc, AppConfig.APP_VERSION_NAME)))
    }

    /** 只读项行：图标 + 标题 + 当前值/说明，无右箭头、不可点击。 */
    private fun lockedRow(title: String, value: String, desc: String): SettingRowView =
        SettingRowView(this).apply {
            // The value and the description share one subtitle joined by " · ", so value "A" and
            // desc "B" show as "A · B".
            bindWithIcon(R.drawable.ic_mine_settings, R.color.brand_primary, title, "$value · $desc")
            hideArrow()
            isClickable = false
        }

    // ---- 默认启动 Tab ----

    private fun pickDefaultTab() {
        val current = SettingsRepository.defaultTabIndex()
        // The labels follow TAB_LABEL_RES order, so the dialog's position "which" is the same
        // index that gets stored.
        val labels = TAB_LABEL_RES.map { getString(it) }.toTypedArray()
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.general_default_tab)
            .setSingleChoiceItems(labels, current) { dialog, which ->
                SettingsRepository.setDefaultTabIndex(which)
                // This repeats the binding from buildDefaultGroup so the row shows the new choice
                // without the activity being recreated.
                defaultTabRow.bindWithIcon(R.drawable.ic_mine_settings, R.color.brand_primary,
                    getString(R.string.general_default_tab),
                    getString(R.string.general_default_tab_desc, getString(TAB_LABEL_RES[which])))
                // Dismissing on selection makes one tap both save and close. The cancel button has
                // a null listener, so it only closes and writes nothing.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * The array position is the stored tab index: 0 is home, 1 record, 2 growth, 3 album and 4
     * mine. Reordering the array changes what existing stored values mean.
     */
    private companion object {
        /** 默认启动 Tab 可选项的标签资源。 */
        val TAB_LABEL_RES = intArrayOf(
            R.string.tab_home,
            R.string.tab_record,
            R.string.tab_growth,
            R.string.tab_album,
            R.string.tab_mine
        )
    }
}
