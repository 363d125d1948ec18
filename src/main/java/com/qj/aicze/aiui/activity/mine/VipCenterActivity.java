/*
 * Runs the membership purchase screen: it loads the plan list, offers a once-per-day coupon to
 * logged-in non-members, and starts payment. The plan list comes from the server request in
 * loadProducts, or else from the encrypted local charge file; applyProductList filters it into
 * products, and message 1000 then rebuilds the tabs and runs the coupon check. The coupon moves
 * between fetchCoupon, the "vip_coupon" preference, the coupon dialogs and ProductFragment, and
 * per-user date preferences limit the dialog to one showing a day. Payment goes through startPay
 * or showPayDialog to the Xiaomi order path (createOrder, the handler, startMiPay,
 * finishPayProcess, queryPayOrder) or to the native or external pay managers. The shared paying
 * flag, outTradeNo, orderCall and the handler messages tie these steps together.
 */
package com.qj.aicze.aiui.activity.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.AppState;
import com.qj.aicze.binding.ActivityVipCenterBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.TabNavigatorAdapter;
import com.qj.aicze.aiui.adapter.BaseNavigatorAdapter;
import com.qj.aicze.aiui.dialog.EquityDialog;
import com.qj.aicze.aiui.dialog.PayChooseDialog;
import com.qj.aicze.aiui.dialog.CouponDialog;
import com.qj.aicze.aiui.dialog.CouponPayDialog;
import com.qj.aicze.aiui.dialog.ShowVipXieyiDialog;
import com.qj.aicze.aiui.fragment.EquityFragment;
import com.qj.aicze.aiui.fragment.ProductFragment;
import com.qj.aicze.api.ApiClient;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.api.CouponApi;
import com.qj.aicze.api.OrderApi;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.AdManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.OrderManager;
import com.qj.aicze.manager.pay.ExternalPayManager;
import com.qj.aicze.manager.pay.NativePayManager;
import com.qj.aicze.manager.bean.ChargeInfo;
import com.qj.aicze.network.bean.CouponInfos;
import com.qj.aicze.network.bean.VipProductRsp;
import com.qj.aicze.network.bean.VipProducts;
import com.qj.aicze.utils.Base64DES;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.CouponUtils;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.MyCommonNavigator;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.util.TimestampUtils;
import com.qj.baseutils.util.ToastUtils;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/VipCenterActivityOld")
public class VipCenterActivity extends BaseVBActivity<ActivityVipCenterBinding> implements OnPayProcessListener {
    /**
     * The asset name and the key that loadLocalProducts hands to FileUtil.readJson and
     * Base64DES.decrypt to read the bundled charge list.
     */
    private static final String CHARGE_DATA_FILE = "charge.data";
    private static final String CHARGE_KEY = "charge";
    /**
     * Charge product types for the local list: entries of type "2" are used if any exist,
     * otherwise only entries of type "3".
     */
    private static final String CHARGE_TYPE_PRIMARY = "2";
    private static final String CHARGE_TYPE_FALLBACK = "3";
    LinearLayout statusBarView;
    private TextView idView;
    private TextView feedbackView;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    ArrayList<Fragment> fragments = new ArrayList<>();
    ProductFragment productFragment;
    EquityFragment equityFragment;

    /**
     * Set once the agreement dialog is confirmed, and kept only for this activity instance, so a
     * new screen asks again before the first payment.
     */
    boolean agreementAccepted = false;
    /**
     * Replaced only by applyProductList, and only with a non-empty filtered list. The coupon
     * dialogs and both click listeners always price products.get(0).
     */
    private List<VipProducts> products = new ArrayList<>();
    /**
     * Handed to EquityFragment whenever refreshPager builds the second tab for members.
     */
    private final List<ChargeInfo> chargeInfos = new ArrayList<>();
    CouponInfos coupon;
    /**
     * True while a coupon has been pushed to the fragment or shown in a dialog.
     * clearCouponSelection resets it along with the fragment's coupon view.
     */
    boolean couponPending = false;
    String payType;
    /**
     * Tab requested through the "key" intent extra. It is used only when the pager has no adapter
     * yet; later rebuilds keep the tab the user is on.
     */
    int startTab = 0;
    /**
     * Kept as strings because the pay tips parse them with Double.parseDouble. payAmount is also
     * what finishAfterPay reports.
     */
    String payAmount;
    String originalPrice;
    boolean lifetimeSelected = false;
    /**
     * Guards against starting a second order. It is cleared on order failure and in
     * finishPayProcess, except when the result is unknown, and by the order query callbacks.
     */
    boolean paying = false;
    /**
     * Number of the latest order. queryPayOrder compares its captured copy with this field to drop
     * answers for an older order.
     */
    String outTradeNo;
    String selectedProductId;
    String selectedProductName;
    /**
     * Product id that may carry the coupon. It is reset and chosen again on every applyProductList
     * call.
     */
    private String lifetimeProductId;
    /**
     * The VIP state the tabs were last built for. refreshAll compares it with the current state to
     * decide whether to rebuild them.
     */
    private boolean lastVipState;

    private final int MSG_ALIPAY = 2;
    private final int MSG_WXWAP = 3;
    private final int MSG_QUERY_ORDER = 4;
    /**
     * Set when a coupon dialog may be shown. The dialog is deferred until the user tries to leave
     * (see tryShowCouponDialog).
     */
    private boolean showCouponPrompt = false;
    private EquityDialog equityDialog;
    /**
     * Handles to the in-flight order creation and order query, kept so resetPayState can cancel
     * both.
     */
    private Disposable payDisposable;
    private OrderApi.OrderCall orderCall;
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (isFinishing()) {
                return;
            }

