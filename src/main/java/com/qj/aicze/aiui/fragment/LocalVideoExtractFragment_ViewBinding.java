/*
 * Connects LocalVideoExtractFragment to its layout. The constructor looks up each required view in
 * source, stores the views in the fragment's fields, and routes clicks on four of them to
 * onViewClicked through DebouncingOnClickListener. unbind undoes all of this. One instance serves
 * one bound view hierarchy, and unbind may be called only once.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class LocalVideoExtractFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind throw.
     */
    private LocalVideoExtractFragment target;

    private View audioVideoView;
    private View resultView;
    private View extractTxtView;
    private View extractAudioView;

    @UiThread
    public LocalVideoExtractFragment_ViewBinding(LocalVideoExtractFragment fragment, View source) {
        this.target = fragment;

        // The description string names the field and method that depend on this view.
        View audioVideoView = Utils.findRequiredView(source, R.id.choice_audio_video,
                        "field 'choiceAudioVideo' and method 'onViewClicked'");
        fragment.choiceAudioVideo = Utils.castView(audioVideoView, R.id.choice_audio_video,
                "field 'choiceAudioVideo'", ViewGroup.class);
        this.audioVideoView = audioVideoView;
        audioVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View resultView = Utils.findRequiredView(source, R.id.choice_result,
                        "field 'choiceResult' and method 'onViewClicked'");
        fragment.choiceResult = Utils.castView(resultView, R.id.choice_result,
                "field 'choiceResult'", ViewGroup.class);
        this.resultView = resultView;
        resultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // These three views are only assigned to fields and get no click handling.
        fragment.choiceHeadProfile = Utils.findRequiredViewAsType(source, R.id.choice_head_profile,
                "field 'choiceHeadProfile'", ImageView.class);
        fragment.choiceTitle = Utils.findRequiredViewAsType(source, R.id.choice_title,
                "field 'choiceTitle'", TextView.class);
        fragment.choiceTime = Utils.findRequiredViewAsType(source, R.id.choice_time,
                "field 'choiceTime'", TextView.class);

        // The extract buttons have no field in the fragment; their references are kept only here
        // so unbind can detach their listeners.
        View extractTxtView = Utils.findRequiredView(source, R.id.extract_txt_btn,
                "method 'onViewClicked'");
        this.extractTxtView = extractTxtView;
        extractTxtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View extractAudioView = Utils.findRequiredView(source, R.id.extract_audio_btn,
                "method 'onViewClicked'");
        this.extractAudioView = extractAudioView;
        extractAudioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalVideoExtractFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the other fields so that any later call to unbind fails at the null
        // check.
        this.target   = null;

        target.choiceAudioVideo  = null;
        target.choiceResult      = null;
        target.choiceHeadProfile = null;
        target.choiceTitle       = null;
        target.choiceTime        = null;

        // Removing each listener drops the reference it holds to the fragment before the view
        // reference itself is released.
        this.audioVideoView.setOnClickListener(null);
        this.audioVideoView  = null;
        this.resultView.setOnClickListener(null);
        this.resultView      = null;
        this.extractTxtView.setOnClickListener(null);
        this.extractTxtView    = null;
        this.extractAudioView.setOnClickListener(null);
        this.extractAudioView  = null;
    }
}
