/*
 * Backs the onboarding ViewPager2, with one page per OnboardingPage entry. Each page is inflated
 * from the hero item layout and filled by PageHolder.bind. A holder looks up its views once when
 * created, and bind only swaps resources. This lets a recycled holder show whichever page it is
 * next bound to.
 */
package com.gallevia.babyschedule.ui.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnAttach
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.util.SystemBars

/**
 * 引导页滑动项：插画 + 标题 + 说明。
 */
class OnboardingPagerAdapter(
    private val pages: List<OnboardingPage>
) : RecyclerView.Adapter<OnboardingPagerAdapter.PageHolder>() {

    /**
     * All three fields are resource ids, not loaded values. bind hands them to setImageResource
     * and setText.
     */
    data class OnboardingPage(
        val imageRes: Int,
        val titleRes: Int,
        val subtitleRes: Int
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        /**
         * The parent supplies layout parameters only. With attachToRoot false, the RecyclerView
         * inside ViewPager2 attaches the view itself.
         */
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_onboarding_hero, parent, false)
        return PageHolder(v)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // The position indexes pages directly. getItemCount reports pages.size, so positions stay
        // in range.
        holder.bind(pages[position])
    }

    override fun getItemCount() = pages.size

    class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are found once per holder, not on every bind.
         */
        private val image: ImageView = itemView.findViewById(R.id.iv_illustration)
        private val title: TextView = itemView.findViewById(R.id.tv_title)
        private val subtitle: TextView = itemView.findViewById(R.id.tv_subtitle)

        init {
            // The caption clears the footer, which OnboardingActivity lifts above the navigation
            // bar; a page attached after the insets were handed out asks for them again.
            val caption = itemView.findViewById<View>(R.id.onboarding_caption)
            SystemBars.applySystemBarInsets(caption, bottom = true)
            caption.doOnAttach { it.requestApplyInsets() }
        }

        /**
         * Sets every field on each call, so nothing from a previously bound page remains.
         */
        fun bind(page: OnboardingPage) {
            image.setImageResource(page.imageRes)
            title.setText(page.titleRes)
            subtitle.setText(page.subtitleRes)
        }
    }
}
