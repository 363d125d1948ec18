/*
 * The conversation of a chat tweet: the assistant's lines on the left, the user's on the right,
 * each with its role's picture (chosen by the user, else the default) and a delete button that the
 * row slides to reveal.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.StreamInfo;
import com.qj.aicze.utils.FileUtil;

public class StreamRVAdapter extends ChatBaseAdapter<StreamInfo> {
    private static final int TYPE_USER = 0;
    private static final int TYPE_ASSISTANT = 1;
    private String leftRoleImage;
    private String rightRoleImage;

    public StreamRVAdapter(@NonNull Context context) {
        super(context);
    }

    public int getCount() {
        return getItemCount();
    }

    public void setLeftRoleImage(String path) {
        leftRoleImage = path;
        notifyDataSetChanged();
    }

    public void setRightRoleImage(String path) {
        rightRoleImage = path;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isAssistant() ? TYPE_ASSISTANT : TYPE_USER;
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StreamViewHolder(viewType == TYPE_ASSISTANT ? R.layout.item_stream_left : R.layout.item_stream_right,
                viewType == TYPE_ASSISTANT);
    }

    private final class StreamViewHolder extends BaseItemViewHolder {
        private final boolean assistant;

        StreamViewHolder(int layoutId, boolean assistant) {
            super(layoutId);
            this.assistant = assistant;
        }

        @Override
        public void onBind(int position) {
            ((TextView) findViewById(R.id.content_tv)).setText(getItem(position).getContent());
            String image = assistant ? leftRoleImage : rightRoleImage;
            ImageView head = findViewById(R.id.head_iv);
            if (image != null && FileUtil.isExist(image)) {
                // Decoded here, not loaded by Glide: the long screenshot binds each row off the main thread and draws it at once.
                head.setImageBitmap(BitmapFactory.decodeFile(image));
            } else {
                head.setImageResource(assistant ? R.mipmap.icon_chat_ai_head : R.mipmap.icon_head);
            }
        }
    }
}
