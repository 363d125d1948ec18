/*
 * Shows a centred modal dialog with a full-width image of membership benefits, which onCreate sets
 * from a bundled mipmap resource. Tapping the close view dismisses it, and each click on the bound
 * view is reported to the GravityEngineAutoTrackHelper click tracker.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.qj.aicze.R;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.utils.StringUtil;

public class EquityDialog extends Dialog {
    /**
     * The timestamp is taken once, when the class loads, so every instance in a process shares the
     * same URL.
     */
    private static final String DEFAULT_POWER_IMAGE_URL = "https://cdn.example/images/powers/vip_power.png?+" + System.currentTimeMillis();

    @BindView(R.id.show_equity_pic)
    ImageView showEquityPic;

    public EquityDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equity);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The dialog spans the full screen width, and
        // its height fits the content.
        window.setLayout(-1, -2);
        window.setGravity(Gravity.CENTER);
        
        // 直接加载vip_power图片
        showEquityPic.setImageResource(R.mipmap.icon_vip_power);
    }

    /**
     * 加载权益图片，配置中没有地址时使用默认地址
     */
    private void loadPowerImage() {
        String configUrl = ConfigManager.getInstance().getPowerImageUrl();
        String imageUrl = StringUtil.isEmpty(configUrl) ? DEFAULT_POWER_IMAGE_URL : configUrl;
        Glide.with(showEquityPic)
             .load(imageUrl)
             .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
             .into(showEquityPic);
    }

    private void noop() {
    }

    @OnClick({R.id.dialog_equity_close})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_equity_close){
            this.dismiss();
        }
        // Runs after the dismiss check, so the click is tracked even when the dialog has just been
        // dismissed.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
}
