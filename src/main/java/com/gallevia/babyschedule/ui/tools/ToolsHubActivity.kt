/*
 * Builds the tools screen in code. Three SettingRowView rows are appended to ll_tools_group, and
 * each one opens SpecialListActivity for a different SpecialType (SCORE, PIGGY or PREPAID). No
 * state is kept, and the rows are added anew on every onCreate.
 */
package com.gallevia.babyschedule.ui.tools

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.ui.special.SpecialListActivity
import com.gallevia.babyschedule.ui.widget.SettingRowView
import com.gallevia.babyschedule.util.SystemBars

class ToolsHubActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_tools_hub)

        val topBar: View = findViewById(R.id.top_bar)
        SystemBars.applySystemBarInsets(topBar, top = true, horizontal = true)

        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }

        val toolsGroup: LinearLayout = findViewById(R.id.ll_tools_group)
        // Rows appear in the same order as these calls.
        addToolRow(toolsGroup, R.string.tools_score_title, R.string.tools_score_desc) {
            startActivity(SpecialListActivity.createIntent(this, SpecialType.SCORE))
        }
        addToolRow(toolsGroup, R.string.tools_pocket_title, R.string.tools_pocket_desc) {
            startActivity(SpecialListActivity.createIntent(this, SpecialType.PIGGY))
        }
        addToolRow(toolsGroup, R.string.tools_prepaid_title, R.string.tools_prepaid_desc) {
            startActivity(SpecialListActivity.createIntent(this, SpecialType.PREPAID))
        }
    }

    /**
     * Creates one row per call, fills it with the resolved title and description strings, and
     * appends it to the end of group; onClick runs on every tap anywhere on the row.
     */
    private fun addToolRow(
        group: LinearLayout,
        titleRes: Int,
        descRes: Int,
        onClick: () -> Unit
    ) {
        val row = SettingRowView(this)
        row.bind(getString(titleRes), getString(descRes))
        row.setOnClickListener { onClick() }
        group.addView(row)
    }
}
