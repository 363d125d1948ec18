/*
 * Binds an editable list of storyboard lines, each row showing a selection mark, its 1-based
 * number, its text in an EditText and an optional picture. Pressing enter splits the current line
 * at the cursor into two rows. mergeWithPrevious and mergeWithNext join a row's text into a
 * neighbour through moveItem and then drop that row. Text typed into a focused row is written back
 * to its StoryboardBean by a TextWatcher that is swapped on every focus change and kept in the
 * view's tag. The two touch handlers share the editFocused flag so that a row whose text already
 * has focus can keep the gesture from its parent.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.Toaster;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.StoryboardBean;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.image.ImageLoader;

/**
 * 表情分镜
 *
 */
public class EmojiStoryboardRVAdapter extends BaseQuickAdapter<StoryboardBean, EmojiStoryboardRVAdapter.ViewHolder> {
    /**
     * Index of the row shown with the selected icon; -1 means none, and both merge methods reset
     * it to -1.
     */
    private int selectedPosition = -1;
    /**
     * Set on a row's touch down to whether its EditText already had focus, and cleared on touch
     * up; onEditTouch reads it between those two events.
     */
    private boolean editFocused = false;
    // 绘画设置是否为本地
    private final boolean isLocalPainting;

    public EmojiStoryboardRVAdapter() {
        super(R.layout.item_emoji_storyboard_list);
        // Taps on the select icon, the delete icon and the picture go to the adapter's child-click
        // listener instead of being handled here.
        addChildClickViewIds(R.id.iv, R.id.del_iv, R.id.image_iv);
        isLocalPainting = CommonSetting.instance().getIsPaintingSettingsLocal();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(@NonNull ViewHolder helper, StoryboardBean item) {
        // The position is looked up from the item rather than the holder, and the listeners below
        // capture it, so they act on the position the row had when it was last bound.
        int itemPosition = getItemPosition(item);
        helper.selectIv.setImageResource(selectedPosition == itemPosition ? R.mipmap.icon_select : R.mipmap.icon_unselect);
        helper.indexTv.setText((itemPosition + 1) + "");
        helper.contentEt.setText(item.getScreenWords());
        helper.localImageFl.setVisibility(View.VISIBLE);
        // With a picture URL the image loads over the add-image placeholder and the delete icon
        // shows. Without one the placeholder itself is shown and delete is hidden, so a reused row
        // never keeps an old picture.
        if (StringUtil.isNotEmpty(item.getPicUrl())) {
            ImageLoader.with(getContext())
                    .placeholder(R.mipmap.ic_add_image)
                    .load(item.getPicUrl())
                    .into(helper.pictureIv);
            helper.deleteIv.setVisibility(View.VISIBLE);
        } else {
            helper.pictureIv.setImageResource(R.mipmap.ic_add_image);
            helper.deleteIv.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so a recycled holder never keeps closures over an
        // earlier item or position.
        helper.itemLayout.setOnTouchListener((v, event) -> onItemTouch(helper, v, event));
        helper.contentEt.setOnTouchListener((v, event) -> onEditTouch(helper, v, event));
        helper.contentEt.setOnFocusChangeListener((v, hasFocus) -> bindTextWatcher(helper, itemPosition, v, hasFocus));
        helper.contentEt.setOnEditorActionListener((v, actionId, event) -> onEditorAction(helper, item, itemPosition, v, actionId, event));

    }


    /**
     * Returns false in every case so the row's normal touch handling still runs; it only samples
     * focus at the start of the gesture.
     */
    private boolean onItemTouch(ViewHolder helper, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                editFocused = helper.contentEt.hasFocus();
                break;
            case MotionEvent.ACTION_UP:
                editFocused = false;
                break;
        }
        return false;
    }

    private boolean onEditorAction(ViewHolder helper, StoryboardBean item, int itemPosition, TextView v, int actionId, KeyEvent event) {
        // Either action id 6 from the keyboard or a raw enter key-down counts as a split request.
        // Both consume the action even when no split happens.
        boolean isEnterAction = actionId == 6;
        boolean isKeyAction = event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (isEnterAction || isKeyAction) {
            Editable editable = helper.contentEt.getText();
            int selectionEnd = Selection.getSelectionEnd(editable);
            // A split only happens when text follows the cursor: "abcdef" with the cursor at 2
            // leaves "ab" in this row and inserts a new row holding "cdef" right after it. With
            // the cursor at the end nothing changes.
            if (selectionEnd < editable.length()) {
                String text = editable.toString().substring(selectionEnd);
                // 在当前位置光标操作, 新增一条数据, 内容为剩余的文字, 在当前数据保留光标前文字
                // 设置当前的文字, 保留光标前文字
                item.setScreenWords(editable.toString().substring(0, selectionEnd));
                notifyItemChanged(itemPosition);

                // The new row starts as a copy of this one but has no picture, so only the current
                // row keeps its image.
                StoryboardBean copy = item.copy();
                copy.setPicUrl("");
                copy.setScreenWords(text);
                addData(itemPosition + 1, copy);
                // Every row from the split point down is redrawn because each displayed number
                // below it shifts by one.
                notifyItemRangeChanged(itemPosition, getItemCount() - itemPosition);
            }
            return true;
        }
        return false;
    }

    private void bindTextWatcher(ViewHolder helper, int itemPosition, View v, boolean hasFocus) {
        // The previous watcher is removed first, so at most one watcher writes from this EditText
        // and a watcher for another position never fires here.
        TextWatcher watcher = (TextWatcher) helper.contentEt.getTag(R.id.text_watcher_tag);
        if (watcher != null) {
            helper.contentEt.removeTextChangedListener(watcher);
        }
        if (hasFocus) {
            // 获取焦点
            TextWatcher textWatcher = new TextWatcher() {
                // The item is fixed when focus is gained; typed text goes to that item even if
                // its position later shifts, trimmed of outer whitespace.
                private final StoryboardBean bean = getItem(itemPosition);

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    bean.setScreenWords(s.toString().trim());
                }
            };
            helper.contentEt.addTextChangedListener(textWatcher);
            helper.contentEt.setTag(R.id.text_watcher_tag, textWatcher);
        }
    }

