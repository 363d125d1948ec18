/*
 * Page of the second-creation screen: the spoken text of the given video, turned into text by the
 * server's record translation, shown here to be copied.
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
import com.qj.aicze.callback.RecordTransListener;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.utils.ServerRecordTrans;

public class CopywritingFragment extends BaseFragment {
    private TextView text;
    private String result;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_copywriting, container, false);
        text = view.findViewById(R.id.copywriting_text);
        view.findViewById(R.id.copywriting_copy).setOnClickListener(v -> {
            if (result != null) {
                ClipboardHelper.getInstance(requireContext()).copyText(result);
                showToast("已复制");
            }
        });
        return view;
    }

    public void setVideoUrl(String url) {
        showLoading("文案提取中...");
        new ServerRecordTrans(requireActivity(), new RecordTransListener() {
            @Override
            public void onResult(int status, String value) {
                // 2 is a finished translation; 3 and 4 carry the reason it failed. The result
                // comes on the translation's thread, so the text is shown on the main thread.
                if (status == 2) {
                    result = value;
                    post(() -> {
                        if (text != null) {
                            text.setText(value);
                        }
                    });
                } else if (status == 3 || status == 4) {
                    showToast(value);
                }
                hideLoading();
            }
        }).startRecordTrans(url, false);
    }
}
