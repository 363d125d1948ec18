/*
 * Shows either the AI ID-photo screen or the AI portrait screen by placing one
 * PortraitAndIDCardsFragment in the container, with the mode chosen from the TYPE extra.
 */
package com.qj.aicze.aiDraw.ui.activity

import android.os.Bundle
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.AIDrawResultActivity
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.aiui.fragment.PortraitAndIDCardsFragment
import com.qj.aicze.databinding.ActivityPortraitIdCardBinding

/**
 * 生成写真、AI证件照 - Activity
 *
 */
class PortraitAndIDCardsActivity : BaseVBActivity<ActivityPortraitIdCardBinding>() {

    private var type = 1
    companion object {
        const val TYPE = "TYPE"
    }


    override fun initView() {
        type = intent?.getIntExtra(TYPE, 1) ?: 1
        applyStatusBarImmersion(binding.titleBar.root)
        // Only a TYPE equal to TYPE_PREVIEW gives the ID-photo mode; every other value opens the
        // portrait mode with TYPE_GENERATE.
        if (type == AIDrawResultActivity.TYPE_PREVIEW) {
            setTitleText("AI证件照")
            supportFragmentManager.beginTransaction().iiI1(R.id.fragmentContainer,PortraitAndIDCardsFragment.newInstance(AIDrawResultActivity.TYPE_PREVIEW)).il()
        } else {
            setTitleText("AI写真")
            supportFragmentManager.beginTransaction().iiI1(R.id.fragmentContainer,PortraitAndIDCardsFragment.newInstance(AIDrawResultActivity.TYPE_GENERATE)).il()
        }
    }

    /**
     * 清空 Activity 持有的 savedInstanceState
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Emptying the bundle after super drops the saved fragment state, so on recreation
        // initView adds a fresh fragment with no restored copy beside it.
        outState.clear()
    }

}
