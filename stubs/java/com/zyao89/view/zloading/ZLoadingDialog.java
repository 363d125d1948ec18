// Stand-in for the library ZLoading (com.zyao89.view.zloading): a dialog with a spinning indicator in the
// loading colour and a hint text, on a coloured rounded background.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {

    private final Context context;
    private Dialog dialog;
    private Z_TYPE type = Z_TYPE.CIRCLE;
    private int loadingColor = Color.WHITE;
    private String hintText = "";
    private float hintTextSize = -1;
    private int hintTextColor = -1;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private double durationTime = 1;
    private int dialogBackgroundColor = Color.argb(0xCC, 0x11, 0x11, 0x11);
    private View.OnClickListener onClickListener;
    private TextView hintView;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        // The type is stored, but create never reads it, so every kind shows the same ProgressBar
        // spinner; the library draws a different animation for each Z_TYPE.
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        if (hintView != null) {
            hintView.setText(text);
            hintView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public ZLoadingDialog setHintTextSize(float sp) {
        this.hintTextSize = sp;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        this.hintTextColor = color;
        if (hintView != null) hintView.setTextColor(color);
        return this;
    }

    /** Speed of the animation relative to the normal one (kept; the spinner has one speed). */
    public ZLoadingDialog setDurationTime(double percent) {
        this.durationTime = percent;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (dialog != null) dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        this.dialogBackgroundColor = color;
        return this;
    }

    /** Called when the dialog's content is tapped. */
    public ZLoadingDialog setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public Dialog create() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(dialogBackgroundColor);
        background.setCornerRadius(8 * density);
        content.setBackground(background);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        content.addView(spinner, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(0, pad / 2, 0, 0);
        hintView.setTextColor(hintTextColor != -1 ? hintTextColor : loadingColor);
        if (hintTextSize > 0) hintView.setTextSize(hintTextSize);
        content.addView(hintView);
        setHintText(hintText);
        if (onClickListener != null) content.setOnClickListener(onClickListener);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public void show() {
        if (dialog == null) create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void cancel() {
        if (dialog != null) dialog.cancel();
    }
}
