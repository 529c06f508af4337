package com.gallevia.babyschedule.auth

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gallevia.babyschedule.ui.widget.SettingRowView

/** The one TextView under this view that shows exactly [text]. */
internal fun View.textView(text: CharSequence): TextView {
    fun all(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
    return all(this).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text.toString() }.single()
}

/** The setting row whose title is [title]. */
internal fun View.row(title: CharSequence): SettingRowView =
    generateSequence(textView(title) as View) { it.parent as? View }.filterIsInstance<SettingRowView>().first()