    private boolean onEditTouch(ViewHolder helper, View v, MotionEvent event) {
        // 处理文本点击事件
        if (editFocused && helper.contentEt.hasFocus()) {
            // When the gesture began on a row whose text already had focus, the parent is asked
            // not to intercept the rest of it, so the EditText keeps the touch.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * 当前行与上一行进行合并
     */
    public void mergeWithPrevious(int itemPosition) {
        // The first row has no row above, so only a message is passed to Toaster.show and the
        // list is unchanged.
        if (itemPosition == 0) {
            Toaster.show("第一条数据, 无法向上合并");
            return;
        }
        // 将当前的文本, 合并到上一个item中, 清空选中状态
        moveItem(itemPosition, itemPosition - 1);
        // moveItem has already appended this row's text after the previous row's text and removed
        // this row.
        selectedPosition = -1;
    }

    /**
     * 选中的位置向下合并
     */
    public void mergeWithNext(int itemPosition) {
        // The last row has no row below, so only a message is shown and the list is unchanged.
        if (itemPosition == getItemCount() - 1) {
            Toaster.show("最后一条数据, 无法向下合并");
            return;
        }
        // 将当前的文本, 合并到下一个item中, 清空选中状态
        moveItem(itemPosition, itemPosition + 1);
        // moveItem has put this row's text before the next row's text and removed this row, so the
        // merged row now sits at itemPosition.
        selectedPosition = -1;
    }

    public void setSelectedPosition(int position) {
        int oldSelectedPosition = selectedPosition;
        selectedPosition = position;
        // Both the old and the new row are redrawn so the select icon moves from one to the other.
        notifyItemChanged(oldSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    /**
     * Despite the name this merges rather than reorders: the text of fromPosition is joined onto
     * the row at position, and the row at fromPosition is removed. Equal or out-of-range positions
     * leave the list untouched.
     */
    public void moveItem(int fromPosition, int position) {
        if (fromPosition == position) {
            return;
        }
        if (fromPosition < 0 || position < 0 || fromPosition >= getItemCount() || position >= getItemCount()) {
            return;
        }
        // Concatenation keeps reading order: merging row 2 "B" up into row 1 "A" gives "AB", and
        // merging row 1 "A" down into row 2 "B" also gives "AB".
        if (fromPosition < position) {
            // 目标在下方, 当前的文本拼接在目标文本之前
            getItem(position).setScreenWords(getItem(fromPosition).getScreenWords() + getItem(position).getScreenWords());
        } else {
            // 目标在上方, 当前的文本拼接在目标文本之后
            getItem(position).setScreenWords(getItem(position).getScreenWords() + getItem(fromPosition).getScreenWords());
        }
        // The target is redrawn before removal because removeAt shifts every position after
        // fromPosition.
        notifyItemChanged(position);
        removeAt(fromPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class ViewHolder extends BaseViewHolder {
        /**
         * These initializers run after the BaseViewHolder constructor returns, so the item view is
         * already set when findView looks up the children.
         */
        final LinearLayout itemLayout = findView(R.id.item_ll);
        final ImageView selectIv = findView(R.id.iv);
        final ImageView deleteIv = findView(R.id.del_iv);
        final ImageView pictureIv = findView(R.id.image_iv);
        final EditText contentEt = findView(R.id.tv_content);
        final TextView indexTv = findView(R.id.tv_index);
        final FrameLayout localImageFl = findView(R.id.local_image_fl);

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
