/*
 * The writing page of LongTextWriteActivity: a topic is written out in two streamed steps, first
 * its catalogue (ChatApiClient.sendLongTextCatalog), then, from the topic and that catalogue, the
 * text itself (sendLongTextContent). A finished text is kept on the history page.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.LongTextWriteActivity;
import com.qj.aicze.api.ChatApiClient;
import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.StreamChatStrInfo;
import com.qj.aicze.utils.GsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import network.http.RequestCall;

public class LongTextWriteFragment extends BaseFragment {
    private EditText topicEdit;
    private TextView catalogText;
    private TextView contentText;
    private Button contentButton;

    public static LongTextWriteFragment newInstance() {
        return new LongTextWriteFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_long_text_write, container, false);
        topicEdit = view.findViewById(R.id.long_text_topic_et);
        catalogText = view.findViewById(R.id.long_text_catalog_tv);
        contentText = view.findViewById(R.id.long_text_content_tv);
        contentButton = view.findViewById(R.id.long_text_content_btn);
        contentButton.setEnabled(false);
        view.findViewById(R.id.long_text_catalog_btn).setOnClickListener(v -> writeCatalog());
        contentButton.setOnClickListener(v -> writeContent());
        view.findViewById(R.id.long_text_history_tv).setOnClickListener(v ->
                ((LongTextWriteActivity) requireActivity()).setCurrentPage(1));
        return view;
    }

    private void writeCatalog() {
        String topic = topicEdit.getText().toString().trim();
        if (TextUtils.isEmpty(topic)) {
            showToast("请输入写作主题");
            return;
        }
        hideKeyboard(requireActivity());
        catalogText.setText("");
        contentText.setText("");
        contentButton.setEnabled(false);
        ParamsInfos params = new ParamsInfos();
        params.content = topic;
        params.conditionsMap = new HashMap<>();
        params.conditionsMap.put("title", topic);
        ChatApiClient.getInstance().sendLongTextCatalog(requireActivity(), params, topic,
                Collections.singletonList(new StreamInto(catalogText, () -> contentButton.setEnabled(true))));
    }

    private void writeContent() {
        String topic = topicEdit.getText().toString().trim();
        String catalog = catalogText.getText().toString();
        contentText.setText("");
        contentButton.setEnabled(false);
        ParamsInfos params = new ParamsInfos();
        params.content = topic;
        params.conditionsMap = new HashMap<>();
        params.conditionsMap.put("title", topic);
        params.conditionsMap.put("catalog", catalog);
        ChatApiClient.getInstance().sendLongTextContent(requireActivity(), params, topic,
                Collections.singletonList(new StreamInto(contentText, () -> {
                    contentButton.setEnabled(true);
                    LongTextHistoryFragment.record(topic, contentText.getText().toString());
                })));
    }

    /** Appends each streamed piece to a text view and runs onDone when the stream ends. */
    private class StreamInto implements AiResponseListener {
        private final TextView target;
        private final Runnable onDone;

        StreamInto(TextView target, Runnable onDone) {
            this.target = target;
            this.onDone = onDone;
        }

        @Override
        public void onResult(RequestCall call, String response, String bodyData, String originalData) {
            StreamChatStrInfo info = GsonUtils.jsonToBean(originalData, StreamChatStrInfo.class);
            if (info != null && info.getChatInfo() != null && isAdded()) {
                target.append(info.getChatInfo());
            }
        }

        @Override
        public void onIllegalText(String message, List<String> words, String originalMessage) {
            showToast(originalMessage);
        }

        @Override
        public void onError() {
            showToast("生成失败，请重试");
        }

        @Override
        public void onFinish() {
            if (isAdded()) {
                onDone.run();
            }
        }
    }
}
