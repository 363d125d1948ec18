/*
 * Typed access to the views of the activity_member_reviews layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds activity_member_reviews: an average score text, a total text, a RatingBar, a
 * SmartRefreshLayout wrapping a RecyclerView, and a title bar block.
 */
public final class MemberReviewsBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleBar titleBar;
    public final TextView averageScoreTv;
    public final TextView totalTv;
    public final RatingBar ratingBar;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private MemberReviewsBinding(LinearLayout root) {
        this.root = root;
        // The title bar is built first. It throws NullPointerException if R.id.titleBar is absent,
        // before any other field is set.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        averageScoreTv = root.findViewById(R.id.average_score_tv);
        totalTv = root.findViewById(R.id.total_tv);
        ratingBar = root.findViewById(R.id.rating_bar);
        // These ids are R.id.refreshLayout and R.id.recyclerView exactly as written, in camel
        // case, unlike the other ids of this layout.
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleBarLayout;
        public final TextView titleTv;
        /**
         * Looks up the layout and the title text only below the titleBar view. A null view makes
         * the first lookup throw.
         */
        TitleBar(View root) {
            this.root = root;
            titleBarLayout = root.findViewById(R.id.title_bar_layout);
            titleTv = root.findViewById(R.id.title_tv);
        }
        /**
         * Returns the included view as found, typed as plain View.
         */
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MemberReviewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and returned as the layout root. When given, the parent only supplies
        // layout params, unless attachToParent asks for addView.
        View root = inflater.inflate(R.layout.activity_member_reviews, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberReviewsBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root element is not a LinearLayout.
        return new MemberReviewsBinding((LinearLayout) rootView);
    }
}
