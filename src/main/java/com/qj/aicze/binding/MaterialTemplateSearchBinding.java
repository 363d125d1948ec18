/*
 * Typed access to the views of the activity_material_template_search layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds activity_material_template_search. It has two parallel result areas, office and template,
 * each with a content layout, a refresh wrapper, a RecyclerView and an empty-state block. Tab
 * views switch between the areas, and a search bar holds the input and its buttons.
 */
public final class MaterialTemplateSearchBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView backButton;
    public final LinearLayout officeContent;
    public final OfficeEmpty officeEmpty;
    public final RecyclerView officeRecycler;
    public final SmartRefreshLayout officeRefresh;
    public final LinearLayout officeTab;
    public final LinearLayout officeTabIndicator;
    public final TextView officeTabText;
    public final TextView searchButton;
    public final EditText searchInput;
    public final LinearLayout templateContent;
    public final TemplateEmpty templateEmpty;
    /**
     * Typed only as View, so widget-specific methods need a cast by the caller.
     */
    public final View templateFooter;
    public final RecyclerView templateRecycler;
    public final SmartRefreshLayout templateRefresh;
    public final LinearLayout templateTab;
    public final TextView templateTabText;
    /**
     * A plain LinearLayout, not a wrapper class like the title bars in the other bindings.
     */
    public final LinearLayout titleBar;

    private MaterialTemplateSearchBinding(LinearLayout root) {
        this.root = root;
        backButton = root.findViewById(R.id.back_button);
        officeContent = root.findViewById(R.id.office_content);
        // Both empty-state blocks hold a child with R.id.empty_view. A single lookup on the whole
        // screen would return only the first one found, so each block is wrapped and searched from
        // its own view.
        officeEmpty = new OfficeEmpty(root.findViewById(R.id.office_empty));
        officeRecycler = root.findViewById(R.id.office_recycler);
        officeRefresh = root.findViewById(R.id.office_refresh);
        officeTab = root.findViewById(R.id.office_tab);
        officeTabIndicator = root.findViewById(R.id.office_tab_indicator);
        officeTabText = root.findViewById(R.id.office_tab_text);
        searchButton = root.findViewById(R.id.search_button);
        searchInput = root.findViewById(R.id.search_input);
        templateContent = root.findViewById(R.id.template_content);
        // Searched within R.id.template_empty, so this gives a different LinearLayout than
        // officeEmpty.emptyView whenever the two blocks are distinct views.
        templateEmpty = new TemplateEmpty(root.findViewById(R.id.template_empty));
        templateFooter = root.findViewById(R.id.template_footer);
        templateRecycler = root.findViewById(R.id.template_recycler);
        templateRefresh = root.findViewById(R.id.template_refresh);
        templateTab = root.findViewById(R.id.template_tab);
        templateTabText = root.findViewById(R.id.template_tab_text);
        // A missing id here leaves titleBar null without error. A missing office_empty or
        // template_empty instead throws in its wrapper constructor.
        titleBar = root.findViewById(R.id.titleBar);
    }

    /** The views of the officeEmpty block. */
    public static final class OfficeEmpty {
        public final View root;
        public final LinearLayout emptyView;
        /**
         * Requires a non-null view, since findViewById is called on it at once.
         */
        OfficeEmpty(View root) {
            this.root = root;
            emptyView = root.findViewById(R.id.empty_view);
        }
        public View getRoot() { return root; }
    }
    /** The views of the templateEmpty block. */
    public static final class TemplateEmpty {
        public final View root;
        public final LinearLayout emptyView;
        /**
         * Reads the empty_view under the template block, and also fails with NullPointerException
         * if that block is missing.
         */
        TemplateEmpty(View root) {
            this.root = root;
            emptyView = root.findViewById(R.id.empty_view);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MaterialTemplateSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaterialTemplateSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the screen root. Attaching follows only on
        // request, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_material_template_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaterialTemplateSearchBinding bind(@NonNull View rootView) {
        // The root element must be a LinearLayout for this cast.
        return new MaterialTemplateSearchBinding((LinearLayout) rootView);
    }
}
