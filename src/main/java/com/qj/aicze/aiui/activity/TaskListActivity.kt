/*
 * Shows one works fragment in content_fl, chosen by the FRAGMENT_NAME string extra of the
 * launching intent: the picture works (ImageWorkFragment) or the video works (WorkListFragment,
 * the works list that the names WorkFragmentV3 and CreativeVideoWorksFragm stand for).
 */
package com.qj.aicze.aiui.activity

import com.qj.aicze.R
import com.qj.aicze.aiui.fragment.ImageWorkFragment
import com.qj.aicze.aiui.fragment.WorkListFragment
import com.qj.aicze.binding.AiIdCardWorkBinding

/**
 * 作品
 */
class TaskListActivity : BaseVBActivity<AiIdCardWorkBinding>() {
    companion object{
        /**
         * Intent extra key. Callers must pass one of the exact names compared in initTitleBar, with
         * "CreativeVideoWorksFragm" spelled as it stands.
         */
        const val FRAGMENT_NAME = "FRAGMENT_NAME"
    }
    override fun initTitleBar() {
        setTitleText("作品")
        // A missing extra becomes an empty string, which matches no branch, so no fragment is
        // added.
        val name = intent?.getStringExtra(FRAGMENT_NAME)?:""
        if ("PhotoWorkFragment" == name){
            supportFragmentManager.beginTransaction().apply {
                // replace swaps out whatever content_fl holds, and the tag is the same as the
                // matched name.
                replace(R.id.content_fl, ImageWorkFragment(), "PhotoWorkFragment")
                commit()
            }
        }else if ("CreativeVideoWorksFragm" == name){
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.content_fl, WorkListFragment(), "CreativeVideoWorksFragm")
                commit()
            }

        }else if ("WorkFragmentV3" == name){
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.content_fl, WorkListFragment(), "WorkFragmentV3")
                commit()
            }
        }
    }
}
