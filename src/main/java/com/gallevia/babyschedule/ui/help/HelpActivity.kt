/*
 * Builds a static help page whose rows are inflated from fixed resources rather than loaded data.
 * onCreate sets up the window and layout, applies system bar insets to the top bar and the scroll
 * container, and wires the back icon. It then titles the two section headers and passes each
 * group's LinearLayout and its three FaqItem pairs to buildGroup. buildGroup interleaves hairline
 * dividers with rows from buildFaqRow, where each answer starts hidden and a tap on the row
 * toggles it.
 */
package com.gallevia.babyschedule.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone

import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.ui.widget.SectionHeaderView
import com.gallevia.babyschedule.util.SystemBars

/**
 * Local help and FAQ page.
 */
class HelpActivity : AppCompatActivity() {
    /**
     * Holds string resource ids only, which are turned into text by getString when the row is
     * built.
     */
    private data class FaqItem(
        val questionRes: Int,
        val answerRes: Int
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_help)
        SystemBars.applySystemBarInsets(
            view = findViewById(R.id.top_bar),
            top = true,
        )
        SystemBars.applySystemBarInsets(
            view = findViewById(R.id.scroll_container),
            bottom = true
        )

        /**
         * The back icon just finishes the activity and keeps no other state.
         */
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<SectionHeaderView>(R.id.header_start)
            .setTitle(getString(R.string.help_group_start))
        findViewById<SectionHeaderView>(R.id.header_faq)
            .setTitle(getString(R.string.help_group_faq))

        buildGroup(
            findViewById(R.id.ll_group_start),
            listOf(
                FaqItem(R.string.help_q_first_record, R.string.help_a_first_record),
                FaqItem(R.string.help_q_multi_baby, R.string.help_a_multi_baby),
                FaqItem(R.string.help_q_milestone, R.string.help_a_milestone)
            )
        )
        buildGroup(
            findViewById(R.id.ll_group_faq),
            listOf(
                FaqItem(R.string.help_q_offline, R.string.help_a_offline),
                FaqItem(R.string.help_q_age, R.string.help_a_age),
                FaqItem(R.string.help_q_privacy, R.string.help_a_privacy)
            )
        )
    }

    private fun buildGroup(container: LinearLayout, items: List<FaqItem>) {
        // Clearing first means a repeat call replaces the rows instead of appending duplicates.
        container.removeAllViews()
        items.forEachIndexed { index, item ->
            if (index > 0) container.addView(divider())
            container.addView(buildFaqRow(item))
        }
    }

    private fun buildFaqRow(item: FaqItem): View {
        // With a null parent the inflater drops the root's layout_ attributes, so the row gets
        // default params when the container adds it.
        val row = LayoutInflater.from(this).inflate(R.layout.item_help_faq, null, false)
        val question = row.findViewById<TextView>(R.id.tv_question)
        val answer = row.findViewById<TextView>(R.id.tv_answer)
        val arrow = row.findViewById<ImageView>(R.id.iv_arrow)
        question.text = getString(item.questionRes)
        answer.text = getString(item.answerRes)
        // Every row opens collapsed, so the first tap always expands.
        answer.isGone = true

        row.setOnClickListener {
            // Any visibility other than VISIBLE counts as collapsed, so a tap expands it. Open
            // means the arrow turns 90 degrees and its description offers collapse; closed means 0
            // degrees and expand.
            val expanding = answer.visibility != View.VISIBLE
            answer.isGone = !expanding
            arrow.rotation = if (expanding) 90f else 0f
            arrow.contentDescription = getString(
                if (expanding) R.string.help_collapse else R.string.help_expand
            )
        }
        return row
    }

    /**
     * Each divider is a plain full-width View, with its height from hairline_height and its colour
     * from hairline_divider.
     */
    private fun divider(): View = View(this).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.hairline_height)
        )
        setBackgroundColor(getColor(R.color.hairline_divider))
    }
}
