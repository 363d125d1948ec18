/*
 * Wraps one inflated storyboard list row and exposes its child views as typed final fields, so
 * callers do not need to look them up again. inflate builds the row from its layout resource,
 * optionally attaches it, and passes the root to bind. bind looks up each required child by ID and
 * constructs the binding only when every lookup succeeds; otherwise it throws, naming the first
 * missing ID. The root must be a LinearLayout, and it is held both as rootView and as
 * contentLayout.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

/** View binding for item_storyboard_list.xml. */
public final class StoryboardItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the passed view, so the row's top-level view
     * must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView delIv;

    @NonNull
    public final ImageView imageIv;

    /**
     * Same object as rootView: bind assigns the cast root here instead of looking up a child.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final FrameLayout localImageFrame;

    /**
     * Looked up by R.id.tv_content and assigned to an EditText, so the layout must declare an
     * EditText or a subclass there, or the assignment fails with ClassCastException.
     */
    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final TextView indexText;

    /**
     * Private, so instances come only from bind, after every child has been checked non-null.
     */
    private StoryboardItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView delIv,
            @NonNull ImageView imageIv,
            @NonNull LinearLayout contentLayout,
            @NonNull ImageView iv,
            @NonNull FrameLayout localImageFrame,
            @NonNull EditText contentEdit,
            @NonNull TextView indexText) {
        this.rootView = rootView;
        this.delIv = delIv;
        this.imageIv = imageIv;
        this.contentLayout = contentLayout;
        this.iv = iv;
        this.localImageFrame = localImageFrame;
        this.contentEdit = contentEdit;
        this.indexText = indexText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and never attaches, so the root's layout_* attributes have no parent from
     * which to build LayoutParams.
     */
    @NonNull
    public static StoryboardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryboardItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view afterwards, so root is the row
        // itself and not the parent; the parent is still passed so that its LayoutParams apply.
        View root = inflater.inflate(R.layout.item_storyboard_list, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryboardItemBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the exception after the block can name
        // whichever view was absent.
        int id;
        // Labeled block: any failed lookup breaks out past the return to the throw, and the block
        // cannot fall through because it ends in a return.
        missingId: {
            id = R.id.del_iv;
            ImageView delIv = rootView.findViewById(id);
            if (delIv == null) break missingId;

            id = R.id.image_iv;
            ImageView imageIv = rootView.findViewById(id);
            if (imageIv == null) break missingId;

            // This cast runs before the later lookups, so a non-LinearLayout root fails here with
            // ClassCastException.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.iv;
            ImageView iv = rootView.findViewById(id);
            if (iv == null) break missingId;

            id = R.id.local_image_fl;
            FrameLayout localImageFrame = rootView.findViewById(id);
            if (localImageFrame == null) break missingId;

            id = R.id.tv_content;
            EditText contentEdit = rootView.findViewById(id);
            if (contentEdit == null) break missingId;

            id = R.id.tv_index;
            TextView indexText = rootView.findViewById(id);
            if (indexText == null) break missingId;

            return new StoryboardItemBinding(
                    (LinearLayout) rootView,
                    delIv,
                    imageIv,
                    contentLayout,
                    iv,
                    localImageFrame,
                    contentEdit,
                    indexText);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
