/*
 * LinkExtractFragment: the link page of the vocal split screen. The link typed here is the audio
 * that the split takes.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.manager.UsageLimitChecker;

/**
 * Keeps no state of its own: the link lives in the UsageLimitChecker instance, and the split step
 * reads it from there.
 */
public class LinkExtractFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_extract, container, false);
        EditText linkEt = view.findViewById(R.id.m_link_et);
        // Only the after-change hook does work; the other two are empty to meet the interface.
        linkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites the stored link with the trimmed text. Clearing the field
                // stores an empty link.
                UsageLimitChecker.getInstance().setUrl(s.toString().trim());
            }
        });
        return view;
    }
}
