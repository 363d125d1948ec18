/*
 * The history page of LongTextWriteActivity: the long texts finished on the writing page while the
 * app runs, newest first, each under its topic.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.LongTextWriteActivity;

import java.util.ArrayList;
import java.util.List;

public class LongTextHistoryFragment extends BaseFragment {
    private static final List<String> TEXTS = new ArrayList<>();
    private TextView listText;

    public static LongTextHistoryFragment newInstance() {
        return new LongTextHistoryFragment();
    }

    /** Keeps a finished text, newest first. */
    public static void record(String topic, String content) {
        TEXTS.add(0, topic + "\n" + content);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_long_text_history, container, false);
        listText = view.findViewById(R.id.long_text_list_tv);
        view.findViewById(R.id.long_text_write_tv).setOnClickListener(v ->
                ((LongTextWriteActivity) requireActivity()).setCurrentPage(0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        listText.setText(TEXTS.isEmpty() ? "暂无记录" : String.join("\n\n", TEXTS));
    }
}
