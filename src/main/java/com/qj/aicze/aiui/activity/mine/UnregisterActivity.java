/*
 * Account deletion screen: a WebView shows the unregister page while a native confirm button
 * performs the deletion. Tapping confirm disables the button and asks for confirmation; choosing
 * the second option calls unregister, which posts the stored auth fields with request code "1037".
 * The network callbacks never touch views directly but send MSG_SUCCESS or MSG_FAILED to handler.
 * On success the WeChat authorization, local files and login state are cleared, a refresh is
 * broadcast, and the screen closes.
 */
package com.qj.aicze.aiui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.ProgressWheel;
import com.qj.aicze.utils.Utils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

//注销账号web
public class UnregisterActivity extends BaseActivity {
    /**
     * Message codes shared by the network callback and handler; the two values must stay distinct.
     */
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILED = 2;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.webView1)
    WebView wv;
    private ProgressWheel progressWheel;


    public static void start(Activity context) {
        try {
            Intent intent = new Intent(context, UnregisterActivity.class);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private boolean unregistering = false;


    /**
     * Built with no looper argument while the activity is constructed, so it is bound to the main
     * looper and its callback can update views and show dialogs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    Toast.makeText(UnregisterActivity.this, "注销成功！", Toast.LENGTH_LONG).show();
                    onUnregisterSuccess();
                    break;
                case MSG_FAILED:
                    // Re-enables confirm so the user can try again after a failure.
                    findViewById(R.id.confirm).setClickable(true);
                    DialogUtils.showSimpleMessage(UnregisterActivity.this, "认证出错，请退出后重新登录，然后再试一次， 或者您也可以联系客服进行删除！");
                    break;
            }
            return false;
        }
    });


    private  RelativeLayout loadingLayout;
    @Override
    protected void initContent() {

        loadingLayout = findViewById(R.id.loading_layout);
        mTitleTv.setText("注销账号");
        Utils.setStatusBar(this, mRootLl);




        wv = findViewById(R.id.webView1);
        // Cache, form data, history and all WebStorage data are cleared before loading, so the
        // page starts without data left from an earlier session.
        wv.clearCache(true);
        wv.clearFormData();
        wv.clearHistory();
        WebStorage.getInstance().deleteAllData();
        wv.getSettings().setJavaScriptEnabled(true);


        progressWheel = findViewById(R.id.progress_wheel);
        progressWheel.setBarWidth(Utils.dip2px(this, 1.5f));
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The loading overlay is hidden only at 100 percent; any lower value, e.g. 40,
                // shows it again if it was hidden.
                if (100 == progress) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    if (loadingLayout.getVisibility() != View.VISIBLE) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //点击链接是继续在当前browser中响应
        wv.setWebViewClient(new WebViewClient() {

            //点击后退时能跳到上一步，而不直接跳到第一个网页。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with "http", https included, load in this same WebView; returning
                // true for every URL means other schemes are dropped rather than handed elsewhere.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });


        wv.loadUrl(ApiUrl.resolve("https://www.dubbing.example/newapp/account_unregister.html"));
    }

    public void onUnregisterSuccess() {
        //删除授权
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        // Deletes files under the configured root path and the app's cache, database and
        // preference directories before logging out, so saved user data does not stay on the
        // device.
        FileUtil.delAllFile(CommonConfig.getRootPath());
        FileUtil.delAllFile("/data/data/com.bl.aiczy/cache");
        FileUtil.delAllFile("/data/data/com.bl.aiczy/databases");
        FileUtil.delAllFile("/data/data/com.bl.aiczy/shared_prefs");
        UserManager.getInstance().logout(this);
        // Posts a RefreshEvent2 with tag "refresh" carrying "userinfo" so subscribed screens
        // reload user info after logout.
        RxBus.get().post("refresh", new RefreshEvent2("userinfo"));
        UnregisterActivity.this.finish();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_unregister;
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();


    }


    @Override
    public void onPause() {

        super.onPause();
        wv.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
        wv.onResume();
    }


    /**
     * Sends the four auth fields held by UserManager as one JSON body; success or failure is
     * decided by the server reply.
     */
    private void unregister() {
        HashMap<String, Object> authParams = new HashMap<>();
        authParams.put("authtype", UserManager.getInstance().authType);
        authParams.put("authname", UserManager.getInstance().authName);
        authParams.put("authpassword", UserManager.getInstance().authPassword);
        authParams.put("authunionid", UserManager.getInstance().authUnionId);
        ApiClient3.post(this, "1037", new Gson().toJson(authParams), new ApiCallback() {
            @Override
            public void onFailed(String errorMsg) {
                // Both outcomes go through handler so the dialog and view work run on the main
                // thread, whichever thread calls back.
                Message msg = handler.obtainMessage(MSG_FAILED);
                msg.obj = errorMsg;
                msg.sendToTarget();
            }

            @Override
            public void onSuccess(String userInfoStr) {
                handler.sendEmptyMessage(MSG_SUCCESS);
            }
        });
    }



    @OnClick({R.id.m_back_iv, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                // Back first walks the WebView's own history; only when there is none does it
                // close the screen.
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.confirm:

                // Confirm is disabled while the dialog is open so a second tap cannot open
                // another; it is re-enabled on cancel or after a failed request.
                findViewById(R.id.confirm).setClickable(false);
                Utils.showTip(UnregisterActivity.this, "是否要注销您的账号", "取消", "注销", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {

                        // Position 1 is the second button, "注销"; position 0, "取消", only re-enables
                        // the button.
                        if (position == 1) {

                            unregister();

                        } else {
                            findViewById(R.id.confirm).setClickable(true);
                        }
                    }
                });


                break;
        }
    }
}
