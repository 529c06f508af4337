package com.gallevia.babyschedule.auth

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.ui.widget.SettingRowView
import org.robolectric.Robolectric

/** The one TextView under this view that shows exactly [text]. */
internal fun View.textView(text: CharSequence): TextView {
    fun all(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
    return all(this).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == text.toString() }.single()
}

/** The setting row whose title is [title]. */
internal fun View.row(title: CharSequence): SettingRowView =
    generateSequence(textView(title) as View) { it.parent as? View }.filterIsInstance<SettingRowView>().first()

/** Opens the main screen on its Mine tab. */
internal fun openMine(): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(R.id.tab_mine).performClick()
    TestSupport.idle()
    return main
}
