/*
 * The writing page of the long-text screen: a topic is turned into a catalog (ChatApiClient's
 * long-text catalog stream), then the catalog into the text (its content stream); each streams into
 * its own view. A finished text is kept under "LONG_TEXT_HISTORY" (newest first) and the screen
 * turns to its history page.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.LongTextWriteActivity;
import com.qj.aicze.api.ChatApiClient;
import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;

import network.http.RequestCall;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LongTextWriteFragment extends BaseFragment {
    /**
     * Also read by LongTextHistoryFragment. The value is a JSON array of texts.
     */
    static final String HISTORY_KEY = "LONG_TEXT_HISTORY";

    private EditText topicEt;
    private TextView catalogTv;
    private TextView contentTv;

    public static LongTextWriteFragment newInstance() {
        return new LongTextWriteFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_long_text_write, container, false);
        topicEt = view.findViewById(R.id.topic_et);
        catalogTv = view.findViewById(R.id.catalog_tv);
        contentTv = view.findViewById(R.id.content_tv);
        view.findViewById(R.id.catalog_btn).setOnClickListener(v -> writeCatalog());
        view.findViewById(R.id.content_btn).setOnClickListener(v -> writeContent());
        return view;
    }

    /**
     * The topic must not be blank. The catalog view is cleared first, because streamed pieces are
     * appended to it.
     */
    private void writeCatalog() {
        String topic = topicEt.getText().toString().trim();
        if (StringUtil.isEmpty(topic)) {
            showToast("请输入主题");
            return;
        }
        catalogTv.setText("");
        ParamsInfos params = new ParamsInfos();
        params.conditionsMap = new HashMap<>();
        params.conditionsMap.put("主题", topic);
        // keep is false, so a finished catalog is not stored in the history.
        ChatApiClient.getInstance().sendLongTextCatalog(requireActivity(), params, topic, streamInto(catalogTv, false));
    }

    /**
     * The content is built from the catalog text as it now stands in its view, so a catalog still
     * streaming is sent only in part.
     */
    private void writeContent() {
        String catalog = catalogTv.getText().toString();
        if (StringUtil.isEmpty(catalog)) {
            showToast("请先生成目录");
            return;
        }
        contentTv.setText("");
        ParamsInfos params = new ParamsInfos();
        params.conditionsMap = new HashMap<>();
        params.conditionsMap.put("主题", topicEt.getText().toString().trim());
        params.conditionsMap.put("目录", catalog);
        // keep is true: a finished text is saved and the screen moves to its history page.
        ChatApiClient.getInstance().sendLongTextContent(requireActivity(), params, catalog, streamInto(contentTv, true));
    }

    /** Appends each streamed piece (data.result) to the view; a finished text is kept when asked. */
    private List<AiResponseListener> streamInto(TextView view, boolean keep) {
        return Collections.singletonList(new AiResponseListener() {
            @Override
            public void onResponse(RequestCall call, String response, String bodyData, String originalData) {
                JSONObject data;
                try {
                    // A piece that is not valid JSON is dropped without a message.
                    data = new JSONObject(originalData).optJSONObject("data");
                } catch (org.json.JSONException e) {
                    return;
                }
                if (data != null && isAdded()) {
                    // optString gives an empty string when "result" is missing, so such a piece
                    // adds nothing.
                    view.append(data.optString("result"));
                }
            }

            @Override
            public void onComplete() {
                // Nothing is stored when keeping is off, the page has gone, or the stream left the
                // view empty.
                if (!keep || !isAdded() || StringUtil.isEmpty(view.getText().toString())) {
                    return;
                }
                List<String> history = GsonUtils.jsonToList((String) SPUtils.get(HISTORY_KEY, "[]"), String.class);
                // Insertion at index 0 keeps the newest first. The stored list has no size limit.
                history.add(0, view.getText().toString());
                // The list is saved before the page switch that follows, so the history page finds
                // the new text when it next reads storage.
                SPUtils.put(HISTORY_KEY, GsonUtils.beanToJson(history));
                ((LongTextWriteActivity) requireActivity()).setCurrentPage(1);
            }
        });
    }
}
