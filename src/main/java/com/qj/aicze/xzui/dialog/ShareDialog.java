/*
 * Bottom share sheet that turns taps into numeric choices for an ItemClickListener and then
 * closes: the poster row sends 1, the wx row 2 and the link row 3. The close icon dismisses
 * without calling the listener. setLinkMode and setListener must be called before the sheet is
 * shown. linkMode is read only in onCreate, and the listener is used without a null check.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.R;

public class ShareDialog extends Dialog {
    Context context;
    ItemClickListener listener;
    @BindView(R.id.m_link_ll)
    LinearLayout mLinkLl;
    int linkMode;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // Mode 1 hides the link row, so code 3 cannot be chosen. The default 0 and every other
        // value show the row.
        if (linkMode == 1) {
            mLinkLl.setVisibility(View.GONE);
        } else {
            mLinkLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.m_close_iv, R.id.m_poster_ll, R.id.m_wx_ll, R.id.m_link_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
            case R.id.m_link_ll:
                listener.onItemsClick(3);
                dismiss();
                break;
            case R.id.m_wx_ll:
                listener.onItemsClick(2);
                dismiss();
                break;
            case R.id.m_poster_ll:
                listener.onItemsClick(1);
                dismiss();
                break;
        }
    }
}
