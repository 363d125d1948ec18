/*
 * The chat's message list: the user's questions, the loading row ("load") and the assistant's
 * replies. Reply text handed to appendText is typed into its row a few characters per tick; the
 * typing state is reported to an OnTypingStateListener, and the end of the typed text to the
 * AiResponseListener's onStreamEnd. commitStreaming shows the text still queued at once,
 * cancelStreaming drops it.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.network.bean.StreamInfo;

public class ChatMessageAdapter extends ChatBaseAdapter<StreamInfo> {

    public interface OnTypingStateListener {
        void onStart();

        void onStop();
    }

    private static final int TYPE_USER = 0;
    private static final int TYPE_ASSISTANT = 1;
    private static final int TYPE_LOADING = 2;
    private static final long TYPING_TICK_MS = 30;
    private static final int CHARS_PER_TICK = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder pending = new StringBuilder();
    private int typingPosition = -1;
    private boolean typing;
    private boolean typerRunning;
    private AiResponseListener aiResponseListener;
    private OnTypingStateListener onTypingStateListener;

    private final Runnable typer = new Runnable() {
        @Override
        public void run() {
            if (pending.length() == 0 || typingPosition < 0 || typingPosition >= getItemCount()) {
                finishTyping();
                return;
            }
            int count = Math.min(CHARS_PER_TICK, pending.length());
            appendToRow(typingPosition, pending.substring(0, count));
            pending.delete(0, count);
            handler.postDelayed(this, TYPING_TICK_MS);
        }
    };

    public ChatMessageAdapter(Context context) {
        super(context);
    }

    public void setAiResponseListener(AiResponseListener listener) {
        aiResponseListener = listener;
    }

    public void setOnTypingStateListener(OnTypingStateListener listener) {
        onTypingStateListener = listener;
    }

    public void removeItem(StreamInfo item) {
        getItems().remove(item);
    }

    public boolean isTyping() {
        return typing;
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    /**
     * True while typed text is still queued for a row.
     */
    public boolean isSending() {
        return typerRunning && pending.length() > 0;
    }

    /**
     * Queues text for the row at position and starts typing it; text queued for another row is
     * shown there first.
     */
    public void appendText(String text, int position) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (position != typingPosition) {
            commitStreaming();
            typingPosition = position;
        }
        pending.append(text);
        if (!typerRunning) {
            typerRunning = true;
            typing = true;
            if (onTypingStateListener != null) {
                onTypingStateListener.onStart();
            }
            handler.post(typer);
        }
    }

    /**
     * Shows all queued text at once and ends the typing.
     */
    public void commitStreaming() {
        handler.removeCallbacks(typer);
        if (pending.length() > 0 && typingPosition >= 0 && typingPosition < getItemCount()) {
            appendToRow(typingPosition, pending.toString());
        }
        pending.setLength(0);
        if (typerRunning) {
            finishTyping();
        }
    }

    /**
     * Drops the queued text; what is already shown stays.
     */
    public void cancelStreaming() {
        handler.removeCallbacks(typer);
        pending.setLength(0);
        boolean wasRunning = typerRunning;
        typerRunning = false;
        typingPosition = -1;
        if (wasRunning) {
            typing = false;
            if (onTypingStateListener != null) {
                onTypingStateListener.onStop();
            }
        }
    }

    private void appendToRow(int position, String text) {
        StreamInfo item = getItem(position);
        item.setContent(item.getContent() == null ? text : item.getContent() + text);
        notifyItemChanged(position);
    }

    private void finishTyping() {
        handler.removeCallbacks(typer);
        typerRunning = false;
        typing = false;
        typingPosition = -1;
        if (onTypingStateListener != null) {
            onTypingStateListener.onStop();
        }
        if (aiResponseListener != null) {
            aiResponseListener.onStreamEnd();
        }
    }

    @Override
    public int getItemViewType(int position) {
        String role = getItem(position).getRole();
        if ("user".equals(role)) {
            return TYPE_USER;
        }
        return "load".equals(role) ? TYPE_LOADING : TYPE_ASSISTANT;
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_USER) {
            return new MessageViewHolder(R.layout.item_chat_user);
        }
        return new MessageViewHolder(viewType == TYPE_LOADING ? R.layout.item_chat_loading : R.layout.item_chat_ai);
    }

    private final class MessageViewHolder extends BaseItemViewHolder {
        private final TextView contentTv = findViewById(R.id.content_tv);

        private MessageViewHolder(int layoutId) {
            super(layoutId);
        }

        @Override
        public void onBind(int position) {
            if (contentTv != null) {
                contentTv.setText(getItemAt(position).getContent());
            }
        }
    }
}
