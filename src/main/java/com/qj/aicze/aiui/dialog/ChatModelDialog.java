/*
 * Picks the dialogue's AI model from ChatModelManager's list: the current one (kept in SPUtils
 * under the screen's key) is marked, and a tap keeps the tapped one there, tells the listener and
 * closes. While the dialogue has messages, a line says that a new model starts a new dialogue.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.chat.ChatModelAdapter;
import com.qj.aicze.manager.chat.ChatModelManager;
import com.qj.aicze.network.bean.ChatModelBean;
import com.qj.aicze.utils.SPUtils;

import java.util.List;

/**
 * Uses the default dialog theme of the activity.
 */
public class ChatModelDialog extends Dialog {

    public interface OnModelSelectListener {
        void onModelSelected(ChatModelBean chatModelBean);

        boolean hasHistory();
    }

    /**
     * SPUtils key for this screen's chosen model; different keys keep separate choices.
     */
    private final String modelKey;
    private OnModelSelectListener listener;
    /**
     * Read only when no listener is set; a listener's hasHistory takes precedence.
     */
    private boolean hasHistory;

    public ChatModelDialog(Activity activity, String modelKey) {
        super(activity);
        this.modelKey = modelKey;
    }

    public void setOnModelSelectListener(OnModelSelectListener listener) {
        this.listener = listener;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_model);
        // Models are loaded before reading; models.get(0) below throws if the list is empty.
        ChatModelManager.getInstance().loadModels();
        List<ChatModelBean> models = ChatModelManager.getInstance().getModels();
        // The first model is passed as the fallback for SPUtils.get.
        ChatModelBean current = SPUtils.get(modelKey, models.get(0));
        ChatModelAdapter adapter = new ChatModelAdapter();
        for (int i = 0; i < models.size(); i++) {
            // Matched by plate code, so a stored copy still marks the list's own item; every
            // item's flag is rewritten, so earlier marks are cleared.
            boolean selected = models.get(i).getPlateCode().equals(current.getPlateCode());
            models.get(i).setSelect(selected);
            if (selected) {
                adapter.setSelectedPosition(i);
            }
        }
        adapter.setList(models);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ChatModelBean chosen = adapter.getItem(position);
            // Stored before dismiss and before the listener runs, so a listener reading SPUtils
            // sees the new choice.
            SPUtils.put(modelKey, chosen);
            dismiss();
            if (listener != null) {
                listener.onModelSelected(chosen);
            }
        });
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked in onStart rather than onCreate, which runs once per dialog, so the hint is
        // refreshed each time the dialog is shown.
        boolean history = listener != null ? listener.hasHistory() : hasHistory;
        TextView hint = findViewById(R.id.m_hint_tv);
        hint.setVisibility(history ? View.VISIBLE : View.GONE);
    }
}
