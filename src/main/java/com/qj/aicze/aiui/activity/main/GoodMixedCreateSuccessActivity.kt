/*
 * Shows the result screen after a good-mixed submission. When a GoodMixeds extra arrives, it
 * requests sample info by that object's sampleid and lists the returned hot titles, copying a
 * title to the clipboard when its list item is clicked. Without the extra, it hides the title
 * section and shows a plain success title. One button opens the works screen. The other reopens
 * GoodMixedCreate2Activity using the sort info stored under a fixed key and passes the same
 * GoodMixeds object forward. initView sets simpleId from the extra before it calls reqText, which
 * reads that field.
 */
package com.qj.aicze.aiui.activity.main

import android.content.Intent
import android.view.View
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.aiui.adapter.GoodMixedeSuccessAdapter
import com.qj.aicze.binding.ActivityGoodMixedSuccessBinding
import com.qj.aicze.manager.ClipboardHelper
import com.qj.aicze.manager.DataManager
import com.qj.aicze.manager.SortInfoManager
import com.qj.aicze.network.bean.GoodMixedeSampleInfoRsp
import com.qj.aicze.network.bean.GoodMixeds
import com.qj.aicze.callback.ResultCallback
import com.qj.aicze.utils.Utils
import java.io.Serializable

class GoodMixedCreateSuccessActivity : BaseVBActivity<ActivityGoodMixedSuccessBinding>() {

    private var mGoodMixeds: GoodMixeds? = null
    /**
     * Falls back to -1 when no GoodMixeds extra arrives, and in that case reqText is never called.
     */
    private var simpleId: Int = -1
    private val mGoodMixedSuccessAdapter by lazy {
        GoodMixedeSuccessAdapter()
    }

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.statusBar)
        binding.btnWorks.setOnClickListener { view ->
            Utils.goWorks(this, "WorkFragmentV3")
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
        }
        binding.btnCreate.setOnClickListener { view ->
            startCreateActivity("11478", false)
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
        }
        mGoodMixeds = intent?.getSerializableExtra("goodMixeds") as GoodMixeds?
        simpleId = mGoodMixeds?.sampleid ?: -1
        if (mGoodMixeds != null) {
            setTitleText("标题推荐")
            reqText()
        } else {
            binding.llTitle.visibility = View.GONE
            setTitleText("提交成功")
        }
    }

    private fun reqText() {
        DataManager.getInstance().requestGoodMixedSample(simpleId, object : ResultCallback<GoodMixedeSampleInfoRsp> {
            override fun onSuccess(data: GoodMixedeSampleInfoRsp) {
                // The adapter is attached only in the success path, so a failed request leaves the
                // list without an adapter, and onError shows nothing.
                binding.rvList.setAdapter(mGoodMixedSuccessAdapter)
                data.data?.hottitle?.let {
                    mGoodMixedSuccessAdapter.setTitles(it)
                }
                mGoodMixedSuccessAdapter.setOnItemClickListener { adapter, view, position ->
                    ClipboardHelper.getInstance().copyToClipboard(this@GoodMixedCreateSuccessActivity, mGoodMixedSuccessAdapter.getItem(position))
                }
            }

            override fun onError(msg: String) {}
        })
    }

    private fun startCreateActivity(
        s: String,
        isShowPlate: Boolean
    ) {
        val intent = Intent()
        val sortInfo = SortInfoManager.getInstance().getSortInfo(s)
        // A missing config entry stops here with a toast instead of opening the create screen with
        // no title or prompt.
        if (sortInfo == null) {
            showToast("AI文案配置异常，请稍后重试")
            return
        }
        intent.setClass(this@GoodMixedCreateSuccessActivity, GoodMixedCreate2Activity::class.java)
        intent.putExtra("title", sortInfo.title)
        intent.putExtra("promptId", sortInfo.promptId)
        intent.putExtra("isShowPlate", isShowPlate)
        intent.putExtra("goodMixeds", mGoodMixeds)
        intent.putExtra("from", "AI写文案-AI写文案")
        // The casts make putExtra take its Serializable overload. The optional example list is
        // added only when it is non-null.
        intent.putExtra("creaters", sortInfo.creaters as Serializable)
        sortInfo.example?.also {
            intent.putExtra("examples", it as Serializable)
        }
        startActivity(intent)
    }
}
