/*
 * Lets the user pick one saved history file from a bottom-anchored list and hands that file's
 * content to a listener. The caller fills the list with setHistoryFiles and sets the listener
 * before showing. onCreate then builds a RecyclerView whose adapter reads historyFiles and
 * selectedPosition directly from the dialog. Tapping a row moves the single selection. The confirm
 * button reports the selected row's content and dismisses, or, when no row is selected, only
 * tracks the click.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.HistoryFileInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryFileDialog extends Dialog {

    /**
     * Content longer than this many chars is cut for the row preview. The listener still receives
     * the full content.
     */
    private static final int MAX_PREVIEW_LENGTH = 120;

    public interface OnHistorySelectListener {
        void onSelected(String content);
    }

    private final List<HistoryFileInfoBean> historyFiles = new ArrayList<>();
    /**
     * NO_POSITION (-1) means nothing is selected, and the confirm handler treats any negative
     * value that way.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OnHistorySelectListener listener;

    public HistoryFileDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setOnHistorySelectListener(OnHistorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the dialog's own list, so later changes to the caller's list don't
     * show up, and null clears it. Nothing here notifies the adapter, so call this before the
     * dialog is first shown.
     */
    public void setHistoryFiles(List<HistoryFileInfoBean> historyFiles) {
        this.historyFiles.clear();
        if (historyFiles != null) {
            this.historyFiles.addAll(historyFiles);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_history_file);
        Window window = getWindow();
        if (window != null) {
            // Full width, content height, pinned to the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        HistoryAdapter adapter = new HistoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.m_sure_tv).setOnClickListener(v -> {
            // The bounds check guards against a selection that no longer fits the list. Without a
            // listener the dialog stays open.
            if (selectedPosition >= 0 && selectedPosition < historyFiles.size() && listener != null) {
                HistoryFileInfoBean selected = historyFiles.get(selectedPosition);
                listener.onSelected(selected.getContent());
                dismiss();
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_his_document_rv, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            HistoryFileInfoBean bean = historyFiles.get(position);
            holder.nameView.setText(bean.getName());
            holder.contentView.setText(truncate(bean.getContent()));

            // Rows are recycled and rebound on every selection change, so both backgrounds are set
            // each time to replace the previous row's state.
            boolean isSelected = selectedPosition == position;
            holder.rootLayout.setBackgroundResource(isSelected ? R.drawable.rect_f1f5ff_10 : R.drawable.rect_f9f9f9_10);
            holder.selectView.setBackgroundResource(isSelected ? R.drawable.rect_document_selected : R.drawable.rect_document_unselected);

            // Selecting row 5 while row 2 was selected rebinds rows 2 and 5, restyling just those
            // two. The first tap has no old row to refresh.
            holder.rootLayout.setOnClickListener(view -> {
                int oldPosition = selectedPosition;
                selectedPosition = position;
                if (oldPosition >= 0) {
                    notifyItemChanged(oldPosition);
                }
                notifyItemChanged(position);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        public int getItemCount() {
            return historyFiles.size();
        }

        private String truncate(String content) {
            if (content == null) {
                return "";
            }
            if (content.length() <= MAX_PREVIEW_LENGTH) {
                return content;
            }
            // A 150-char content gives its first 120 chars plus an ellipsis, 121 chars in all.
            // Null shows as an empty preview.
            return content.substring(0, MAX_PREVIEW_LENGTH) + "…";
        }

        final class HistoryViewHolder extends RecyclerView.ViewHolder {
            final LinearLayout rootLayout;
            final TextView nameView;
            final TextView contentView;
            final View selectView;

            HistoryViewHolder(View itemView) {
                super(itemView);
                rootLayout = itemView.findViewById(R.id.m_root_ll);
                nameView = itemView.findViewById(R.id.m_name_tv);
                contentView = itemView.findViewById(R.id.m_content_tv);
                selectView = itemView.findViewById(R.id.m_select_view);
            }
        }
    }
}