            switch (msg.what) {
                // The literal 4 is the value of MSG_QUERY_ORDER, posted with a one-second delay by
                // finishPayProcess.
                case 4:
                    queryPayOrder();
                    break;
                case MSG_ALIPAY:
                    MiBuyInfo miAliBuyInfo = (MiBuyInfo) msg.obj;
                    startMiPay(miAliBuyInfo, "ALIPAY");
                    break;
                case MSG_WXWAP:
                    MiBuyInfo miWxWapBuyInfo = (MiBuyInfo) msg.obj;
                    startMiPay(miWxWapBuyInfo, "WXWAP");
                    break;
                // Sent after applyProductList succeeded. The pager is rebuilt first so
                // productFragment exists when the coupon check hands the coupon to it.
                case 1000:
                    // 商品列表已就绪
                    refreshPager();
                    checkCouponState();
                    break;

            }
        }
    };


    /**
     * Click handler used by CouponPayDialog. It always prices the first product minus the coupon
     * price; for example realprice "68" with coupon.price "10" gives payAmount "58.0". It then
     * calls startPay(-1), which still asks for the pay method.
     */
    private final ItemsClickListener productClickListener = new ItemsClickListener() {
        @Override
        public void onItemsClick(int payType) {
            originalPrice = products.get(0).getRealprice();
            payAmount = "" + (Float.parseFloat(products.get(0).getRealprice()) - Float.parseFloat(coupon.price));
            selectedProductId = products.get(0).getProductid();
            selectedProductName = products.get(0).getProductname();

            // Notifies "refresh" subscribers; this activity's own onRefresh has no branch for
            // "coupon_pay".
            RxBus.get().post("refresh", new RefreshEvent2("coupon_pay"));
            // The agreement must be accepted before payment. The confirm callback marks it
            // accepted, tells the fragment, and then continues the same payment.
            if (!agreementAccepted) {
                final ShowVipXieyiDialog dialog = new ShowVipXieyiDialog(VipCenterActivity.this);
                dialog.setConfirmListener(new UserToolsCallback() {
                    @Override
                    public void onConfirm() {
                        agreementAccepted = true;
                        productFragment.setAgreed(agreementAccepted);
                        startPay(-1);
                    }
                });
                dialog.show();
            } else {
                startPay(-1);
            }

        }
    };

    /**
     * Click handler used by CouponDialog when the configured pay type is 1. It prices the same
     * way, but passes the dialog's chosen pay method straight to startPay, which skips
     * PayChooseDialog.
     */
    private final ItemsClickListener couponClickListener = new ItemsClickListener() {
        @Override
        public void onItemsClick(int payType) {
            originalPrice = products.get(0).getRealprice();
            payAmount = "" + (Float.parseFloat(products.get(0).getRealprice()) - Float.parseFloat(coupon.price));
            selectedProductId = products.get(0).getProductid();
            selectedProductName = products.get(0).getProductname();
            RxBus.get().post("refresh", new RefreshEvent2("coupon_pay"));
            if (!agreementAccepted) {
                final ShowVipXieyiDialog dialog = new ShowVipXieyiDialog(VipCenterActivity.this);
                dialog.setConfirmListener(new UserToolsCallback() {
                    @Override
                    public void onConfirm() {
                        agreementAccepted = true;
                        productFragment.setAgreed(agreementAccepted);
                        startPay(payType);
                    }
                });
                dialog.show();
            } else {
                startPay(payType);
            }

        }
    };

    private boolean hasProducts() {
        return products != null && !products.isEmpty();
    }

    /**
     * Posts order request "10404" (adding coupoid when non-empty). On success it reads
     * data.outtradeno, records the order, and posts a MiBuyInfo whose product code gets a
     * ".coupon" suffix to the handler. pay 1 selects the WXWAP channel; any other value selects
     * ALIPAY.
     */
    private void requestProductOrder(String coupoid, HashMap map, String payName, String productCode, int pay) {
        try {
            if (!TextUtils.isEmpty(coupoid)) {
                map.put("coupoid", coupoid);
            }
            ApiClient.post(VipCenterActivity.this, ApiUrl.BASE.getUrl(), "10404", map, new ApiCallback() {
                @Override
                public void onSuccess(String data) {

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        logging.core.util.Logger.log("dddd=" + jsonObject);
                        JSONObject date = jsonObject.getJSONObject("data");
                        outTradeNo = date.getString("outtradeno");
                        OrderManager.getInstance().submitOrder(VipCenterActivity.this, payName, outTradeNo, productCode);
                        Message message = new Message();
                        if (pay == 1) {// 微信
                            message.what = MSG_WXWAP;
                        } else {//支付宝
                            message.what = MSG_ALIPAY;
                        }
                        MiBuyInfo miBuyInfo = new MiBuyInfo();
                        miBuyInfo.setProductCode(productCode + ".coupon");
                        miBuyInfo.setQuantity(1);
                        miBuyInfo.setCpOrderId(outTradeNo);
                        message.obj = miBuyInfo;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }

                @Override
                public void onFailed(String msg) {

                }

            });
        } catch (Exception e) {

        }


    }

    /**
     * Marks a payment as in progress, builds the Xiaomi order parameters and sends the request on
     * a new thread. The result returns through the handler, not on this thread.
     */
    private void requestCouponOrder(int pay, String payName, String productId, boolean isLife, String coupoid, String productCode) {
        paying = true;
        HashMap map = new HashMap<>();
        map.put("paycode", "MI");
        map.put("payplatform", "MI");
        map.put("productid", productId);
        map.put("coupoid", coupoid);
        new Thread(() -> requestProductOrder(coupoid, map, payName, productCode, pay)).start();
    }

    /**
     * Returns true only when the per-user shown flag is set and its stored date equals today. For
     * user "123" the keys read are "ShowCoupou_123" and "ShowCoupou_123_date". canShowCouponDialog
     * negates this check, so the dialog appears at most once a day.
     */
    private boolean isCouponUsable() {
        if (!UserManager.getInstance().isLogin() || StringUtil.isEmpty(UserManager.getInstance().userId)) {
            return false;
        }
        return currentUserDateKey().equals(SPUtils.get(couponDateKey(), ""))
                && (Boolean) SPUtils.get(couponShownKey(), false);
    }

    /**
     * Returns true if at least one non-null entry has exactly the given product type.
     */
    private boolean hasChargeType(List<ChargeInfo> chargeList, String chargeType) {
        for (ChargeInfo info : chargeList) {
            if (info != null && TextUtils.equals(chargeType, info.getProductType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An invalid coupon is discarded everywhere: field, preference and fragment. A valid one is
     * either saved and held back for the exit dialog (with the fragment selection cleared) or,
     * when the dialog can't be shown, pushed straight into the product fragment.
     */
    private void applyCoupon() {
        if (!CouponUtils.normalizeCoupon(coupon)) {
            coupon = null;
            couponPending = false;
            showCouponPrompt = false;
            SPUtils.remove("vip_coupon");
            clearCouponSelection();
            return;
        }
        if (canShowCouponDialog()) {
            showCouponPrompt = true;
            saveCoupon(coupon);
            clearCouponSelection();
        } else {
            showCouponPrompt = false;
            pushCouponToFragment();
        }
    }

    /**
     * Cancels both pending network handles and any queued order query, so no late result can act
     * on a new order. createOrder calls it before each order and onDestroy calls it on teardown.
     */
    private void resetPayState() {
        paying = false;
        if (payDisposable != null) {
            payDisposable.dispose();
            payDisposable = null;
        }
        if (orderCall != null) {
            orderCall.cancel();
            orderCall = null;
        }
        handler.removeMessages(MSG_QUERY_ORDER);
    }

    /**
     * Posts product request "10201" for product type "101". With allowFallback set and a version
     * other than "0", a failure or an unusable list retries once with version "0" and fallback
     * off. Otherwise it falls back to the local file. For example loadProducts("0", true) goes
     * straight to the local file on failure.
     */
    private void loadProducts(String apiVersion, boolean allowFallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("apiversion", apiVersion);
        params.put("producttype", "101");
        ApiClient.post(this, ApiUrl.PRODUCT.getUrl(), "10201", params, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                if (allowFallback && !"0".equals(apiVersion)) {
                    loadProducts("0", false);
                    return;
                }
                loadLocalOrRemote();
            }

            @Override
            public void onSuccess(String data) {
                VipProductRsp vipProductRsp = GsonUtils.jsonToBean(data, VipProductRsp.class);
                List<VipProducts> productsDatas = vipProductRsp != null ? vipProductRsp.getData() : null;
                if (applyProductList(productsDatas)) {
                    handler.sendEmptyMessage(1000);
                    return;
                }
                if (allowFallback && !"0".equals(apiVersion)) {
                    loadProducts("0", false);
                    return;
                }
                loadLocalOrRemote();
            }
        });
    }

    /**
     * Rebuilds the fragments from products: the plan tab always, the equity tab only for members.
     * The selected tab is kept within range; for example a member on tab 1 who loses membership
     * has one page, so the index 1 is clamped to 0. The adapter gets a copy of the list, so the
     * next fragments.clear() doesn't change what it holds.
     */
    private void refreshPager() {
        int currentItem = startTab;
        if (viewPager.getAdapter() != null) {
            currentItem = viewPager.getCurrentItem();
        }

        fragments.clear();
        productFragment = null;
        equityFragment = null;
        productFragment = ProductFragment.newInstance(products);
        fragments.add(productFragment);

        if (VipManager.getInstance().isVip()) {
            equityFragment = EquityFragment.newInstance(chargeInfos);
            fragments.add(equityFragment);
        }

        if (pagerAdapter == null) {
            pagerAdapter = new PagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }

        pagerAdapter.setFragments(new ArrayList<>(fragments));
        pagerAdapter.notifyDataSetChanged();
        // Keeps every page alive, so switching tabs doesn't recreate the fragments that receive
        // coupon updates.
        viewPager.setOffscreenPageLimit(fragments.size());
        if (currentItem >= fragments.size()) {
            currentItem = fragments.size() - 1;
        }
        if (currentItem < 0) {
            currentItem = 0;
        }
        viewPager.setCurrentItem(currentItem, false);
    }

    /**
     * Only one query runs at a time. The order number is captured at the start so that answers for
     * a superseded order, or ones arriving after the screen closed, are ignored.
     */
    private void queryPayOrder() {
        if (orderCall != null) {
            return;
        }
        final String queryOutTradeNo = outTradeNo;
        orderCall = OrderApi.queryOrder(this, queryOutTradeNo, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (!Objects.equals(queryOutTradeNo, outTradeNo)) {
                    return;
                }
                orderCall = null;
                paying = false;
                dismissLoading();
                // On success the consume count goes back to 0 and "pay_vip_success" is posted.
                // This activity's own onRefresh handles that event by calling finishAfterPay,
                // which closes the screen.
                CommonSetting.instance().setConsumeNums(0);
                RxBus.get().post("refresh", new RefreshEvent2("pay_vip_success"));
                AdManager.getInstance(VipCenterActivity.this).trackEvent("payVip", null);
                showToast("支付成功!");
            }

            @Override
            public void onFailed(String error) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (!Objects.equals(queryOutTradeNo, outTradeNo)) {
                    return;
                }
                orderCall = null;
                paying = false;
                dismissLoading();
                showToast(error);
            }
        });
    }

    /**
     * Stores only coupons that pass normalization, as Gson JSON under "vip_coupon", which
     * checkCouponState reads back on the next check.
     */
    private void saveCoupon(CouponInfos coupon) {
        if (coupon == null || !CouponUtils.normalizeCoupon(coupon)) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(coupon);
        SPUtils.put("vip_coupon", json);
    }


    /**
     * Overrides payAmount, the value that payment paths pass as createOrder's payName and that
     * finishAfterPay reports.
     */
    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }


    /**
     * Ignored while paying is set. Otherwise it cancels leftovers, marks paying, and requests an
     * order. The response must carry out_trade_no and mi_product_code; any parsing error or
     * request failure clears paying and shows a toast. payway 1 routes to WXWAP, any other value
     * to ALIPAY.
     */
    private void createOrder(final int payway, final String payName, final boolean isLife, String productName) {
        if (paying) {
            return;
        }
        resetPayState();
        paying = true;
        List<VipProducts> payProducts = products;
        String productId = selectedProductId;
        // The coupon applies only when every condition holds: a lifetime purchase, the selected id
        // equals lifetimeProductId, a valid coupon is present, and the user is not a member. If
        // any fails, useCoupon is false.
        boolean useCoupon = isLife && Objects.equals(productId, lifetimeProductId);
        if (useCoupon && coupon != null && CouponUtils.normalizeCoupon(coupon) && !VipManager.getInstance().isVip()) {
            useCoupon = true;
        } else {
            useCoupon = false;
        }
        payDisposable = OrderApi.createOrder(this, payProducts, productId, payName, useCoupon, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {

                    JSONObject jsonObject = new JSONObject(data);
                    outTradeNo = jsonObject.getString("out_trade_no");
                    OrderManager.getInstance().submitOrder(VipCenterActivity.this, payName, outTradeNo, productName);
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    miBuyInfo.setProductCode(jsonObject.getString("mi_product_code"));
                    miBuyInfo.setQuantity(1);
                    miBuyInfo.setCpOrderId(outTradeNo);
                    Message message = new Message();
                    message.what = payway == 1 ? MSG_WXWAP : MSG_ALIPAY; // 1微信 2支付宝
                    message.obj = miBuyInfo;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    paying = false;
                    dismissLoading();
                    showToast("创建支付订单失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(String msg) {
                paying = false;
                dismissLoading();
                showToast(msg);
            }
        });

    }

    /**
     * Binds the views, then registers on RxBus before any request so "refresh" events aren't
     * missed. It records the start tab and the VIP snapshot, then starts the product load
     * (requestCouponState), the header and the tab bar.
     */
    @Override
    protected void initTitleBar() {
        updateTitle("会员中心");
        statusBarView = getBinding().stateBar.statusBarLayout;
        idView = getBinding().stateBar.tvTitle;
        feedbackView = getBinding().tvFeedback;
        viewPager = getBinding().viewPager;
        magicIndicator = getBinding().magicIndicator;

        RxBus.get().register(this);
        Utils.setStatusBar(this, statusBarView);
        idView.setText("会员中心");

        // When the config reports the pay tip as not shown yet, both the WeChat and Alipay tip
        // flags are set to true.
        if (!ConfigManager.getInstance().isPayTipShown()) {
            SPUtils.put("wechat_pay_tip", true);
            SPUtils.put("alipay_pay_tip", true);
        }

        startTab = getIntent().getIntExtra("key", 0);
        payType = "0";
        lastVipState = VipManager.getInstance().isVip();
        requestCouponState();
        AdManager.getInstance(this).trackEvent("", null);
        updateHeader();
        setupNavigator();
        bindClickListeners();
    }

    /**
     * Result callback of the Xiaomi pay. Only -4006 (unknown result) keeps paying true: it shows
     * loading and schedules an order query after one second. The listed failure codes show a
     * toast, and any other code only clears paying.
     */
    @Override
    public void finishPayProcess(int initCode, @Nullable String str) {
        paying = false;
        switch (initCode) {
            case -4006: // 支付结果未知
                paying = true;
                showLoading("查询支付结果中，请稍等");
                handler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, 1000);
                break;
            case -4005: // 支付取消
                showToast("支付取消!");
                break;
            case -4000: // 支付失败
                showToast("支付失败!");
                break;
            case -1001: // 频繁支付
                showToast("点太快了,请休息一下!");
                break;
            case -4002: // 参数错误
                showToast("参数错误!");
                break;
            default:
                break;
        }
    }

    /**
     * Goes through handleBack, so a pending coupon dialog is shown instead of leaving.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Pending requests are cancelled and the handler emptied, so no queued order message reaches a
     * destroyed activity. The RxBus registration made in initView is removed.
     */
    @Override
    protected void onDestroy() {
        resetPayState();
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }

    @Override
    protected void bindBackButton() {
        // 使用自定义返回逻辑 onBackPressed()，跳过基类默认返回
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Users who still need to bind an account, when the config requires login, are sent to the
     * limit check instead of paying. payType -1 first opens PayChooseDialog, whose choice goes to
     * showPayDialog. Any other value runs the same per-channel logic as showPayDialog directly.
     */
    private void startPay(int payType) {
        if (ConfigManager.getInstance().isLoginRequired() && UserManager.getInstance().needsBind()) {
            ToastUtils.show(this, "请登录绑定会员信息");
            UsageLimitManager.getInstance().checkLimit(this);
            return;
        }

        if (payType == -1) {
            PayChooseDialog payChooseDialog = new PayChooseDialog(this);
            payChooseDialog.setOnSelectListener(payType1 -> showPayDialog(payType1));
            payChooseDialog.show();
        } else {
            if ("xiaomi2".equals(AppState.channel)) {
                Utils.showPayTip(this, payType, new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            if (paying) {
                                showToast("正在发起支付中,请稍等!");
                            } else {
                                if (MiCommplatform.getInstance().getLoginInfo() != null) {
                                    createOrder(payType, payAmount, lifetimeSelected, selectedProductName);
                                } else {
                                    showToast("长时间未登录，请重新登录");
                                }
                            }
                        }
                    }
                });
            } else {

                Utils.showPayTip(this, payType, new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            // The coupon id is sent only when the selected product is the lifetime
                            // product; otherwise "0" is sent.
                            String conid = selectedProductId.equals(lifetimeProductId) ? coupon.id : "0";
                            if (payType == 1) {
                                NativePayManager.getInstance(VipCenterActivity.this)
                                        .pay(selectedProductName, "1", Double.parseDouble(payAmount), Double.parseDouble(originalPrice), 1, conid, selectedProductId, VipCenterActivity.this);
                            } else {
                                ExternalPayManager.getInstance(VipCenterActivity.this)
                                        .pay(selectedProductName, "2", Double.parseDouble(payAmount), 1.0, 1, conid, selectedProductId, VipCenterActivity.this);
                            }
                        }
                    }
                });
            }


        }
    }


    /**
     * Starts the Xiaomi unified pay with the chosen channel name. The outcome arrives in
     * finishPayProcess. If the call throws, the paying state is reset here, because no callback
     * will come.
     */
    private void startMiPay(MiBuyInfo miBuyInfo, String payChannel) {
        try {

            MiCommplatform.getInstance().miUniPay(VipCenterActivity.this, miBuyInfo, VipCenterActivity.this, payChannel, null);
        } catch (Exception e) {
            e.printStackTrace();
            paying = false;
            dismissLoading();
            showToast("发起小米支付失败，请稍后重试");
        }
    }

    /**
     * Sticky flag: once the VIP status is seen as "0" or "1", true is saved and returned on every
     * later call without reading the status again. Any other status saves false. For example
     * status "2" returns false, while a later "1" makes it true from then on.
     */
    private boolean isSvipUpdated() {
        boolean result = false;
        // 检查本地存储的flag值
        boolean updated = (boolean) SPUtils.get("updateListBasedOnSvipStatus", false);
        if (updated) {
            return true; // 如果已经更新过，直接返回true
        }

        // 获取VIP状态
        String status = CommonSetting.instance().getVipStatus();

        // 检查状态是否为"0"或"1"，或者本地flag为true
        if (TextUtils.equals(status, "0") || TextUtils.equals(status, "1") || updated) {
            result = true;

            // 保存flag值
            SPUtils.put("updateListBasedOnSvipStatus", true);
        } else {
            SPUtils.put("updateListBasedOnSvipStatus", false);
        }

        return result;
    }

    /**
     * Opens FeedBackTypeActivity when isSvipUpdated is true, and FeedBackActivity otherwise.
     */
    private void onFeedbackClick(View v) {
        Intent intent = new Intent();

        if (isSvipUpdated()) {
            intent.setClass(this, FeedBackTypeActivity.class);
            startActivity(intent);
        } else {
            intent.setClass(this, FeedBackActivity.class);
            startActivity(intent);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles "refresh" bus events on the main thread. "coupon_get" applies the event's coupon (or
     * keeps the current one) only for logged-in users with an id. "coupon_over" drops the coupon
     * everywhere. "userinfo" and "vip" refresh the whole screen.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        String type = event.type;
        if (type.equals("coupon_get")) {
            if (UserManager.getInstance().isLogin() && !StringUtil.isEmpty(UserManager.getInstance().userId)) {
                if (event.getCoupon() != null) {
                    coupon = event.getCoupon();
                }
                applyCoupon();
            } else {
                clearCouponSelection();
            }
        } else if (type.equals("coupon_over")) {
            coupon = null;
            showCouponPrompt = false;
            SPUtils.remove("vip_coupon");
            clearCouponSelection();
        } else if (type.equals("pay_vip_success")) {
            finishAfterPay();
        } else if (type.equals("login_complete")) {
            AdManager.getInstance(this).trackEvent("", null);
        } else if (type.equals("userinfo") || type.equals("vip")) {
            refreshAll();
        }
    }

    /**
     * 获取产品价格
     */
    private String productPrice(VipProducts products) {
        if (products == null) {
            return null;
        }
        if (!TextUtils.isEmpty(products.getRealprice())) {
            return products.getRealprice();
        }
        if (!TextUtils.isEmpty(products.getFirstpromoteprice())) {
            return products.getFirstpromoteprice();
        }
        if (products.getOrginalprice() != null) {
            return String.valueOf(products.getOrginalprice());
        }
        return null;
    }

    /**
     * Converts one local charge entry into a VipProducts, skipping entries with no price. Lifetime
     * entries get 36500 days, others 30 per month; for example quantity "3" gives 90 days and name
     * tag "legacy.quarter". The integer price prefers the regular price and otherwise the chosen
     * price, both rounded.
     */
    private VipProducts buildLocalProduct(ChargeInfo info) {
        String price = choosePrice(info.getPromotionPrice(), info.getPrice());
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        String title = productTitle(info);
        boolean isLifetime = isLifetimeProduct(info);
        int quantity = parseIntOr(info.getQuantity(), 0);
        int days = isLifetime ? 36500 : quantity * 30;
        String productName = choosePeriodTag(info, quantity, isLifetime);
        return new VipProducts(
                null,
                days,
                "0",
                null,
                "zh",
                null,
                parseIntOr(info.getPrice(), parseIntOr(price, 0)),
                info.getProductId(),
                null,
                productName,
                101,
                quantity,
                price,
                null,
                null,
                "会员套餐",
                title,
                0,
                1
        );
    }

    /**
     * An empty or null promotion price falls back to the regular price.
     */
    private String choosePrice(String promotionPrice, String price) {
        return TextUtils.isEmpty(promotionPrice) ? price : promotionPrice;
    }

    /**
     * Parses through float and rounds, so decimal strings work: "19.9" gives 20 and "12.4" gives
     * 12. Empty or non-numeric text gives the default.
     */
    private int parseIntOr(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Math.round(Float.parseFloat(value));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Reads only the local charge file. When it yields no product, no 1000 message is sent and the
     * pager stays as it was.
     */
    private void loadLocalOrRemote() {
        List<VipProducts> localProducts = loadLocalProducts();
        if (applyProductList(localProducts)) {
            handler.sendEmptyMessage(1000);
        }
    }

    /**
     * Tab titles must match what refreshPager builds: two tabs for members, and a single tab for
     * others, with the indicator hidden. refreshAll therefore always calls both together.
     */
    private void setupNavigator() {
        final String[] titleList;

        if (VipManager.getInstance().isVip()) {
            titleList = new String[]{"会员套餐", "积分加油包"};
            magicIndicator.setVisibility(View.VISIBLE);
        } else {
            titleList = new String[]{"会员套餐"};
            magicIndicator.setVisibility(View.GONE);
        }

        int wHeight = Utils.dip2px(this, 50.0F);
        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setTitleItemSpacing(wHeight);
        BaseNavigatorAdapter tabNavigatorAdapter = new TabNavigatorAdapter();
        tabNavigatorAdapter.bindViewPager(viewPager);
        tabNavigatorAdapter.setTitles(titleList);
        commonNavigator.setAdapter(tabNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Starts the product load with version "0". That means the version retry in loadProducts never
     * fires, and a failure goes straight to the local list.
     */
    private void requestCouponState() {
        loadProducts("0", true);
    }

    /**
     * Fills a missing price with "0". It stores ".week" products in preferences under
     * "weekSubscribe" and leaves them out of the list. A name containing ".life" sets the lifetime
     * id; a title containing "终身" sets it only if no id is set yet. products changes only when at
     * least one product remains, though lifetimeProductId is reset regardless.
     */
    private boolean applyProductList(List<VipProducts> source) {
        if (source == null || source.isEmpty()) {
            return false;
        }
        List<VipProducts> validProducts = new ArrayList<>();
        lifetimeProductId = null;
        for (VipProducts product : source) {
            if (product == null) {
                continue;
            }
            String price = productPrice(product);
            if (TextUtils.isEmpty(price)) {
                price = "0";
            }
            product.setRealprice(price);
            String productName = product.getProductname();
            if (!TextUtils.isEmpty(productName) && productName.contains(".week")) {
                SPUtils.put("weekSubscribe", product);
                continue;
            }
            if (!TextUtils.isEmpty(productName) && productName.contains(".life")) {
                lifetimeProductId = product.getProductid();
            }
            if (TextUtils.isEmpty(lifetimeProductId) && !TextUtils.isEmpty(product.getTitle()) && product.getTitle().contains("终身")) {
                lifetimeProductId = product.getProductid();
            }
            validProducts.add(product);
        }
        if (validProducts.isEmpty()) {
            return false;
        }
        products = validProducts;
        return true;
    }

    /**
     * Decrypts and parses the bundled charge list and keeps only the chosen product type. The
     * lifetime entry is moved to the front, matching the first-product pricing in the coupon
     * dialogs; if several exist, the last one wins. Any exception is logged and the entries
     * gathered so far are returned.
     */
    private List<VipProducts> loadLocalProducts() {
        List<VipProducts> localProducts = new ArrayList<>();
        try {
            String content = FileUtil.readJson(this, CHARGE_DATA_FILE);
            if (TextUtils.isEmpty(content)) {
                return localProducts;
            }
            String json = Base64DES.decrypt(content, CHARGE_KEY);
            if (TextUtils.isEmpty(json)) {
                return localProducts;
            }
            List<ChargeInfo> sourceList = new Gson().fromJson(json, new TypeToken<List<ChargeInfo>>() {
            }.getType());
            if (sourceList == null || sourceList.isEmpty()) {
                return localProducts;
            }
            String type = hasChargeType(sourceList, CHARGE_TYPE_PRIMARY) ? CHARGE_TYPE_PRIMARY : CHARGE_TYPE_FALLBACK;
            VipProducts lifetime = null;
            for (ChargeInfo info : sourceList) {
                if (info == null || !TextUtils.equals(type, info.getProductType())) {
                    continue;
                }
                VipProducts vipProduct = buildLocalProduct(info);
                if (vipProduct == null) {
                    continue;
                }
                if (isLifetimeProduct(info)) {
                    lifetime = vipProduct;
                } else {
                    localProducts.add(vipProduct);
                }
            }
            if (lifetime != null) {
                localProducts.add(0, lifetime);
            }
        } catch (Exception e) {
            logging.core.util.Logger.e("loadLocalVipProducts failed: " + e.getMessage());
        }
        return localProducts;
    }

    /**
     * Consumes the deferred prompt. It returns true when the coupon dialog was shown, so
     * handleBack keeps the screen open.
     */
    private boolean tryShowCouponDialog() {
        if (showCouponPrompt && canShowCouponDialog()) {
            showCouponPrompt = false;
            clearCouponSelection();
            showCouponDialog();
            return true;
        }
        return false;
    }

    /**
     * Members never get a coupon. For logged-in users with an id, it first drops state from
     * another day, then uses a valid stored coupon or fetches a new one. Logged-out users get
     * everything cleared.
     */
    private void checkCouponState() {
        if (VipManager.getInstance().isVip()) {
            couponPending = false;
            coupon = null;
            showCouponPrompt = false;
            clearCouponSelection();
            return;
        }

        if (UserManager.getInstance().isLogin() && !StringUtil.isEmpty(UserManager.getInstance().userId)) {
            clearStaleCoupon();
            String couponJson = (String) SPUtils.get("vip_coupon", "");
            if (!StringUtil.isEmpty(couponJson)) {
                Gson gson = new Gson();
                coupon = gson.fromJson(couponJson, CouponInfos.class);
                if (!CouponUtils.normalizeCoupon(coupon)) {
                    couponPending = false;
                    coupon = null;
                    showCouponPrompt = false;
                    SPUtils.remove("vip_coupon");
                    clearCouponSelection();
                    fetchCoupon();
                    return;
                }
                applyCoupon();
            } else {
                couponPending = false;
                clearCouponSelection();
                fetchCoupon();
            }
        } else {
            couponPending = false;
            coupon = null;
            showCouponPrompt = false;
            clearCouponSelection();
        }
    }

    /**
     * Revalidates before trusting the field, then persists the coupon and marks it pending.
     * productFragment may still be null before the first pager build; the coupon is still saved
     * for later.
     */
    private void pushCouponToFragment() {
        if (!CouponUtils.normalizeCoupon(coupon)) {
            coupon = null;
            SPUtils.remove("vip_coupon");
            clearCouponSelection();
            return;
        }
        saveCoupon(coupon);
        couponPending = true;
        if (productFragment != null) {
            productFragment.setCoupon(coupon, null);
        }
    }

    private void clearCouponSelection() {
        couponPending = false;
        if (productFragment != null) {
            productFragment.clearCoupon();
        }
    }

    /**
     * Logged-out users see a login prompt that opens the login screen when tapped; logged-in users
     * see their id with no click action. The default head image is set first, so a missing or
     * "null" avatar URL doesn't leave an old image in place.
     */
    private void updateHeader() {
        boolean loggedIn = UserManager.getInstance().isLogin() && !StringUtil.isEmpty(UserManager.getInstance().userId);
        boolean isVip = VipManager.getInstance().isVip();

        if (loggedIn) {
            getBinding().tvUserId.setVisibility(View.VISIBLE);
            getBinding().tvUserId.setText("ID:" + UserManager.getInstance().userId);
            getBinding().tvUserId.setOnClickListener(null);
        } else {
            getBinding().tvUserId.setVisibility(View.VISIBLE);
            getBinding().tvUserId.setText("请登录");
            getBinding().tvUserId.setOnClickListener(this::onLoginClick);
        }

        getBinding().tvVipDesc.setText(isVip ? "已开通会员可享会员权益" : "开通会员享更多会员专属权益");

        getBinding().ivHead.setImageResource(R.mipmap.icon_defult_head);
        String avatarUrl = UserManager.getInstance().avatarUrl;
        if (!StringUtil.isEmpty(avatarUrl) && !"null".equals(avatarUrl)) {
            ImageLoader.with(this)
                    .asBitmap()
                    .load(avatarUrl)
                    .into(getBinding().ivHead);
        }
    }

    /**
     * The dialog is created once and reused on later calls.
     */
    private void showEquityDialog() {
        if (equityDialog == null) {
            equityDialog = new EquityDialog(this);
            equityDialog.setCanceledOnTouchOutside(true);
        }
        equityDialog.show();
    }

    /**
     * Fills the app channel if it is empty, then reports the payment with payAmount and closes the
     * screen.
     */
    private void finishAfterPay() {
        if (StringUtil.isEmpty(AppState.channel)) {
            AppState.channel = Utils.getAppChannel();
        }
        Utils.goLoginNoReturn(this);
        OrderManager.getInstance().reportPayment(this, payAmount);
        finish();
    }

    /**
     * Logged-out users get the coupon state cleared without a request. On success the first entry
     * of the coupo list becomes the coupon; an empty list clears the stored one. A failed request
     * leaves the state unchanged.
     */
    private void fetchCoupon() {
        if (!UserManager.getInstance().isLogin() || StringUtil.isEmpty(UserManager.getInstance().userId)) {
            couponPending = false;
            coupon = null;
            showCouponPrompt = false;
            clearCouponSelection();
            return;
        }
        new CouponApi(this).fetch(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                CouponInfos couponInfos = gson.fromJson(data, CouponInfos.class);
                List<CouponInfos> coupo = couponInfos.coupo;
                if (coupo == null || coupo.isEmpty()) {
                    couponPending = false;
                    coupon = null;
                    showCouponPrompt = false;
                    SPUtils.remove("vip_coupon");
                    clearCouponSelection();
                    return;
                }
                coupon = couponInfos.coupo.get(0);
                applyCoupon();
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Records the showing for today first, so canShowCouponDialog turns false and the dialog won't
     * reappear that day. Pay type 1 uses CouponDialog with couponClickListener; any other type
     * uses CouponPayDialog with productClickListener. Either dismissal pushes the coupon into the
     * fragment.
     */
    private void showCouponDialog() {
        if (coupon == null || products == null || products.isEmpty()) {
            return;
        }
        saveCouponShown();
        couponPending = true;

        if (ConfigManager.getInstance().getPayType() == 1) {
            CouponDialog dialog = new CouponDialog(this);
            dialog.setCoupon(coupon);
            dialog.setProduct(products.get(0));
            dialog.setClickListener(couponClickListener);
            dialog.setOnDismissListener(this::onCouponDialogDismiss);
            dialog.show();
        } else {
            CouponPayDialog dialog = new CouponPayDialog(this);
            dialog.setCoupon(coupon);
            dialog.setProduct(products.get(0));
            dialog.setClickListener(productClickListener);
            dialog.setOnDismissListener(this::onDialogDismiss);
            dialog.show();
        }


    }

    /**
     * All conditions must hold: a coupon exists, it was not shown today, the user is logged in and
     * not a member, the plan tab (index 0) is selected, and the product list is not empty.
     */
    private boolean canShowCouponDialog() {
        return coupon != null
                && !isCouponUsable()
                && !VipManager.getInstance().isVip()
                && UserManager.getInstance().isLogin()
                && viewPager.getCurrentItem() == 0
                && products != null
                && !products.isEmpty();
    }

    /**
     * Stored per user: the shown flag plus today's date string, which isCouponUsable and
     * clearStaleCoupon compare against.
     */
    private void saveCouponShown() {
        if (UserManager.getInstance().isLogin() && !StringUtil.isEmpty(UserManager.getInstance().userId)) {
            SPUtils.put(couponShownKey(), true);
            SPUtils.put(couponDateKey(), currentUserDateKey());
        }
    }

    private void clearCouponPrefs() {
        if (UserManager.getInstance().isLogin() && !StringUtil.isEmpty(UserManager.getInstance().userId)) {
            SPUtils.remove(couponShownKey());
            SPUtils.remove(couponDateKey());
        }
    }

    /**
     * Uses productTitle, so an untitled entry is never lifetime, since its fallback titles don't
     * contain "终身".
     */
    private boolean isLifetimeProduct(ChargeInfo info) {
        String title = productTitle(info);
        return !TextUtils.isEmpty(title) && title.contains("终身");
    }

    /**
     * Prefers the stored title; otherwise it builds one from the month count, for example quantity
     * "6" gives "6个月". With no positive count it uses the generic plan title.
     */
    private String productTitle(ChargeInfo info) {
        if (!TextUtils.isEmpty(info.getTitle())) {
            return info.getTitle();
        }
        int quantity = parseIntOr(info.getQuantity(), 0);
        if (quantity > 0) {
            return quantity + "个月";
        }
        return "会员套餐";
    }

    /**
     * Builds the product name used by applyProductList. "legacy.life" contains ".life", so the
     * local lifetime entry becomes lifetimeProductId. The title is checked before the quantity;
     * for example an untitled entry with quantity 6 gives "legacy.vip.6".
     */
    private String choosePeriodTag(ChargeInfo info, int quantity, boolean isLifetime) {
        if (isLifetime) {
            return "legacy.life";
        }

        String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("年")) {
                return "legacy.year";
            }
            if (title.contains("季") || title.contains("3个月")) {
                return "legacy.quarter";
            }
        }

        if (quantity == 12) {
            return "legacy.year";
        }
        if (quantity == 3) {
            return "legacy.quarter";
        }
        if (quantity == 1) {
            return "legacy.month";
        }
        return "legacy.vip." + quantity;
    }

    /**
     * For the "xiaomi2" channel, confirming the tip creates a Xiaomi order, if no payment is
     * running and a Xiaomi login exists. Other channels pay through NativePayManager for method 1
     * (passing the original price) or ExternalPayManager otherwise (passing 1.0).
     */
    private void showPayDialog(int payType) {
        if ("xiaomi2".equals(AppState.channel)) {
            Utils.showPayTip(this, payType, new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        if (paying) {
                            showToast("正在发起支付中,请稍等!");
                        } else {
                            if (MiCommplatform.getInstance().getLoginInfo() != null) {
                                createOrder(payType, payAmount, lifetimeSelected, selectedProductName);
                            } else {
                                showToast("长时间未登录，请重新登录");
                            }
                        }
                    }
                }
            });
        } else {
            Utils.showPayTip(this, payType, new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        String conid = selectedProductId.equals(lifetimeProductId) ? coupon.id : "0";
                        if (payType == 1) {
                            NativePayManager.getInstance(VipCenterActivity.this)
                                    .pay(selectedProductName, "1", Double.parseDouble(payAmount), Double.parseDouble(originalPrice), 1, conid, selectedProductId, VipCenterActivity.this);
                        } else {
                            ExternalPayManager.getInstance(VipCenterActivity.this)
                                    .pay(selectedProductName, "2", Double.parseDouble(payAmount), 1.0, 1, conid, selectedProductId, VipCenterActivity.this);
                        }
                    }
                }
            });
        }

    }

    /**
     * Rebuilds the tabs only when products exist and either none were built yet or the VIP state
     * changed. The snapshot is then updated and the coupon rechecked, since membership or login
     * may have changed.
     */
    private void refreshAll() {
        updateHeader();
        boolean isVip = VipManager.getInstance().isVip();
        boolean vipChanged = isVip != lastVipState;
        if (hasProducts() && (pagerAdapter == null || vipChanged)) {
            setupNavigator();
            refreshPager();
        }
        lastVipState = isVip;
        checkCouponState();
    }

    /**
     * Formats the current time, in seconds, as yyyy-MM-dd; this day string drives the once-per-day
     * coupon logic.
     */
    private String currentUserDateKey() {
        String date = TimestampUtils.format(String.valueOf(System.currentTimeMillis() / 1000L), "yyyy-MM-dd");
        return date;
    }

    /**
     * Per-user preference key; couponDateKey appends "_date" to it. For user "123" the keys are
     * "ShowCoupou_123" and "ShowCoupou_123_date".
     */
    private String couponShownKey() {
        return "ShowCoupou_" + UserManager.getInstance().userId;
    }

    private String couponDateKey() {
        return couponShownKey() + "_date";
    }

    /**
     * When the stored date is not today, the shown flags and the saved coupon are removed. For
     * example a date saved yesterday allows a fresh fetch and one more dialog today.
     */
    private void clearStaleCoupon() {
        if (!UserManager.getInstance().isLogin() || StringUtil.isEmpty(UserManager.getInstance().userId)) {
            return;
        }
        String today = currentUserDateKey();
        if (!today.equals(SPUtils.get(couponDateKey(), ""))) {
            clearCouponPrefs();
            SPUtils.remove("vip_coupon");
        }
    }

    private void onBackClick(View v) {
        handleBack();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLoginClick(View v) {
        Utils.goLogin(this);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Skipped while finishing, since pushing the coupon would update a fragment on a closing
     * screen.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        if (isFinishing()) {
            return;
        }
        pushCouponToFragment();
    }

    private void onCouponDialogDismiss(DialogInterface dialog) {
        if (isFinishing()) {
            return;
        }
        pushCouponToFragment();
    }

    /**
     * Leaves the screen only when no deferred coupon dialog was shown; otherwise the first back
     * press shows the offer.
     */
    private void handleBack() {

        if (!tryShowCouponDialog()) {
            finish();
        }

    }

    /**
     * Both the back arrow and the system back button lead to handleBack.
     */
    private void bindClickListeners() {
        getBinding().stateBar.ivBack.setOnClickListener(this::onBackClick);
        getBinding().tvFeedback.setOnClickListener(this::onFeedbackClick);
    }
}
