/*
 * Hosts a single AI drawing page, either text-to-image or image-to-image, inside a ViewPager under
 * a title bar. initTitleBar sets up the title bar and back button, then calls initModeView.
 * initModeView reads the launch extras, builds a one-item fragment list, sets the matching title
 * and hands the list to the pager adapter before attaching it to the pager.
 */
package com.qj.aicze.aiDraw.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.aiui.adapter.PagerAdapter
import com.qj.aicze.aiui.fragment.AiDrawTextToImageFragment
import com.qj.aicze.databinding.ActivityAiCreateImgBinding
import com.qj.aicze.network.bean.AiDrawInfo2
import com.qj.aicze.xzui.fragment.AiDrawImageToImageFragment

/**
 * AI文生图、图生图 - Activity
 */
class AIDrawCreateImgActivity : BaseVBActivity<ActivityAiCreateImgBinding>() {
    private val mPagerAdapter by lazy {
        PagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        )
    }

    companion object {
        const val EXTRA_PROMPT = "prompt"
    }

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.root)
        binding.titleBar.backButton.setOnClickListener { view ->
            finish()
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
        }
        initModeView()
    }

    private fun initModeView() {

        val prompt = intent?.getStringExtra(EXTRA_PROMPT)
        val drawInfo = intent?.getParcelableExtra<AiDrawInfo2>("key2")
        // Only an int extra "key" equal to 1 selects image-to-image. A missing intent or extra
        // falls back to 0, which gives text-to-image, and only that mode receives the prompt and
        // "key2" values.
        val isImageToImage = (intent?.getIntExtra("key", 0) ?: 0) == 1
        val fragments = listOf<Fragment>(
            when (isImageToImage) {
                true -> AiDrawImageToImageFragment()
                else -> AiDrawTextToImageFragment.newInstance(drawInfo, prompt)
            }
        )
        binding.titleBar.titleText.text=when(isImageToImage){
            true->"图生图"
            else->"文生图"
        }

        mPagerAdapter.apply {
            setFragments(fragments)
        }
        binding.viewPager.apply {
            adapter = mPagerAdapter
            offscreenPageLimit = fragments.size
            currentItem = 0
        }
    }

}
