/*
 * Renders the growth tab: it inflates the layout, binds the background, promo card and section
 * headers, then sets up a dual-axis line chart and a horizontal, snapping milestone carousel. Once
 * the view is created, it collects the view model's state while the view is at least STARTED and
 * passes each state to render. Render fills the height and weight text and the chart, and submits
 * the milestones. Click handlers either open the milestone library or, inside requireLogin, launch
 * the growth record editor.
 */
package com.gallevia.babyschedule.ui.growth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.PeriodSummary
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.GrowthRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.ui.base.SyncFragment
import com.gallevia.babyschedule.ui.base.SyncViewModel
import com.gallevia.babyschedule.ui.milestone.MilestoneLibraryActivity
import com.gallevia.babyschedule.ui.record.RecordEditActivity
import com.gallevia.babyschedule.ui.widget.SectionHeaderView
import com.gallevia.babyschedule.ui.widget.TabPageBg
import com.gallevia.babyschedule.ui.widget.TabPromoCard
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 成长 Tab：双曲线图 + 身高体重点 · 能力图鉴 + 关键发育点。
 */
class GrowthFragment : SyncFragment() {

    private val viewModel: GrowthViewModel by viewModels()
    /**
     * Hands the base class the same GrowthViewModel instance this fragment renders from.
     */
    override val syncViewModel: SyncViewModel get() = viewModel

    private lateinit var growthChart: LineChart
    private lateinit var milestoneAdapter: GrowthMilestoneAdapter
    private lateinit var milestoneList: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_growth, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TabPageBg.bind(view, R.drawable.img_tab_bg_growth, R.drawable.bg_tab_page_scrim_mint)
        TabPromoCard.bind(
            view.findViewById(R.id.tab_promo_card),
            R.drawable.img_tab_promo_growth,
            R.string.tab_promo_growth_title,
            R.string.tab_promo_growth_subtitle
        )
        view.findViewById<SectionHeaderView>(R.id.header_hw).setTitle(getString(R.string.growth_body_section))
        view.findViewById<SectionHeaderView>(R.id.header_timeline).setTitle(getString(R.string.growth_ability_section))

        growthChart = view.findViewById(R.id.chart_growth)
        ChartStyler.applyAxes(growthChart, true)

        milestoneAdapter = GrowthMilestoneAdapter(onClick = { openMilestoneLibrary() })
        milestoneList = view.findViewById(R.id.rv_milestones)
        milestoneList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        milestoneList.adapter = milestoneAdapter
        // Snaps scrolling so one card settles at a time.
        PagerSnapHelper().attachToRecyclerView(milestoneList)
        milestoneList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Rescales visible cards on every scroll step, so the size effect follows the finger.
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) = updateMilestoneScale(rv)
        })

        view.findViewById<View>(R.id.btn_register_body).setOnClickListener {
            requireLogin {
                launchRecordEdit(RecordEditActivity.createIntent(requireContext(), RecordType.GROWTH))
            }
        }
        view.findViewById<View>(R.id.btn_open_ability).setOnClickListener { openMilestoneLibrary() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the latest
            // state when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it) }
            }
        }
    }

    override fun onRecordEdited() {
        super.onRecordEdited()
        // Renders the current state value directly instead of waiting for the flow to emit again.
        render(viewModel.state.value)
    }

    private fun render(state: GrowthViewModel.GrowthState) {
        // Returns early when the view is already gone, since every step below looks up views under
        // it.
        val root = view ?: return
        // Any non-WEEK period makes render request WEEK, but this call still draws the state it
        // was given.
        if (state.period != GrowthRepository.Period.WEEK) {
            viewModel.selectPeriod(GrowthRepository.Period.WEEK)
        }

        val s = state.summary
        // True if either value is positive, so a height of 0 with a weight of 3.2 still counts as
        // having data.
        val hasBody = summaryHasMeasure(s)
        root.findViewById<TextView>(R.id.tv_hw_desc).text =
            if (hasBody) {
                getString(R.string.growth_chart_height_weight, s.latestHeight, s.latestWeight)
            } else {
                getString(R.string.growth_chart_height_weight_empty)
            }
        root.findViewById<View>(R.id.ll_hw_chart_empty).visibility = if (hasBody) View.GONE else View.VISIBLE
        // The chart stays drawn but faded under the empty overlay instead of being hidden.
        growthChart.alpha = if (hasBody) 1f else 0.15f
        // The X labels are counted from the repository's growth records, not from the chart points
        // in state.
        ChartStyler.applyXLabels(growthChart, monthAxisLabels())

        // Height goes on the left axis with a fill colour, and weight goes on the right axis with
        // fill 0. Both series share the same label string.
        ChartStyler.applyLineData(
            growthChart,
            ChartStyler.lineData(
                listOf(
                    ChartStyler.lineDataSet(requireContext(), state.charts.heightPoints, R.color.chart_line_primary, R.color.chart_fill, ChartStyler.Y_AXIS_LEFT, getString(R.string.growth_board_height_weight)),
                    ChartStyler.lineDataSet(requireContext(), state.charts.weightPoints, R.color.chart_line_secondary, 0, ChartStyler.Y_AXIS_RIGHT, getString(R.string.growth_board_height_weight))
                )
            )
        )

        milestoneAdapter.submit(state.milestones)
        // Posted so the scale pass runs after the newly submitted items are laid out as children.
        milestoneList.post { updateMilestoneScale(milestoneList) }
    }

    private fun openMilestoneLibrary() {
        startActivity(Intent(requireContext(), MilestoneLibraryActivity::class.java))
    }

    // Items shrink slightly the farther they are from the list's horizontal center.
    private fun updateMilestoneScale(rv: RecyclerView) {
        val center = rv.width / 2f
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            val childCenter = (child.left + child.right) / 2f
            val dist = abs(center - childCenter)
            // The factor is 1.02 at the exact center and 0.96 when the distance equals half the
            // width. For a width of 1000 and a card centered at 250, it is 1.02 - 0.5 * 0.06 =
            // 0.99.
            val scale = 1.02f - (dist / center) * 0.06f
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    private fun summaryHasMeasure(summary: PeriodSummary): Boolean =
        summary.latestHeight > 0f || summary.latestWeight > 0f

    /**
     * Returns "0" up to "n-1", where n is the larger of the counts of growth records with a height
     * and with a weight, but at least 1. For example, 3 with height and 5 with weight give five
     * labels, and none gives just "0".
     */
    private fun monthAxisLabels(): List<String> {
        val growth = RecordRepository.byType(RecordType.GROWTH)
        val labelCount = maxOf(
            growth.count { it.metric(BabyRecord.M_HEIGHT) != null },
            growth.count { it.metric(BabyRecord.M_WEIGHT) != null },
            1
        )
        return (0 until labelCount).map { "$it" }
    }

}
