/*
 * Bottom-anchored, full-width share sheet with three share options and a close icon; each option
 * reports a fixed code to an ItemsClickListener and then closes the sheet. setType and
 * setItemClickListener must be called before show: onCreate reads type once, and taps call the
 * listener without a null check.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemsClickListener;

public class ShareDialog extends Dialog {

    @BindView(R.id.m_wx_ll)
    LinearLayout mWxLl;
    @BindView(R.id.m_poster_ll)
    LinearLayout mPosterLl;
    @BindView(R.id.m_link_ll)
    LinearLayout mLinkLl;
    Context context;
    /**
     * 1 hides the poster option and any other value shows it; the value is read only in onCreate.
     */
    int type;
    ItemsClickListener itemClickListener;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemClickListener(ItemsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Binding must follow setContentView so the annotated views already exist in the window.
        ButterKnife.bind(this);
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomAnimStyle);
            window.setGravity(Gravity.BOTTOM);
        }

        if (type == 1) {
            mPosterLl.setVisibility(View.GONE);
        }else {
            mPosterLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.m_close_iv, R.id.m_wx_ll, R.id.m_poster_ll,R.id.m_link_ll})
    public void onViewClicked(View view) {
        // Codes passed to the listener: m_wx_ll → 2, m_poster_ll → 1, m_link_ll → 3. The listener
        // runs before dismiss.
        switch (view.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_wx_ll:
                itemClickListener.onItemsClick(2);
                dismiss();
                break;
            case R.id.m_poster_ll:
                itemClickListener.onItemsClick(1);
                dismiss();
                break;
            case R.id.m_link_ll:
                itemClickListener.onItemsClick(3);
                dismiss();
                break;
        }
    }
}
