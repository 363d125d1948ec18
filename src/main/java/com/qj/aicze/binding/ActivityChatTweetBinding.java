/*
 * Typed access to the views of the activity_chat_tweet layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.widget.SlideRecyclerView;

/**
 * Typed fields for the chat tweet layout, including a nested holder for the bottom_bar block;
 * every lookup happens once in the constructor.
 */
public final class ActivityChatTweetBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * assistantSwitch, chatList and chatScrollView are typed to specific widget classes, so the
     * layout must declare those classes or subclasses at their ids.
     */
    public final SwitchCompat assistantSwitch;
    public final ImageView backgroundImage;
    public final TextView backgroundSettingButton;
    public final TextView bgmButton;
    public final BottomBar bottomBar;
    public final LinearLayout bottomLayout;
    public final EditText chatInputText;
    public final SlideRecyclerView chatList;
    public final NestedScrollView chatScrollView;
    public final TextView emptyText;
    public final TextView modeButton;
    public final LinearLayout previewContainer;
    public final LinearLayout previewLayout;
    public final TextView sendButton;
    public final EditText titleEditText;

    /**
     * Fourteen lookups run against root, plus one for bottom_bar; a missing id leaves its field
     * null.
     */
    private ActivityChatTweetBinding(LinearLayout root) {
        this.root = root;
        assistantSwitch = root.findViewById(R.id.assistant_switch);
        backgroundImage = root.findViewById(R.id.background_image);
        backgroundSettingButton = root.findViewById(R.id.background_setting_button);
        bgmButton = root.findViewById(R.id.bgm_button);
        // The bottom_bar view is handed to its own holder, which searches only inside it.
        bottomBar = new BottomBar(root.findViewById(R.id.bottom_bar));
        bottomLayout = root.findViewById(R.id.bottom_layout);
        chatInputText = root.findViewById(R.id.chat_input_text);
        chatList = root.findViewById(R.id.chat_list);
        chatScrollView = root.findViewById(R.id.chat_scroll_view);
        emptyText = root.findViewById(R.id.empty_text);
        modeButton = root.findViewById(R.id.mode_button);
        previewContainer = root.findViewById(R.id.preview_container);
        previewLayout = root.findViewById(R.id.preview_layout);
        sendButton = root.findViewById(R.id.send_button);
        titleEditText = root.findViewById(R.id.title_edit_text);
    }

    /** The views of the bottomBar block. */
    public static final class BottomBar {
        public final View root;
        public final TextView generateButton;
        /**
         * titleBar here is a plain LinearLayout inside bottom_bar, not a nested holder.
         */
        public final LinearLayout titleBar;
        BottomBar(View root) {
            this.root = root;
            generateButton = root.findViewById(R.id.generate_button);
            // Found by the id titleBar within the bottom block only, so a titleBar elsewhere in
            // the layout is not matched.
            titleBar = root.findViewById(R.id.titleBar);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityChatTweetBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatTweetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding afterwards keeps the inflated root, not the parent, as what
        // bind receives.
        View root = inflater.inflate(R.layout.activity_chat_tweet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatTweetBinding bind(@NonNull View rootView) {
        // Requires a LinearLayout root element; the cast throws otherwise.
        return new ActivityChatTweetBinding((LinearLayout) rootView);
    }
}
