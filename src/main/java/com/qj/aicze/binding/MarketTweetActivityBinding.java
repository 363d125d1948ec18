/*
 * Typed access to the views of the activity_market_tweet layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Binds activity_market_tweet: a RecyclerView list, and a title bar block whose layout and title
 * text are reached through the nested TitleBar.
 */
public final class MarketTweetActivityBinding implements ViewBinding {
    private final LinearLayout root;
    public final RecyclerView recyclerView;
    public final TitleBar titleBar;

    private MarketTweetActivityBinding(LinearLayout root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recycler_view);
        // R.id.titleBar is looked up on the whole screen. TitleBar then searches only inside that
        // view, so title_layout and title_tv must be the view itself or its descendants.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleLayout;
        public final TextView titleTv;
        /**
         * Throws NullPointerException when the screen has no R.id.titleBar, since findViewById is
         * then called on a null root.
         */
        TitleBar(View root) {
            this.root = root;
            titleLayout = root.findViewById(R.id.title_layout);
            titleTv = root.findViewById(R.id.title_tv);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MarketTweetActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketTweetActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and the layout root is returned; bind then
        // wraps it.
        View root = inflater.inflate(R.layout.activity_market_tweet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketTweetActivityBinding bind(@NonNull View rootView) {
        // Requires the inflated or supplied view to be a LinearLayout; other types fail the cast.
        return new MarketTweetActivityBinding((LinearLayout) rootView);
    }
}
