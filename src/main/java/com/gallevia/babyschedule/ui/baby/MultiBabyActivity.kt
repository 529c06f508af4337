/*
 * Lists every baby profile from BabyRepository in a vertical container and rebuilds the whole list
 * on each resume and after a successful sync. Tapping a row makes that profile current. Each row's
 * delete button opens a confirmation dialog, but only when more than one profile exists. Switching
 * and deleting check login first, then call repository suspend functions in lifecycleScope. If a
 * call fails because auth is required, a retry is handed to onAuthRequired. A successful call
 * re-renders the list so the current tag matches the repository.
 */
package com.gallevia.babyschedule.ui.baby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import coil.load

import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.net.api.AuthRequiredException
import com.gallevia.babyschedule.ui.base.AuthActivity
import com.gallevia.babyschedule.ui.login.AuthGuard
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.SystemBars

import kotlinx.coroutines.launch

/**
 * 多孩档案中心：
 * - 列表展示所有 [BabyProfile]，当前档显示"当前"标签；
 * - 点击一行 = 切换为当前档案；
 * - 删除按钮，二次确认 + 至少保留 1 档。
 *
 * 切换 / 删除都支持登录守卫：未登录走 [requireLogin]。
 */
class MultiBabyActivity : AuthActivity() {

    override val refreshScope = SyncCoordinator.SyncScope.BABY

    /**
     * Holds only the rows and dividers built by render; it is emptied and refilled each time, so
     * it keeps no state between renders.
     */
    private lateinit var listContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_multi_baby)

        // Edge-to-edge lets content draw under the system bars, so the top and bottom bars take
        // those insets as padding.
        SystemBars.applySystemBarInsets(findViewById(R.id.top_bar), top = true, horizontal = true)
        SystemBars.applySystemBarInsets(findViewById(R.id.bottom_bar), bottom = true, horizontal = true)

        listContainer = findViewById(R.id.ll_baby_list)

        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_add).setOnClickListener {
            // The profile editor opens only after requireLogin runs this block.
            requireLogin {
                startActivity(BabyProfileActivity.createIntent(this))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rendering here, not in onCreate, lets profiles added in BabyProfileActivity appear on
        // return.
        render()
    }

    /** A sync that ends after the page is shown can bring in, or take out, profiles. */
    override fun onRefreshSuccess() = render()

    private fun render() {
        // Clearing first makes render repeatable; without it each resume would append duplicate
        // rows.
        listContainer.removeAllViews()
        BabyRepository.all().forEachIndexed { idx, baby ->
            if (idx > 0) listContainer.addView(divider())
            listContainer.addView(buildRow(baby))
        }
    }

    private fun buildRow(baby: BabyProfile): View {
        val inflater = LayoutInflater.from(this)
        // Passing the parent with attach false applies its layout params; render attaches the row
        // itself.
        val row = inflater.inflate(R.layout.item_multi_baby, listContainer, false)
        val tvNickname = row.findViewById<TextView>(R.id.tv_nickname)
        val tvDesc = row.findViewById<TextView>(R.id.tv_desc)
        val tvCurrent = row.findViewById<TextView>(R.id.tv_current)
        val ivAvatar = row.findViewById<ImageView>(R.id.iv_baby_avatar)

        tvNickname.text = baby.nickname
        // Builds the description from the age text for birthTimeMs and the gender label from
        // genderText.
        tvDesc.text = getString(
            R.string.multi_baby_desc,
            DateUtils.ageText(baby.birthTimeMs),
            genderText(baby)
        )
        tvCurrent.visibility = if (baby.isCurrent) View.VISIBLE else View.GONE

        // 头像：有路径时走 Coil 加载。
        if (baby.avatarPath.isNotEmpty()) {
            ivAvatar.load(baby.avatarPath) {
                crossfade(true)
                placeholder(R.drawable.ic_baby_avatar_placeholder)
                error(R.drawable.ic_baby_avatar_placeholder)
            }
        }

        // Both handlers capture the profile as it was at this render, so rows are rebuilt after
        // every change.
        row.setOnClickListener { switchTo(baby) }
        row.findViewById<TextView>(R.id.btn_delete).setOnClickListener { confirmDelete(baby) }
        return row
    }

    private fun switchTo(baby: BabyProfile) {
        // Tapping the current row makes no repository call.
        if (baby.isCurrent) return
        if (!AuthGuard.isLoggedIn()) {
            requireLogin { doSwitchTo(baby) }
            return
        }
        doSwitchTo(baby)
    }

    private fun doSwitchTo(baby: BabyProfile) {
        // Bound to lifecycleScope, so the coroutine is cancelled if the activity is destroyed
        // before the call returns.
        lifecycleScope.launch {
            BabyRepository.switchTo(baby.id).onSuccess {
                Toast.makeText(
                    this@MultiBabyActivity,
                    getString(R.string.multi_baby_switched, baby.nickname),
                    Toast.LENGTH_SHORT
                ).show()
                render()
            }.onFailure { t ->
                if (AuthRequiredException.isAuthRequired(t)) {
                    // The retry re-enters switchTo, so the isCurrent and login checks run again.
                    onAuthRequired { switchTo(baby) }
                } else {
                    Toast.makeText(
                        this@MultiBabyActivity, R.string.multi_baby_switch_failed, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun confirmDelete(baby: BabyProfile) {
        // 至少保留 1 档：如果当前就 1 档，弹 toast 拒绝而不是 dialog。
        if (BabyRepository.all().size <= 1) {
            Toast.makeText(this, R.string.multi_baby_keep_one, Toast.LENGTH_SHORT).show()
            return
        }
        if (!AuthGuard.isLoggedIn()) {
            // After login, re-enters confirmDelete so the one-profile check runs again before the
            // dialog.
            requireLogin { confirmDelete(baby) }
            return
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.multi_baby_delete_confirm_title)
            .setMessage(getString(R.string.multi_baby_delete_confirm_message, baby.nickname))
            .setPositiveButton(R.string.common_delete) { _, _ -> doDelete(baby) }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun doDelete(baby: BabyProfile) {
        lifecycleScope.launch {
            BabyRepository.delete(baby.id).onSuccess {
                Toast.makeText(
                    this@MultiBabyActivity, R.string.multi_baby_deleted, Toast.LENGTH_SHORT
                ).show()
                render()
            }.onFailure { t ->
                if (AuthRequiredException.isAuthRequired(t)) {
                    // The retry skips the dialog and the count check, because the user has already
                    // confirmed.
                    onAuthRequired { doDelete(baby) }
                } else {
                    Toast.makeText(
                        this@MultiBabyActivity, R.string.multi_baby_delete_failed, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun genderText(baby: BabyProfile): String = getString(
        when (baby.gender) {
            1 -> R.string.gender_boy
            2 -> R.string.gender_girl
            else -> R.string.gender_unknown
        }
    )

    private fun divider(): View = View(this).apply {
        // A full-width line whose height comes from the hairline_height dimension.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.hairline_height)
        )
        setBackgroundColor(getColor(R.color.hairline_divider))
    }
}
