/*
 * One editable line per subtitle: what is typed is written back into the subtitle at once.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SubTitlesText;

/**
 * Edits go straight into the SubTitlesText objects held in the adapter's list, so the caller reads
 * the typed text back from getData() and not from the views.
 */
public class VideoAddSubtitlesEditTextRVAdapter extends BaseQuickAdapter<SubTitlesText, BaseViewHolder> {

    public VideoAddSubtitlesEditTextRVAdapter() {
        super(R.layout.item_subtitle_edit);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SubTitlesText item) {
        EditText editText = holder.getView(R.id.subtitle_et);
        // The view's tag holds the watcher added at its last bind; a recycled row still carries
        // it, so it must be found and removed before rebinding.
        Object old = editText.getTag();
        if (old instanceof TextWatcher) {
            // Without this, the old watcher would keep writing into the subtitle the row showed
            // before, and one keystroke would change two subtitles.
            editText.removeTextChangedListener((TextWatcher) old);
        }
        // The text is filled in after the old watcher is removed and before the new one is added,
        // so filling the field does not write back into any item.
        editText.setText(item.getText());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change replaces the item's whole text with the field's current content.
                item.setText(s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        // Kept as the tag so the next convert on this view can detach it.
        editText.setTag(watcher);
    }
}
