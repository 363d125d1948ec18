/*
 * Binds a model-picker dialog. It marks each model whose text equals selectedText, shows the list
 * vertically and handles taps. The select flags are changed on the passed DanceModel objects
 * themselves, so the caller's list keeps the latest choice.
 */
package com.qj.aicze.video

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.kongzue.dialogx.interfaces.OnBindView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.qj.aicze.R
import com.qj.aicze.aiui.adapter.rv.ModelSelectAdapter
import com.qj.aicze.network.bean.DanceModel

internal class SelectModelBindView(
    private val models: List<DanceModel>,
    private val selectedText: String,
    private val activity: Activity,
    private val onModelSelected: (DanceModel) -> Unit
) : OnBindView<CustomDialog>(R.layout.dialog_select_model) {
    override fun onBind(
        dialog: CustomDialog?,
        v: View?
    ) {
        if (v == null) return

        v.findViewById<View>(R.id.ivClose).setOnClickListener {
            dialog?.dismiss()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }

        val adapter = ModelSelectAdapter()
        models.forEach {
            // Several models with matching text would all be marked, and with no match none are.
            it.select = it.text == selectedText
        }
        adapter.setList(models)
        val holder = v.findViewById<RecyclerView>(R.id.rvModel)
        holder.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
        holder.adapter = adapter
        // The adapter holds these models in the same order, so position indexes models directly.
        // All flags are cleared first so exactly one stays selected, and the dialog is dismissed
        // before the callback receives the model.
        adapter.setOnItemClickListener { _, _, position ->
            models.forEach {
                it.select = false
            }
            models[position].select = true
            dialog?.dismiss()
            onModelSelected(models[position])
        }
    }
}
