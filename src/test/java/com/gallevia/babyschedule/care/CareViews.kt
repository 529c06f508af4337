package com.gallevia.babyschedule.care

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.ui.record.RecordEditActivity
import org.robolectric.shadows.ShadowDialog

/** View look-ups shared by the care tests. */
object CareViews {

    /** Every view of type [T] under [root], in layout order. */
    inline fun <reified T : View> all(root: View): List<T> = tree(root).filterIsInstance<T>()

    fun tree(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { tree(v.getChildAt(it)) } else emptyList()

    fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** Whether the latest dialog is showing and shows [text]. */
    fun dialogShows(text: String): Boolean =
        latestDialog().isShowing && all<TextView>(latestDialog().window!!.decorView).any { it.text.toString() == text }

    /** Presses a button of the showing dialog and lets its click run. */
    fun press(which: Int) {
        latestDialog().getButton(which).performClick()
        TestSupport.idle()
    }
}

/** Taps the record editor's save button and lets the save run. */
internal fun RecordEditActivity.save() {
    findViewById<View>(R.id.btn_save).performClick()
    TestSupport.idle(1)
}
