/*
 * Shows the records of one SpecialType, picked from the launch intent, as a list with three
 * summary figures above it and an add button below it. onCreate binds every view first. It then
 * hands the type to the view model, starts repository observation and collects the view model's
 * state while the screen is started. Each emitted state redraws the list, toggles the empty view
 * and recomputes the figures. Both the row taps and the add button go through requireLogin before
 * opening the editor.
 */
package com.gallevia.babyschedule.ui.special

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.SpecialRecord
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.data.repository.SpecialStats
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.ui.adapter.SpecialRecordAdapter
import com.gallevia.babyschedule.ui.base.AuthActivity
import com.gallevia.babyschedule.ui.widget.LabeledFabView
import com.gallevia.babyschedule.util.SystemBars
import kotlinx.coroutines.launch

class SpecialListActivity : AuthActivity() {

    override val refreshScope = SyncCoordinator.SyncScope.SPECIAL

    private val viewModel: SpecialListViewModel by viewModels()

    /**
     * Assigned in onCreate before any bind or render call, since the header, the click handlers
     * and renderStats all read it.
     */
    private lateinit var type: SpecialType

    private lateinit var adapter: SpecialRecordAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    private lateinit var statValues: List<TextView>
    private lateinit var statLabels: List<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(SystemBars) {
            enableEdgeToEdge(this@SpecialListActivity)
        }
        setContentView(R.layout.activity_special_list)
        with(SystemBars) {
            applySystemBarInsets(findViewById<View>(R.id.top_bar), top = true, horizontal = true)
            applySystemBarInsets(findViewById<View>(R.id.fab_add), bottom = true, horizontal = true)
        }

        // If the extra is absent, or fromName yields null for it, the screen falls back to SCORE
        // rather than failing.
        type = SpecialType.fromName(intent.getStringExtra(EXTRA_TYPE)) ?: SpecialType.SCORE
        bindHeader()
        bindStats()
        bindList()
        bindFab()
        // observeState runs last so that render, which touches the lateinit adapter and the stat
        // views, only fires after they are bound; collecting earlier would throw on an unbound
        // property.
        viewModel.load(type)
        viewModel.observeRepository()
        observeState()
    }

    private fun bindHeader() {
        findViewById<TextView>(R.id.tv_title).text = getString(type.labelRes)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    private fun bindStats() {
        // The value and label lists are paired by index: renderStats writes label i and value i
        // together and assumes exactly three entries.
        statValues = listOf(
            findViewById(R.id.tv_stat_value_1),
            findViewById(R.id.tv_stat_value_2),
            findViewById(R.id.tv_stat_value_3)
        )
        statLabels = listOf(
            findViewById(R.id.tv_stat_label_1),
            findViewById(R.id.tv_stat_label_2),
            findViewById(R.id.tv_stat_label_3)
        )
    }

    private fun bindList() {
        // A tap on a row opens the editor for that record's id, but only if requireLogin runs the
        // block.
        adapter = SpecialRecordAdapter { record ->
            requireLogin {
                startActivity(SpecialEditActivity.createIntent(this, type, record.id))
            }
        }
        recyclerView = findViewById(R.id.rv_records)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        emptyView = findViewById(R.id.tv_empty)
    }

    private fun bindFab() {
        val fab = findViewById<LabeledFabView>(R.id.fab_add)
        fab.setLabel(getString(R.string.special_list_add))
        fab.setIcon(R.drawable.ic_add)
        // Passing a null id opens the editor with no existing record, unlike the row tap above.
        fab.onFabClick = {
            requireLogin {
                startActivity(SpecialEditActivity.createIntent(this, type, null))
            }
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and resumes when it returns,
            // so render never runs while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it) }
            }
        }
    }

    private fun render(state: SpecialListViewModel.ListState) {
        // The whole record list is submitted on each emission, not a diff computed here.
        adapter.submit(state.records)
        val empty = state.records.isEmpty()
        // Exactly one of the empty message and the list is visible at a time.
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        // The figures are recomputed from the full list on each state, so they always match the
        // records shown.
        renderStats(state.records)
    }

    private fun renderStats(records: List<SpecialRecord>) {
        // Types other than SCORE, PIGGY and PREPAID fall to the else branch. Their stat views keep
        // whatever text and color they already had.
        when (type) {
            SpecialType.SCORE -> {
                val stats = SpecialStats.score(records)
                statLabels[0].setText(R.string.special_stat_avg_rate)
                statValues[0].text = SpecialFormatter.percent(stats.averageRate)
                statLabels[1].setText(R.string.special_stat_max_score)
                statValues[1].text = SpecialFormatter.score(stats.maxScore)
                statLabels[2].setText(R.string.special_stat_count)
                statValues[2].text = stats.count.toString()
                listOf(0, 1, 2).forEach { applyStatColor(it, R.color.brand_primary) }
            }

            // The colors follow the meaning of each figure: income in success, expense in error,
            // balance in brand primary.
            SpecialType.PIGGY -> {
                val stats = SpecialStats.piggy(records)
                statLabels[0].setText(R.string.special_stat_income)
                statValues[0].text = SpecialFormatter.amount(stats.income)
                statLabels[1].setText(R.string.special_stat_expense)
                statValues[1].text = SpecialFormatter.amount(stats.expense)
                statLabels[2].setText(R.string.special_stat_balance)
                statValues[2].text = SpecialFormatter.amount(stats.balance)
                applyStatColor(0, R.color.success)
                applyStatColor(1, R.color.error)
                applyStatColor(2, R.color.brand_primary)
            }

            SpecialType.PREPAID -> {
                val stats = SpecialStats.prepaid(records)
                statLabels[0].setText(R.string.special_stat_total)
                statValues[0].text = SpecialFormatter.amount(stats.total)
                statLabels[1].setText(R.string.special_stat_used)
                statValues[1].text = SpecialFormatter.amount(stats.used)
                statLabels[2].setText(R.string.special_stat_remaining)
                statValues[2].text = SpecialFormatter.amount(stats.remaining)
                applyStatColor(0, R.color.brand_primary)
                applyStatColor(1, R.color.brand_primary)
                // Only a strictly negative remaining figure is colored as an error. For example,
                // -20 shows in the error color, while 0 stays brand primary.
                applyStatColor(2, if (stats.remaining < 0f) R.color.error else R.color.brand_primary)
            }

            else -> Unit
        }
    }

    /**
     * The index must be 0 to 2, matching the three stat views bound in bindStats.
     */
    private fun applyStatColor(index: Int, colorRes: Int) {
        statValues[index].setTextColor(SpecialFormatter.color(this, colorRes))
    }

    companion object {
        const val EXTRA_TYPE = "extra_special_type"

        /**
         * The type travels as its enum name, which onCreate turns back into a type through
         * SpecialType.fromName.
         */
        fun createIntent(context: Context, type: SpecialType): Intent {
            return Intent(context, SpecialListActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type.name)
            }
        }
    }
}
