package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.callback.ResultListener;
import com.qj.aicze.network.bean.StreamInfo;

/**
 * The older chat's messages: the user's questions, a waiting row ("load") and the assistant's
 * answers. An answer is typed out character by character; the stream listener hears when typing
 * starts and stops, and the result listener when an answer is complete.
 */
public class ChatAdapter extends ListAdapter<StreamInfo> {
    private static final int TYPE_USER = 0;
    private static final int TYPE_ASSISTANT = 1;
    private static final long TYPING_DELAY_MS = 30;

    public interface StreamListener {
        void onStart();

        void onStop();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StreamListener streamListener;
    private ResultListener resultListener;
    private boolean answering;
    private Runnable typing;
    /** The message being typed, and what it still has to type. */
    private StreamInfo typed;
    private final StringBuilder queued = new StringBuilder();

    public ChatAdapter(@NonNull Context context) {
        super(context);
    }

    public void setStreamListener(StreamListener streamListener) {
        this.streamListener = streamListener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public boolean isAnswering() {
        return answering;
    }

    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** The waiting row is shown while a question has no answer yet. */
    public boolean isLoading() {
        for (StreamInfo info : getData()) {
            if ("load".equals(info.getRole())) {
                return true;
            }
        }
        return false;
    }

    public void addItem(StreamInfo info) {
        getData().add(info);
    }

    public void removeItem(StreamInfo info) {
        getData().remove(info);
    }

    /**
     * Types text onto the end of the message at position, then tells the listeners. Text for the
     * message that is being typed (the stream's next piece) is typed after what it still has to type.
     */
    public void appendText(String text, int position) {
        StreamInfo info = getItem(position);
        if (typing != null && info == typed) {
            queued.append(text);
            return;
        }
        cancelTyping();
        typed = info;
        queued.append(text);
        if (streamListener != null) {
            streamListener.onStart();
        }
        typing = new Runnable() {
            @Override
            public void run() {
                if (queued.length() > 0) {
                    info.setContent((info.getContent() == null ? "" : info.getContent()) + queued.charAt(0));
                    queued.deleteCharAt(0);
                    notifyItemChanged(position);
                    handler.postDelayed(this, TYPING_DELAY_MS);
                } else {
                    typing = null;
                    endAnswer();
                    if (resultListener != null) {
                        resultListener.onClose();
                    }
                }
            }
        };
        handler.post(typing);
    }

    /** Stops typing; the message keeps what has been typed so far. */
    public void cancelTyping() {
        queued.setLength(0);
        if (typing != null) {
            handler.removeCallbacks(typing);
            typing = null;
        }
    }

    public void endAnswer() {
        answering = false;
        if (streamListener != null) {
            streamListener.onStop();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return "user".equals(getItem(position).getRole()) ? TYPE_USER : TYPE_ASSISTANT;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(viewType == TYPE_USER ? R.layout.item_chat_user_p5 : R.layout.item_chat_assistant_p5);
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView contentTv = findViewById(R.id.content_tv);

        private ItemHolder(int layoutId) {
            super(layoutId);
        }

        @Override
        public void bind(int position) {
            StreamInfo info = getItem(position);
            contentTv.setText("load".equals(info.getRole()) ? "思考中..." : info.getContent());
        }
    }
}
