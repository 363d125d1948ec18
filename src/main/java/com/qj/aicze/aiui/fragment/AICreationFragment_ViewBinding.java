/*
 * Binds the AI creation fragment's ten entry views (five cards and five quick tools) to click
 * handling. For each one, the constructor looks the view up by id in the inflated root, keeps a
 * reference to it, and attaches a debouncing listener that forwards the click to the fragment's
 * onViewClicked. All ten views share that one handler, so the fragment must tell the entries apart
 * by the clicked view's id. The constructor needs a fully inflated layout on the UI thread, and
 * unbind reverses the work and may run only once per binding.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

/**
 * AI创作视图绑定。
 * 为 AI创作页面的各入口控件绑定点击事件。
 */
public class AICreationFragment_ViewBinding implements Unbinder {
    /** target：绑定对象。 */
    private AICreationFragment target;
    /** 入口按钮：智能创作卡片。 */
    private View smartCreateCard;
    /** 入口按钮：智能对话卡片。 */
    private View smartChatCard;
    /** 入口按钮：智能混剪卡片。 */
    private View smartRemixCard;
    /** 入口按钮：智能扩写卡片。 */
    private View smartExpandCard;
    /** 入口按钮：AI PPT卡片。 */
    private View aiPptCard;
    /** 入口按钮：AI改写工具。 */
    private View quickAiRewrite;
    /** 入口按钮：去水印工具。 */
    private View quickRemoveWatermark;
    /** 入口按钮：提词器工具。 */
    private View quickTeleprompter;
    /** 入口按钮：去字幕工具。 */
    private View quickRemoveSubtitle;
    /** 入口按钮：提取文案工具。 */
    private View quickCopyExtract;

    /** 绑定构造方法，查找各入口控件并把点击事件转给目标 Fragment。 */
    @UiThread
    public AICreationFragment_ViewBinding(AICreationFragment target, View source) {
        // The field is what unbind checks, but the listeners below capture the constructor
        // parameter instead, so they keep reaching the fragment until unbind detaches them.
        this.target = target;
        // findRequiredView throws an exception naming the missing method when the id is absent
        // from the layout, so all ten ids must exist in the inflated view. The view is also kept
        // in a field so that unbind can reach it later.
        View view = Utils.findRequiredView(source, R.id.smart_create_card, "method 'onViewClicked'");
        this.smartCreateCard = view;
        // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap is handled once. doClick is the method it calls only for the clicks it lets
        // through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on unchanged, which lets onViewClicked switch on its
                // id.
                target.onViewClicked(v);
            }
        });
        // The same find, store and listen sequence repeats for each remaining entry. The local
        // view variable is reused, so each field must be assigned before the next lookup replaces
        // it.
        view = Utils.findRequiredView(source, R.id.smart_chat_card, "method 'onViewClicked'");
        this.smartChatCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.smart_remix_card, "method 'onViewClicked'");
        this.smartRemixCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.smart_expand_card, "method 'onViewClicked'");
        this.smartExpandCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ai_ppt_card, "method 'onViewClicked'");
        this.aiPptCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_ai_rewrite, "method 'onViewClicked'");
        this.quickAiRewrite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_remove_watermark, "method 'onViewClicked'");
        this.quickRemoveWatermark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_teleprompter, "method 'onViewClicked'");
        this.quickTeleprompter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_remove_subtitle, "method 'onViewClicked'");
        this.quickRemoveSubtitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_copy_extract, "method 'onViewClicked'");
        this.quickCopyExtract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /** unbind：清理监听、控件引用和绑定目标。 */
    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind has already run, so a second call is rejected rather than
        // touching fields that are now null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the listeners matters because each one holds the fragment through its
            // captured parameter. Nulling the fields alone would leave that reference reachable
            // from the views.
            this.target = null;
            this.smartCreateCard.setOnClickListener(null);
            this.smartCreateCard = null;
            this.smartChatCard.setOnClickListener(null);
            this.smartChatCard = null;
            this.smartRemixCard.setOnClickListener(null);
            this.smartRemixCard = null;
            this.smartExpandCard.setOnClickListener(null);
            this.smartExpandCard = null;
            this.aiPptCard.setOnClickListener(null);
            this.aiPptCard = null;
            this.quickAiRewrite.setOnClickListener(null);
            this.quickAiRewrite = null;
            this.quickRemoveWatermark.setOnClickListener(null);
            this.quickRemoveWatermark = null;
            this.quickTeleprompter.setOnClickListener(null);
            this.quickTeleprompter = null;
            this.quickRemoveSubtitle.setOnClickListener(null);
            this.quickRemoveSubtitle = null;
            this.quickCopyExtract.setOnClickListener(null);
            this.quickCopyExtract = null;
        }
    }
}
