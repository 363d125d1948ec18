/*
 * Builds a confirm dialog configured by chained setters before it is shown; onCreate applies those
 * settings when the dialog is created. A button appears only if its setter was called. Each button
 * runs its listener, if any, then dismisses the dialog. An empty title hides the title row and
 * gives the message 30dp top and bottom margins. An empty message hides the message row.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qj.aicze.R;
import com.qj.aicze.utils.Utils;

public class ConfirmDialog extends Dialog {
    /** The answer of a confirm dialog that CommonDialogs shows. */
    public interface ConfirmCallback extends com.qj.aicze.xzui.dialog.ConfirmCallback {
    }

    private Context context;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveView;
    private TextView negativeView;
    private View lineView;
    private RelativeLayout titleLayout;
    RelativeLayout messageLayout;

    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence negativeText;
    private CharSequence positiveText;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;
    int positiveBackground;
    int positiveTextColor;
    /**
     * The gravity is applied to the message row only when a message is present.
     */
    int gravity=Gravity.CENTER;
    private boolean showPositive;
    private boolean showNegative;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Must be called before the dialog is shown. Unlike the other setters it returns nothing, so
     * it cannot be chained.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public ConfirmDialog setNegativeButton(CharSequence negativeText, View.OnClickListener listener) {
        this.showNegative = true;
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }

    public ConfirmDialog setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_confirm);
        // The 30 is subtracted without dip2px, unlike the dp margins below.
        getWindow().setLayout(Utils.getScreenW(context) - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.titleLayout = findViewById(R.id.titleLayout);
        this.messageLayout = findViewById(R.id.msgLayout);
        this.titleView = this.findViewById(R.id.title);
        if (this.titleText != null && !TextUtils.isEmpty(this.titleText.toString())) {
            this.titleView.setText(this.titleText);
        } else {
            this.titleLayout.setVisibility(View.GONE);
            // The cast assumes the message row's parent is a LinearLayout; any other parent would
            // cause a ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.messageLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.topMargin = Utils.dip2px(context,30);
            params.bottomMargin = Utils.dip2px(context,30);
            this.messageLayout.setLayoutParams(params);
        }

        this.messageView = this.findViewById(R.id.message);
        if (this.messageText != null && !TextUtils.isEmpty(this.messageText.toString())) {
            this.messageLayout.setGravity(this.gravity);
            this.messageView.setText(this.messageText);
        } else {
            this.messageLayout.setVisibility(View.GONE);
        }

        this.lineView = this.findViewById(R.id.line);
        this.negativeView = this.findViewById(R.id.negative);
        if (this.negativeText != null && !TextUtils.isEmpty(this.negativeText.toString())) {
            this.negativeView.setVisibility(View.VISIBLE);
            this.lineView.setVisibility(View.VISIBLE);
            this.negativeView.setText(this.negativeText);
        } else {
            this.negativeView.setVisibility(View.GONE);
            this.lineView.setVisibility(View.GONE);
        }

        // The dialog dismisses even when no listener was given, and after the listener has run.
        this.negativeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }

                ConfirmDialog.this.dismiss();
            }
        });

        this.positiveView = this.findViewById(R.id.positive);
        // Both branches yield the field's value, and setBackgroundResource(0) removes any
        // background.
        positiveView.setBackgroundResource(positiveBackground!=0?positiveBackground:0);
        // positiveTextColor is a colour resource id, not a colour value, because it is resolved
        // through ContextCompat.getColor; 0 falls back to theme_color.
        positiveView.setTextColor(ContextCompat.getColor(context,positiveTextColor==0?R.color.theme_color:positiveTextColor));
        // A null positive text shows as an empty string, so setPositiveButton(null, …) still
        // leaves a visible, blank button.
        positiveView.setText(positiveText==null?"":positiveText);
        this.positiveView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }

                ConfirmDialog.this.dismiss();
            }
        });
        // These flags override the text checks above. The divider stays only when both buttons are
        // shown; hiding either button hides it.
        if (!showPositive){
            positiveView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        if (!showNegative){
            this.negativeView.setVisibility(View.GONE);
            this.lineView.setVisibility(View.GONE);
        }
    }

    /**
     * bg is a drawable resource id and textColor a colour resource id, with 0 meaning the default
     * for each.
     */
    public ConfirmDialog setPositiveButton(CharSequence positiveText,int bg,int textColor, View.OnClickListener listener) {
        this.showPositive=true;
        this.positiveText = positiveText;
        this.positiveBackground = bg;
        this.positiveTextColor = textColor;
        this.positiveListener = listener;
        return this;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        this.messageText = message;
        return this;
    }
}
