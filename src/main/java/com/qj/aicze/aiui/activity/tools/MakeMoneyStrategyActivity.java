/*
 * Fetches a list of money-making strategies, shows them in a vertical list, and opens a dialog
 * with a strategy's QR code that the user can save to the gallery. initTitleBar calls
 * loadStrategies, whose success callback parses the response with Gson and passes the list to
 * showStrategies, which builds a new adapter and attaches it. Tapping an item's child view either
 * shows the item's tips text or opens showPayDialog. The dialog's apply button calls
 * confirmAndSave, which checks the storage permission, dismisses the dialog, shows loading and
 * runs saveQrCode on a ThreadManager worker. The adapter field is shared between showStrategies
 * and the click listener, which reads the tapped bean from it.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.binding.ActivityMakeMoneyStrategyBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.StrategyAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.TipsDialog;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.MakeMoneyStrategyBean;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.util.Logger;

public class MakeMoneyStrategyActivity extends BaseVBActivity<ActivityMakeMoneyStrategyBinding> {

    /**
     * This field is reassigned on each showStrategies call. The item listener reads beans through
     * this field, not through its own adapter parameter.
     */
    StrategyAdapter adapter;

    /**
     * When the permission is missing, the dialog stays open and nothing is saved, so the user has
     * to tap apply again after granting it.
     */
    private void confirmAndSave(View qrCodeLayout, BottomDialog dialog, View confirmBtn) {
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> message = new ArrayList<>();
            message.add("存储权限用于保存图片!");
            ArrayList<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, message, permission);
            return;
        }
        dialog.dismiss();
        showLoading("请稍后...");
        // The lambda keeps the qrCodeLayout reference, so the dialog's content can still be drawn
        // after the dialog is dismissed.
        ThreadManager.getInstance().execute(() -> saveQrCode(qrCodeLayout));
    }

    @NonNull
    private Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Logger.log("width2=" + width + ",height2=" + height);
        // 获取测量后的尺寸
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();

        Logger.log("width2=" + measuredWidth + ",height2=" + measuredHeight);

        // 创建 Bitmap 对象
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);

        // 创建 Canvas 对象并绘制视图
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }


    /**
     * Runs on the worker thread, so the loading dismissal goes through post. A failure in
     * capturing or writing dismisses the loading and shows the failure toast.
     */
    private void saveQrCode(View qrCodeLayout) {
        try {
            Bitmap bitmap = captureView(qrCodeLayout);
            if (bitmap != null) {
                FileUtil.saveImageToGallery2(this, bitmap);
            }
            post(this::dismissLoading);
            showToast("成功保存到相册");
        } catch (Exception ex) {
            post(this::dismissLoading);
            showToast("保存失败");
        }
    }

    private void showStrategies(List<MakeMoneyStrategyBean> data) {
        // This runs from the network success callback, so it returns without touching views once
        // the activity is finishing or the binding is gone.
        if (getBinding() == null || isFinishing()) {
            return;
        }

        adapter = new StrategyAdapter();
        adapter.setList(data);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The bean is looked up by position in the field adapter, which is the one built
                // above.
                MakeMoneyStrategyBean bean = MakeMoneyStrategyActivity.this.adapter.getItem(position);
                // err_tv shows the bean's tips text and go_make_money_tv opens the QR dialog.
                // Clicks on any other child id are ignored.
                if (view.getId() == R.id.err_tv) {
                    TipsDialog.show(MakeMoneyStrategyActivity.this, bean.getTips_text());
                } else if (view.getId() == R.id.go_make_money_tv) {
                    showPayDialog(MakeMoneyStrategyActivity.this, bean);
                }
            }
        });
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initTitleBar() {
        updateTitle("推文赚钱特训营");
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        loadStrategies();
    }

    public void showPayDialog(Activity activity, MakeMoneyStrategyBean bean) {
        BottomDialog.Builder builder = new BottomDialog.Builder(activity);
        builder.setContentView(R.layout.dialog_to_earn)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // The views are looked up from the builder before show, so the QR image load and the name
        // text are set before the dialog appears.
        ImageView qrCodeIv = (ImageView) builder.findViewById(R.id.qr_code_iv);
        Glide.with(activity).load(bean.getQrcode()).into(qrCodeIv);
        TextView name = (TextView) builder.findViewById(R.id.name_tv);
        name.setText(bean.getName());
        // content_cl is the area captured when saving, and it holds the QR image and the name set
        // above.
        View qrCodeLayout = builder.findViewById(R.id.content_cl);
        builder.setOnClickListener(R.id.tv_apply, (dialog, view) -> confirmAndSave(qrCodeLayout, dialog, view));
        builder.show();
    }

    public void loadStrategies() {
        // The payload is an empty map serialized to JSON, so request "1188" is sent without
        // parameters.
        String key = GsonUtils.beanToJson(new HashMap<>());
        ApiClient2.request(this, "1188", key, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (getBinding() == null || isFinishing()) {
                    return;
                }
                Gson gson = GsonUtils.buildGson();
                // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
                // can build the nested list of MakeMoneyStrategyBean objects instead of plain
                // maps.
                TypeToken<BaseNetBean<List<MakeMoneyStrategyBean>>> token = new TypeToken<BaseNetBean<List<MakeMoneyStrategyBean>>>() {
                };
                BaseNetBean<List<MakeMoneyStrategyBean>> user = gson.fromJson(data, token.getType());
                showStrategies(user.getData());
            }

            @Override
            public void onFailed(String data) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
