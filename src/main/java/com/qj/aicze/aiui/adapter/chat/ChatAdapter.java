/*
 * The messages of the AI dialogue (StreamInfo2, shared with the screen that owns the list): the
 * user's questions, the assistant's replies with their reasoning above them, the waiting row and
 * error rows. The reply being streamed grows through appendReasoning and appendContent; once it
 * is complete, and no request runs, it offers to answer again (the callback's onRegenerate).
 */
package com.qj.aicze.aiui.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.common.listener.StreamChatCallback;
import com.qj.aicze.network.bean.StreamInfo2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The role picks the row layout: "user" gets the user layout, "loading" the waiting layout, and
 * anything else, "error" included, the assistant layout.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
    private static final int TYPE_USER = 0;
    private static final int TYPE_ASSISTANT = 1;
    private static final int TYPE_LOADING = 2;

    private final Context context;
    /**
     * After setData this is the screen's own list, so rows added here, such as error rows, land in
     * that list too.
     */
    private List<StreamInfo2> data = new ArrayList<>();
    private StreamChatCallback callback;
    /**
     * True while a request runs; it hides every re-answer button, and setRequesting redraws all
     * rows to apply it.
     */
    private boolean requesting;
    /** Replies still being typed in, by position; a complete reply leaves this set. */
    private final Set<Integer> typing = new HashSet<>();
    /** Replies whose reasoning is shown in full, by position. */
    private final Set<Integer> expanded = new HashSet<>();

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<StreamInfo2> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<StreamInfo2> getData() {
        return data;
    }

    public StreamInfo2 getItem(int position) {
        return data.get(position);
    }

    public void setCallback(StreamChatCallback callback) {
        this.callback = callback;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
        notifyDataSetChanged();
    }

    /** Adds an error row with the message. */
    public void showErrorMessage(String message) {
        // The "error" role falls to the assistant layout in getItemViewType, but only "assistant"
        // rows offer re-answering, so an error row shows its message alone.
        StreamInfo2 error = new StreamInfo2("error");
        error.setContent(message);
        data.add(error);
        notifyItemInserted(data.size() - 1);
    }

    public void resetStreamState() {
        // Clears the typing state without redrawing, so rows keep their look until they are bound
        // again.
        typing.clear();
    }

    /** Stored replies are complete. */
    public void onHistoryLoaded() {
        // Unlike resetStreamState, this redraws, so the re-answer buttons of the loaded replies
        // appear at once.
        typing.clear();
        notifyDataSetChanged();
    }

    /** Replies are not read aloud here. */
    public boolean isPlaying() {
        return false;
    }

    public void stopPlaying() {
    }

    public void clearExpandedStates() {
        expanded.clear();
    }

    public void clearTypingStates() {
        typing.clear();
    }

    public void appendReasoning(String reasoning, int position) {
        StreamInfo2 item = data.get(position);
        // A null reasoning counts as empty, so the first chunk starts the text: "ab" then "c"
        // gives "abc". Marking the position as typing hides its re-answer button until
        // completeMessage.
        item.setReasoning((item.getReasoning() == null ? "" : item.getReasoning()) + reasoning);
        typing.add(position);
        notifyItemChanged(position);
    }

    public void appendContent(String content, int position) {
        StreamInfo2 item = data.get(position);
        // The answer text accumulates the same way; the position must already hold an item, or
        // data.get throws.
        item.setContent((item.getContent() == null ? "" : item.getContent()) + content);
        typing.add(position);
        notifyItemChanged(position);
    }

    public void completeMessage(int position) {
        // The row leaves the typing set, so it offers re-answering again once no request is
        // running.
        typing.remove(position);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        String role = data.get(position).getRole();
        if ("user".equals(role)) {
            return TYPE_USER;
        }
        return "loading".equals(role) ? TYPE_LOADING : TYPE_ASSISTANT;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_USER ? R.layout.item_chat_user
                : viewType == TYPE_LOADING ? R.layout.item_chat_loading : R.layout.item_chat_ai;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StreamInfo2 item = data.get(position);
        // Rows whose layout has no content_tv, where findViewById gave null, get nothing bound.
        if (holder.contentView == null) {
            return;
        }
        String reasoning = item.getReasoning();
        String content = item.getContent() == null ? "" : item.getContent();
        // Reasoning goes above the answer with a blank line between them: reasoning "R" and
        // content "A" show as "R\n\nA", while no reasoning shows "A" alone.
        holder.contentView.setText(reasoning == null || reasoning.isEmpty() ? content : reasoning + "\n\n" + content);
        if (holder.reanswerView != null) {
            // Offered only on assistant rows that are complete, and only while no request runs.
            boolean offer = "assistant".equals(item.getRole()) && !requesting && !typing.contains(position);
            holder.reanswerView.setVisibility(offer ? View.VISIBLE : View.GONE);
            // The click listener is set again at every bind and captures this row's item, so a
            // recycled row regenerates the message it now shows.
            holder.reanswerView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onRegenerate(item);
                }
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView contentView;
        final TextView reanswerView;

        Holder(@NonNull View view) {
            super(view);
            // Either view is null when the inflated layout lacks that id; onBindViewHolder checks
            // both before use.
            contentView = view.findViewById(R.id.content_tv);
            reanswerView = view.findViewById(R.id.chat_reanswer_tv);
        }
    }
}
