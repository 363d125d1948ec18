/*
 * Shows one works fragment in content_fl, chosen by the FRAGMENT_NAME string extra of the
 * launching intent.
 */
package com.qj.aicze.aiui.activity

import com.qj.aicze.R
import com.qj.aicze.aiui.fragment.CreativeVideoWorksFragment
import com.qj.aicze.aiui.fragment.PhotoWorkFragment
import com.qj.aicze.aiui.fragment.WorkFragmentV3
import com.qj.aicze.binding.AiIdCardWorkBinding

/**
 * 作品
 */
class TaskListActivity : BaseVBActivity<AiIdCardWorkBinding>() {
    companion object{
        /**
         * Intent extra key. Callers must pass one of the exact names compared in initView, with
         * "CreativeVideoWorksFragm" spelled as it stands.
         */
        const val FRAGMENT_NAME = "FRAGMENT_NAME"
    }
    override fun initView() {
        setTitleText("作品")
        // A missing extra becomes an empty string, which matches no branch, so no fragment is
        // added.
        val name = intent?.getStringExtra(FRAGMENT_NAME)?:""
        if ("PhotoWorkFragment" == name){
            supportFragmentManager.beginTransaction().apply {
                // replace swaps out whatever content_fl holds, and the tag is the same as the
                // matched name.
                replace(R.id.content_fl, PhotoWorkFragment(), "PhotoWorkFragment")
                commit()
            }
        }else if ("CreativeVideoWorksFragm" == name){
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.content_fl, CreativeVideoWorksFragment(), "CreativeVideoWorksFragm")
                commit()
            }

        }else if ("WorkFragmentV3" == name){
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.content_fl, WorkFragmentV3(), "WorkFragmentV3")
                commit()
            }
        }
    }
}
