/*
 * Bottom dialog for the text of a tweet video: font size, letter and line spacing, text colour and
 * margins, each change told at once to the Listener. The margin rows can be hidden; this dialog
 * has no font list of its own, so hiding it changes nothing.
 */
package com.qj.aicze.aiui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.SubTitlesFontColorRVAdapter;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.network.bean.TextBean;

/**
 * Bottom panel for the text style, built on BottomDialog.Builder. The constructor wires every bar
 * and the colour grid. Every user change goes through the single Listener from setListener; with
 * no listener, changes only update the on-screen labels.
 */
public class FontSettingDialog {
    /** Font sizes run from MIN_SIZE to MIN_SIZE plus the size bar's maximum. */
    private static final int MIN_SIZE = 10;

    /**
     * Every method has an empty default body, so a screen overrides only the changes it handles.
     */
    public interface Listener {
        default void onFontSizeChanged(int fontSize) {
        }

        default void onLineIntervalChanged(int lessen) {
        }

        default void onFontIntervalChanged(int lessen) {
        }

        default void onFontColorChanged(String colorStr) {
        }

        default void onExtraChanged(int extra) {
        }

        /**
         * Forwards to onMarginsChanged, so a listener can override either name. Overriding this
         * one without calling the default stops onMarginsChanged from being called.
         */
        default void onMarginChanged(int top, int left, int right) {
            onMarginsChanged(top, left, right);
        }

        /**
         * Forwards to onFontChanged in the same way as onMarginChanged forwards to
         * onMarginsChanged.
         */
        default void onFontSelected(TextBean textBean) {
            onFontChanged(textBean);
        }

        /** The names the graphic-picture screen gives onMarginChanged and onFontSelected. */
        default void onMarginsChanged(int top, int left, int right) {
        }

        default void onFontChanged(TextBean textBean) {
        }

        default void onOpacityChanged(int opacityProgress) {
        }
    }

    public static class Builder extends BottomDialog.Builder<Builder> {
        private Listener listener;
        /**
         * Kept in a field so setFontSize can move the size bar after construction.
         */
        private final SeekBar sizeBar;
        /**
         * Holds the top, left and right margin bars, in that order, which is the argument order of
         * onMarginChanged.
         */
        private final SeekBar[] margins = new SeekBar[3];

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_font_setting);
            setOnClickListener(R.id.iv_close, (dialog, view) -> dialog.dismiss());
            // The size label shows and reports MIN_SIZE plus the progress. For example, a drag to
            // progress 6 shows "16" and calls onFontSizeChanged(16).
            sizeBar = bar(R.id.sb_font_size, R.id.tv_font_size, value -> {
                if (listener != null) listener.onFontSizeChanged(MIN_SIZE + value);
            }, MIN_SIZE);
            // Letter and line spacing bars use offset 0, so their labels and callbacks carry the
            // raw progress.
            bar(R.id.sb_font_interval, R.id.tv_font_interval, value -> {
                if (listener != null) listener.onFontIntervalChanged(value);
            }, 0);
            bar(R.id.sb_line_interval, R.id.tv_line_interval, value -> {
                if (listener != null) listener.onLineIntervalChanged(value);
            }, 0);
            // The margin bars are created with labelId 0, so they have no number label.
            int[] marginIds = {R.id.sb_margin_top, R.id.sb_margin_left, R.id.sb_margin_right};
            for (int i = 0; i < 3; i++) {
                // The lambda reads all three margins when it is called, not when it is created. A
                // drag can only happen once the dialog shows, and by then the loop has filled
                // every slot. Any one margin change reports all three current values.
                margins[i] = bar(marginIds[i], 0, value -> {
                    if (listener != null) {
                        listener.onMarginChanged(margins[0].getProgress(), margins[1].getProgress(), margins[2].getProgress());
                    }
                }, 0);
            }
            SubTitlesFontColorRVAdapter colors = new SubTitlesFontColorRVAdapter();
            colors.setList(SortInfoManager.getInstance().getFontColors());
            // A tap clears the old row's selected flag, marks the tapped row and records its
            // position. It then redraws the whole list and reports the row's title as the colour
            // string.
            colors.setOnItemClickListener((adapter, view, position) -> {
                TextBean old = colors.getItem(colors.getSelectedPosition());
                old.selected = false;
                colors.getItem(position).selected = true;
                colors.setSelectedPosition(position);
                colors.notifyDataSetChanged();
                if (listener != null) listener.onFontColorChanged(colors.getItem(position).title);
            });
            RecyclerView colorRv = findViewById(R.id.rv_font_color);
            // Lays the colour swatches out eight to a row.
            colorRv.setLayoutManager(new GridLayoutManager(context, 8));
            colorRv.setAdapter(colors);
        }

        private interface Change {
            void onChange(int value);
        }

        /** A bar whose label shows offset plus its value, telling each change the user makes. */
        private SeekBar bar(int barId, int labelId, Change change, int offset) {
            // The label is refreshed on every progress change, including setProgress calls from
            // code. The Change callback runs only when fromUser is true, so code that sets a
            // starting value does not notify the listener.
            SeekBar bar = findViewById(barId);
            TextView label = labelId == 0 ? null : findViewById(labelId);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (label != null) label.setText(String.valueOf(offset + progress));
                    if (fromUser) change.onChange(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            return bar;
        }

        public Builder setFontSize(int fontSize) {
            // Progress is the size minus MIN_SIZE, floored at 0. For example, 24 gives progress
            // 14. The next line then overwrites the label with the requested size itself, so 8
            // leaves the bar at 0 but the label reads "8".
            sizeBar.setProgress(Math.max(0, fontSize - MIN_SIZE));
            ((TextView) findViewById(R.id.tv_font_size)).setText(String.valueOf(fontSize));
            return this;
        }

        public Builder setShowFontList(boolean show) {
            return this;
        }

        public Builder setShowMargin(boolean show) {
            // Hides the whole margin container; the margin bars and their listeners stay in place.
            findViewById(R.id.ll_margin).setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Can be called at any time, because each callback reads this field when it fires.
         */
        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }
    }
}
