/*
 * Fills one record row view from a BabyRecord: the type icon and its colors, the title, the time,
 * a summary, a mood emoji, an optional thumbnail and the click listener. Every optional view is
 * shown or hidden on each call, the thumbnail is cleared when there is no media, and the listener
 * is removed when none is given. When the record's content is blank, the summary is built from its
 * metrics according to its type.
 */
package com.gallevia.babyschedule.ui.record

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.util.DateUtils

/** 把一条 [BabyRecord] 渲染到记录行视图. */
object RecordRowBinder {

    fun bind(
        root: View,
        record: BabyRecord,
        onClick: (() -> Unit)? = null,
    ) {
        val ctx = root.context
        // The type label is resolved once and passed both to the title and to the fallback
        // summary.
        val label = ctx.getString(record.type.labelRes)

        root.findViewById<ImageView>(R.id.iv_type_icon).apply {
            setImageResource(record.type.iconRes)
            setColorFilter(ContextCompat.getColor(ctx, record.type.colorRes))
            // The background is mutated before tinting so that the tint stays on this view's
            // drawable rather than on a state it may share with other views. A view with no
            // background is skipped.
            background?.mutate()?.setTint(ContextCompat.getColor(ctx, record.type.tintRes))
        }

        root.findViewById<TextView>(R.id.tv_record_title).text = record.displayTitle(label)
        root.findViewById<TextView>(R.id.tv_record_time).text =
            DateUtils.timeText(record.timestamp)

        root.findViewById<TextView>(R.id.tv_record_summary).apply {
            // The fallback can itself be empty, for an unlisted type or a missing metric, and the
            // next lines then hide the view.
            val text = record.content.ifBlank { record.defaultSummary(label) }
            this.text = text
            visibility = if (text.isBlank()) View.GONE else View.VISIBLE
        }

        root.findViewById<TextView>(R.id.tv_mood).apply {
            val m = record.mood
            if (m != null) {
                text = m.emoji
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        root.findViewById<ImageView>(R.id.iv_thumb).apply {
            val path = record.firstMedia
            if (path.isNotEmpty()) {
                visibility = View.VISIBLE
                // The load runs asynchronously through Coil into this ImageView. A failed load
                // shows the placeholder avatar.
                val request = ImageRequest.Builder(context).data(path).target(this).apply {
                    crossfade(true)
                    error(R.drawable.ic_baby_avatar_placeholder)
                }.build()
                Coil.imageLoader(context).enqueue(request)
            } else {
                visibility = View.GONE
                // The drawable is dropped so an image set by an earlier bind does not stay behind
                // the hidden view.
                setImageDrawable(null)
            }
        }

        // Setting a null listener removes any listener left by an earlier bind.
        if (onClick != null) root.setOnClickListener { onClick() }
        else root.setOnClickListener(null)
    }

    /**
     * The numbers are formatted differently by type. The feed amount is truncated, so 120.7 gives
     * 120. The sleep duration in minutes is divided by 60 and truncated, so 150 gives 2. Growth
     * and temperature print their floats as stored, for example 37.5.
     */
    private fun BabyRecord.defaultSummary(typeLabel: String): String = when (type) {
        RecordType.FEED -> metric(BabyRecord.M_AMOUNT)?.let { "\u5976\u91cf ${it.toInt()}ml" }.orEmpty()
        RecordType.SLEEP -> metric(BabyRecord.M_DURATION)
            ?.let { "\u7761\u7720 ${(it / 60).toInt()} \u5c0f\u65f6" }.orEmpty()
        RecordType.GROWTH -> {
            val h = metric(BabyRecord.M_HEIGHT)
            val w = metric(BabyRecord.M_WEIGHT)
            // Both height and weight are needed. With only one of them the summary is empty.
            if (h != null && w != null) "\u8eab\u9ad8 ${h}cm \u00b7 \u4f53\u91cd ${w}kg" else ""
        }
        RecordType.TEMP -> metric(BabyRecord.M_VALUE)?.let { "\u4f53\u6e29 ${it}\u2103" }.orEmpty()
        else -> ""
    }
}
