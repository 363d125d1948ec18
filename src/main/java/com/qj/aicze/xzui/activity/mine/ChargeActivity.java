/*
 * Runs the membership purchase screen: it loads the charge plans, shows them as a selectable grid,
 * applies an optional coupon to the first plan, and hands the chosen product and prices to one of
 * two payment helpers. Data flows from loadChargeList through the handler, which sorts the plans,
 * builds the grid and, one second later, checks for a saved or remote coupon. The fields payPrice,
 * originalPrice, productId, couponPrice and selectedIndex are shared by the grid click handler,
 * showCoupon and startPayment, so each must be kept in step when any of them changes. Coupon state
 * also travels through SharedPreferences under "vip_coupon" and RxBus "refresh" events, which this
 * activity both posts and receives.
 */
package com.qj.aicze.xzui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.AppConstants;
import com.qj.aicze.callback.CompletionListener;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.request.ChargeFetcher;
import com.qj.aicze.api.requests.ServiceStatusFetcher;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.SortDataManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.core.pay.AlternatePaymentHelper;
import com.qj.aicze.core.pay.PaymentHelper;
import com.qj.aicze.R;
import com.qj.aicze.manager.bean.ChargeInfo;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.CouponInfos;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.utils.CountdownTimerWrapper;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.HomeActivity;
import com.qj.aicze.xzui.activity.creater.CreaterActivity;
import com.qj.aicze.xzui.activity.home.OriginalActivity;
import com.qj.aicze.xzui.adapter.ChargeAdapter;
import com.qj.aicze.xzui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.EquityDialog;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.aicze.xzui.dialog.ConfirmCallback;
import com.qj.aicze.xzui.dialog.PayDialog;
import com.qj.aicze.xzui.dialog.ShowVipXieyiDialog;
import com.qj.aicze.xzui.dialog.UseCouponDialog;
import com.qj.baseutils.widget.GradientView;
import com.qj.baseutils.widget.GridViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.util.Logger;

public class ChargeActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.indicator1)
    ImageView indicator1;
    @BindView(R.id.indicator2)
    ImageView indicator2;
    @BindView(R.id.indicator3)
    ImageView indicator3;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    String priceText2;
    @BindView(R.id.tv_vip_rights)
    TextView tvVipRights;
    @BindView(R.id.m_vip_gv)
    GridViewForScrollView mVipGv;
    @BindView(R.id.membership_agreement_cb)
    CheckBox mMembershipAgreementCb;
    @BindView(R.id.membership_agreement_tv)
    TextView mMembershipAgreementTv;
    @BindView(R.id.m_pay_tv)
    GradientView mPayTv;
    @BindView(R.id.m_coupon_price_tv)
    TextView mCouponPriceTv;
    @BindView(R.id.m_coupon_name_tv)
    TextView mCouponNameTv;
    @BindView(R.id.m_coupon_time_tv)
    CountdownView mCouponTimeTv;

    /**
     * Price shown as the list price of the current selection; passed to the payment helpers as the
     * original amount next to payPrice.
     */
    String originalPrice;
    /**
     * Amount actually charged for the current selection, as a decimal string; for plan index 0 it
     * is the promotion price minus couponPrice, for example "30" minus "5" gives "25.0".
     */
    String payPrice;
    /**
     * Product sent to the payment helpers; startPayment may replace it with the id found in
     * priceProductIds for the formatted payPrice.
     */
    String productId;
    @BindView(R.id.m_get_coupon_ll)
    LinearLayout mCouponLl;
    /**
     * Coupon either read back from SharedPreferences or taken as the first entry of a fetched
     * coupon list; null until one of those succeeds.
     */
    CouponInfos coupon;
    CountdownTimerWrapper timer;   //倒计时控制
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    private List<ChargeInfo> chargeInfos = new ArrayList<>();

    /**
     * Doubles as the "back already handled once" flag: tryExit sets it true before offering the
     * coupon dialog, so a second back press finishes the activity.
     */
    boolean hasValidCoupon = false;
    /**
     * Discount subtracted from plan 0; starts as "0" in initView, so plan 0 is charged at its full
     * promotion price until showCoupon sets a real coupon price.
     */
    String couponPrice;
    /**
     * Grid position of the chosen plan; showCoupon only rewrites payPrice when this is 0, because
     * the coupon applies only to the first plan.
     */
    int selectedIndex = 0;

    /**
     * Mirrors the agreement checkbox; a pay click without it routes through the agreement dialog
     * first.
     */
    boolean agreedToTerms = false;
    /**
     * Maps a price, formatted with pattern "0" through Utils.setFormat, to a product id, so that a
     * discounted amount built in fetchCoupon still resolves to plan 0's product when paying.
     */
    HashMap<String, String> priceProductIds = new HashMap<>();

    /**
     * Message 1000 builds the plan grid once the list has arrived; message 2000, sent one second
     * later, runs the coupon check, so the grid and its prices exist before showCoupon reads
     * chargeInfos and selectedIndex.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops queued messages once the activity is finishing, so no views are touched after
            // teardown starts.
            if (isFinishing())
                return;
            switch (msg.what) {
                case 1000:
                    // Sorting must happen before initVipGrid because index 0, which receives the
                    // coupon and the default selection, is taken to be the plan with the highest
                    // getPrice.
                    sortByPriceDesc(chargeInfos);
                    initVipGrid();
                    handler.sendEmptyMessageDelayed(2000, 1000);
                    break;
                case 2000:
                    checkSavedCoupon();
                    break;
            }
        }
    };

    /**
     * On the first back press with no valid coupon, a non-VIP logged-in user is offered the coupon
     * dialog instead of leaving; any later press, or a VIP or logged-out user, finishes at once.
     */
    private void tryExit() {
        if (hasValidCoupon) {
            finish();
        } else {
            // Set before showing the dialog so the next back press exits rather than reopening it.
            hasValidCoupon = true;
            if (!ChargeManager.getInstance().isVip() && UserInfoManager.getInstance().isLoggedIn()) {
                showUseCouponDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * Opens the payment method picker; position 1 chooses PaymentHelper and any other position
     * chooses AlternatePaymentHelper, after the pay tip dialog reports flag 1.
     */
    private void startPayment() {
        PayDialog payDialog = new PayDialog(ChargeActivity.this);
        payDialog.setOnItemsClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(final int position) {
                Utils.showPayTip(ChargeActivity.this, position, new ItemClickListener() {
                    @Override
                    public void onItemsClick(int flag) {
                        if (flag == 1) {
                            // Confirming the pay tip counts as accepting the agreement, so both
                            // the checkbox and agreedToTerms are set before paying.
                            mMembershipAgreementCb.setChecked(true);
                            agreedToTerms = true;
                            // Looks up the product for the exact amount to be charged; with plan 0
                            // at "30" and a "5" coupon, fetchCoupon has registered the formatted
                            // "25.0" against plan 0's product, and that id replaces productId
                            // here.
                            if (priceProductIds.get(Utils.setFormat("0", payPrice)) != null) {
                                productId = priceProductIds.get(Utils.setFormat("0", payPrice));
                            }
                            if (position == 1) {
                                // Both helpers get the same arguments: product id, the literal
                                // "2", the charged and original amounts parsed as doubles, a
                                // quantity of 1 and this activity.
                                PaymentHelper.getInstance(ChargeActivity.this).pay(productId, "2", Double.parseDouble(payPrice), Double.parseDouble(originalPrice), 1, ChargeActivity.this);

                            } else {
                                AlternatePaymentHelper.getInstance(ChargeActivity.this).pay(productId, "2", Double.parseDouble(payPrice), Double.parseDouble(originalPrice), 1, ChargeActivity.this);
                            }
                        }
                    }
                });
            }
        });
        payDialog.show();
    }

    @Override
    protected void initView() {
        // Registration is needed for onRefresh to receive "refresh" events; onDestroy unregisters
        // to match.
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        mMembershipAgreementTv.setText(Html.fromHtml("开通前请阅读<font color='#5490FF'>《会员协议》</font>"));
        SpannableString spannableString = new SpannableString("会员权益");
        // Underlines the whole four-character label so it reads as a link to the rights dialog.
        spannableString.setSpan(new UnderlineSpan(), 0, "会员权益".length(), 0);
        tvVipRights.setText(spannableString);

        mRootLl.setBackgroundResource(R.color.transparent);
        // Resets the discount so plan 0 is priced without a coupon until showCoupon runs.
        couponPrice = "0";
        initBanner();
        // Marks page 0 in the indicators before the banner reports any page change.
        updateIndicators(0);
        // Starts the asynchronous load; the grid and coupon steps follow from the handler once the
        // list arrives.
        loadChargeList();
        //span范围为写死的下标，修改文案需同步修改
        String tip = new String("1、开通会员后不支持退款，请试用满意后再购买。(虚拟产品不支持退款，详情请查看《消费者权益保护法》)\n2、会员享有权益，点击查看。\n3、若开通会员后10分钟内会员仍然没有到账，请跳转会员中心界面刷新会员或联系客服。\n4、会员时长中,1个月=30天。\n5、如有其他疑问，请联系客服。");
        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // Characters 7 to 12 cover the four-character "no refund" phrase in item 1, which is
        // coloured red.
        builder.setSpan(redSpan, 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);
        // Characters 39 to 49 are the bracketed law title in item 1, including both book-title
        // marks; bold, the consumer rights click span and blue colour all share this range.
        builder.setSpan(b, 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan b2 = new StyleSpan(android.graphics.Typeface.BOLD);
        // Characters 60 to 64 are the four-character "tap to view" phrase in item 2; it gets bold,
        // the equity dialog span and blue colour.
        builder.setSpan(b2, 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(consumerRightsSpan, 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(equitySpan, 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for the ClickableSpans in the tip to receive taps.
        mTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipTv.setText(builder);
        VipManager.getInstance(ChargeActivity.this).consumeVipCoin("", null);

        // Syncs the checkbox with the stored flag before the listener is attached, so this initial
        // set does not pass through the listener.
        mMembershipAgreementCb.setChecked(this.agreedToTerms);
        mMembershipAgreementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreedToTerms = isChecked;
                Logger.log(isChecked);
            }
        });
    }

    //初始化轮播
    private void initBanner() {
        // Three local banner images; their order fixes which screen onBannerClick opens for
        // positions 0, 1 and 2.
        List<Integer> localImages = new ArrayList<>();
        localImages.add(R.mipmap.charge_banner1);
        localImages.add(R.mipmap.charge_banner2);
        localImages.add(R.mipmap.charge_banner3);

        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {

            @Override
            public Holder createHolder(View itemView) {
                return new BannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_items;
            }

        }, localImages)

                .setOnItemClickListener(position -> onBannerClick(position)).setCanLoop(true).startTurning(3000);

        banner.setCurrentItem(0, true);
        banner.setOnPageChangeListener(new com.bigkoo.convenientbanner.listener.OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    /**
     * The selected page's indicator gets rect_black_2 and the other two get rect_blue_2; for
     * example position 1 makes only indicator2 black.
     */
    private void updateIndicators(int position) {
        // Page callbacks from the auto-turning banner can arrive after teardown, so views are left
        // untouched once the activity is destroyed.
        if (isActivityDestroyed()) {
            return;
        }
        indicator1.setImageResource(position == 0 ? R.drawable.rect_black_2 : R.drawable.rect_blue_2);
        indicator2.setImageResource(position == 1 ? R.drawable.rect_black_2 : R.drawable.rect_blue_2);
        indicator3.setImageResource(position == 2 ? R.drawable.rect_black_2 : R.drawable.rect_blue_2);
    }

    /**
     * Banner page holder that shows one drawable resource id per page.
     */
    public static class BannerHolder extends Holder<Integer> {

        private ImageView bannerImage;

        public BannerHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateUI(Integer integer) {
            // Relies on initView having already looked up bannerImage from the item layout.
            bannerImage.setImageResource(integer);
        }

        @Override
        protected void initView(View itemView) {
            bannerImage = itemView.findViewById(R.id.m_banner_iv);
        }

    }

    //轮播图点击
    private void onBannerClick(int position) {
        // Position 0 opens a creation screen for sort "11069", position 1 the original-content
        // screen, and position 2 the home screen at tab index 2.
        Intent intent = new Intent();
        if (position == 0) {
            SortInfo sortInfo = SortDataManager.getInstance().findCzeSort("11069");
            // With no cached sort for that id there is nothing to pass to the creation screen, so
            // the click is ignored.
            if (sortInfo == null) {
                return;
            }
            intent.setClass(this, CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            intent.putExtra("creaters", (Serializable) sortInfo.creaters);
            List<ExampleBean> example = sortInfo.example;
            if (example != null) {
                // Examples are optional; the extra is added only when the sort has them.
                intent.putExtra("examples", (Serializable) example);
            }
            startActivity(intent);
        } else if (position == 1) {
            intent.setClass(this, OriginalActivity.class);
            startActivity(intent);
        } else if (position == 2) {
            // A non-empty "protectionMinors" preference blocks position 2 and shows a notice whose
            // buttons do nothing.
            if (!StringUtil.isEmpty((String) SPUtils.get("protectionMinors", ""))) {
                CommonDialogs.showNotice(this, new ConfirmCallback.Listener() {
                    @Override
                    public void onCancel() {
                        // 无需操作
                    }

                    @Override
                    public void onConfirm() {
                        // 无需操作
                    }
                }, "青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
                return;
            }
            intent.setClass(this, HomeActivity.class);
            intent.putExtra("index", 2);
            startActivity(intent);
        }
    }

    /**
     * Fetches the plans, saves them to ChargeManager, builds the price-to-product map and then
     * posts message 1000 so the grid is built on the handler's thread.
     */
    private void loadChargeList() {
        ChargeFetcher fetcher = new ChargeFetcher(this);
        fetcher.fetchChargeList(new ChargeFetcher.ChargeCallback() {
            @Override
            public void onSuccess(List<ChargeInfo> chargeList) {
                // Replaces the whole list, so later index lookups use the fetched plans rather
                // than the initial empty list.
                chargeInfos = chargeList;
                //保存充值列表
                ChargeManager.getInstance().setChargeList(chargeInfos);
                for (int i = 0; i < chargeInfos.size(); i++) {
                    // Later plans overwrite earlier ones when two promotion prices format to the
                    // same key.
                    priceProductIds.put(Utils.setFormat("0", chargeInfos.get(i).getPromotionPrice()), chargeInfos.get(i).productId);
                }
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Uses a saved coupon when it still has time left, and otherwise clears any stale entry and
     * asks the server for a new one.
     */
    private void checkSavedCoupon() {
        String coupo = (String) SPUtils.get("vip_coupon", "");
        if (StringUtil.isEmpty(coupo)) {
            hasValidCoupon = false;
            fetchCoupon();
        } else {
            Gson gson = new Gson();
            // Gson returns null for blank JSON, so the null branch treats that like having no
            // saved coupon.
            coupon = gson.fromJson(coupo, CouponInfos.class);
            if (coupon == null) {
                hasValidCoupon = false;
                SPUtils.remove("vip_coupon");
                fetchCoupon();
                return;
            }
            if (StringUtil.isEmpty(coupon.end_time)) {
                // An empty end time becomes "0", which always yields a negative remaining time and
                // sends the coupon down the expired path.
                coupon.end_time = "0";
            }
            // end_time is in seconds, so current time is divided by 1000; an end_time 600 seconds
            // ahead gives lastTime 600 and the coupon is shown.
            long lastTime = Long.parseLong(coupon.end_time) - System.currentTimeMillis() / 1000;
            if (lastTime < 0) {
                hasValidCoupon = false;
                SPUtils.remove("vip_coupon");
                fetchCoupon();
            } else {
                hasValidCoupon = true;
                showCoupon();
            }
        }
    }

    /**
     * Labels the pay button with the formatted payPrice; every branch produces the same text. A
     * quantity other than "1", "3" or "12" must parse as an integer, or parseInt throws.
     */
    private void updatePayButton(ChargeInfo chargeInfo) {
        if (chargeInfo.getQuantity().equals("1")) {
            mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", this.payPrice));
        } else if (chargeInfo.getQuantity().equals("3")) {
            mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", this.payPrice));
        } else if (chargeInfo.getQuantity().equals("12")) {
            mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", this.payPrice));
        } else if (Integer.parseInt(chargeInfo.getQuantity()) > 360) {
            mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", this.payPrice));
        } else {
            mPayTv.setText("确认协议并支付￥" + Utils.setFormat("0", this.payPrice));
        }
    }

    /**
     * Bubble sort in place, highest getPrice first: prices "30", "68", "15" become "68", "30",
     * "15". A null list yields a new empty list; the same list object is returned otherwise.
     */
    private static List<ChargeInfo> sortByPriceDesc(List<ChargeInfo> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        int length = list.size();
        ChargeInfo temp;
        for (int i = 0; i < length - 1; i++) {
            for (int j = 1; j < list.size() - i; j++) {
                // Swaps when the earlier price is lower, pushing the lowest price toward the end
                // on each pass.
                if (Double.valueOf(Double.parseDouble(list.get(j - 1).getPrice())).compareTo(Double.valueOf(Double.parseDouble(list.get(j).getPrice()))) < 0) {
                    temp = list.get(j);
                    list.set(j, list.get(j - 1));

                    list.set(j - 1, temp);
                }

            }
        }
        return list;
    }

    /**
     * Fetches a coupon list from the service and keeps the first entry; it also registers plan 0's
     * product under the discounted price so startPayment can map that amount back to a product.
     */
    private void fetchCoupon() {
        ServiceStatusFetcher fetcher = new ServiceStatusFetcher(this);
        fetcher.fetchServiceStatus(new UrlCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Only the coupon field and the price map change here; the coupon is displayed
                // only after a "coupon_get" event reaches onRefresh.
                CouponInfos couponInfos = gson.fromJson(result, CouponInfos.class);
                if (couponInfos.coupo != null && couponInfos.coupo.size() > 0) {
                    coupon = couponInfos.coupo.get(0);
                    String price = chargeInfos.get(0).getPromotionPrice();
                    // Float arithmetic on decimal strings: "30" minus "5" gives "25.0", which is
                    // then formatted with pattern "0" as the map key.
                    String money = Float.parseFloat(price) - Float.parseFloat(coupon.price) + "";
                    priceProductIds.put(Utils.setFormat("0", money), chargeInfos.get(0).getProductId());
                }
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * VIP users never see the coupon row; for others it shows price, description and a countdown
     * to end_time, and applies the discount to plan 0 if it is selected.
     */
    private void showCoupon() {
        if (ChargeManager.getInstance().isVip()) {
            mCouponLl.setVisibility(View.GONE);
            return;
        }
        mCouponLl.setVisibility(View.VISIBLE);
        mCouponPriceTv.setText(Utils.setFormat("#.##", coupon.price) + "");
        mCouponNameTv.setText(coupon.desc);
        // Rechecked here because this method can also run from a "coupon_get" event, not only
        // after checkSavedCoupon.
        long lastTime = Long.parseLong(coupon.end_time) - System.currentTimeMillis() / 1000;
        if (lastTime < 0) {
            mCouponLl.setVisibility(View.GONE);
        } else {
            couponPrice = coupon.price;
            if (selectedIndex == 0) {
                originalPrice = chargeInfos.get(0).promotionPrice;
                // Recomputed only when plan 0 is selected, since the coupon applies to that plan
                // alone; other selections keep their own price.
                payPrice = Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(couponPrice) + "";
            }
            // The format depends on the coupon's total span from start to end, not on the time
            // left; only a span of a day or more shows days.
            long less = Long.parseLong(coupon.end_time) - Long.parseLong(coupon.start_time);
            cn.iwgang.countdownview.DynamicConfig.Builder builder = new cn.iwgang.countdownview.DynamicConfig.Builder();
            if (less < 3600) {
                builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            } else if (less < 24 * 3600) {
                builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            } else {
                builder.setShowDay(true).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            }
            cn.iwgang.countdownview.DynamicConfig format = builder.build();
            mCouponTimeTv.dynamicShow(format);
            // The button label is refreshed because payPrice may have just dropped by the coupon
            // amount.
            updatePayButton(chargeInfos.get(selectedIndex));
            // The countdown takes milliseconds, so the remaining seconds are multiplied by 1000.
            mCouponTimeTv.start(lastTime * 1000);
            mCouponTimeTv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // onRefresh in this class reacts only to "coupon_get" and "pay_vip_success",
                    // so "coupon_over" is handled by other subscribers.
                    RxBus.get().post("refresh", new RefreshEvent("coupon_over"));
                }
            });
        }
    }


    //初始化vip grid
    ChargeAdapter adapter;

    /**
     * Selects plan 0 by default and wires grid clicks to update the selection, the shared price
     * fields and the pay button.
     */
    private void initVipGrid() {
        if (chargeInfos.size() > 0) {
            payPrice = chargeInfos.get(0).getPromotionPrice();
            originalPrice = chargeInfos.get(0).getPromotionPrice();
            productId = chargeInfos.get(0).getProductId();
        }
        updatePayButton(chargeInfos.get(0));
        adapter = new ChargeAdapter(this);
        adapter.setCharges(chargeInfos);
        mVipGv.setAdapter(adapter);
        mVipGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the already selected plan changes nothing.
                if (adapter.selectedPosition != position) {
                    selectedIndex = position;
                    payPrice = chargeInfos.get(position).getPromotionPrice();
                    // Non-first plans are charged their promotion price with no discount, so the
                    // original and paid amounts are equal.
                    originalPrice = payPrice;
                    productId = chargeInfos.get(position).getProductId();
                    if (position == 0) {
                        originalPrice = chargeInfos.get(0).promotionPrice;
                        // Plan 0 always subtracts couponPrice, which is "0" when no coupon has
                        // been applied, giving its plain promotion price as a float string.
                        payPrice = Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(couponPrice) + "";
                    }
                    updatePayButton(chargeInfos.get(position));
                    // The adapter reads selectedPosition to mark the chosen cell, so it must be
                    // set before notifyDataSetChanged.
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Bound to the "tap to view" phrase in the tip text; opens the same rights dialog as the
     * underlined label.
     */
    ClickableSpan equitySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            Dialog dialog = new EquityDialog(ChargeActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    };

    /**
     * Bound to the law title in the tip text; shows the quoted article in a dialog with a single
     * dismiss button.
     */
    ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ConfirmDialog confirmDialog = new ConfirmDialog(ChargeActivity.this);
            confirmDialog.setTitleText("消费者权益保护法");
            confirmDialog.setMessage("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n" +
                    "（一）消费者定作的；\n" +
                    "（二）鲜活易腐的；\n" +
                    "（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n" +
                    "（四）交付的报纸、期刊。");
            confirmDialog.setPositiveButton("知道了", R.drawable.bg_tip, R.color.white, null);
            confirmDialog.show();
        }
    };

    /**
     * Offers the current coupon on plan 0 when the user tries to leave; without a coupon the
     * activity simply finishes.
     */
    private void showUseCouponDialog() {
        if (coupon == null) {
            finish();
            return;
        }
        UseCouponDialog dialog = new UseCouponDialog(ChargeActivity.this);
        dialog.setCoupon(coupon);
        dialog.setChargeInfo(chargeInfos.get(0));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing saves the coupon only if none is stored yet, then posts "coupon_get",
                // which reaches onRefresh and shows it on this screen.
                if (StringUtil.isEmpty((String) SPUtils.get("vip_coupon", ""))) {
                    SPUtils.put("vip_coupon", new Gson().toJson(coupon));
                    RefreshEvent event = new RefreshEvent("coupon_get");
                    event.setCoupon(coupon);
                    RxBus.get().post("refresh", event);
                }
            }
        });
        dialog.setOnItemsClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(final int position) {
                String priceText1 = chargeInfos.get(0).promotionPrice;
                // Discounted amount for plan 0, for example "30" minus "5" gives "25.0"; paid
                // directly with plan 0's product, without the priceProductIds lookup.
                String rest = Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(coupon.price) + "";
                Utils.showPayTip(ChargeActivity.this, position, new ItemClickListener() {
                    @Override
                    public void onItemsClick(int flag) {
                        if (flag == 1) {
                            mMembershipAgreementCb.setChecked(true);
                            agreedToTerms = true;

                            if (position == 1) {
                                PaymentHelper.getInstance(ChargeActivity.this).pay(chargeInfos.get(0).getProductId(), "2", Double.parseDouble(rest), Double.parseDouble(priceText1), 1, ChargeActivity.this);

                            } else {
                                AlternatePaymentHelper.getInstance(ChargeActivity.this).pay(chargeInfos.get(0).getProductId(), "2", Double.parseDouble(rest), Double.parseDouble(priceText1), 1, ChargeActivity.this);
                            }
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_charge_material_new;

    }

    @Override
    protected void initBackButton() {
    }

    @Override
    public void onBackPressed() {
        // Back goes through tryExit so the coupon offer can intercept the first press.
        tryExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer if one was created.
        if (timer != null) {
            timer.cancelTimer();
        }
        if (banner != null) {
            banner.stopTurning();
            banner.clearAnimation();
            // Nulling the banner after stopping its auto-turn means a second teardown skips this
            // block.
            banner = null;
        }
        // Removes queued messages 1000 and 2000, so the grid and coupon checks cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
        cancelAllRunnables();
    }

    @OnClick({R.id.m_back_iv, R.id.m_pay_tv, R.id.membership_agreement_tv, R.id.tv_vip_rights})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                tryExit();
                break;
            case R.id.m_pay_tv:
                // Paying needs a logged-in user; otherwise a tip offers login, and only its button
                // at position 1 opens the login screen.
                if (UserInfoManager.getInstance().isLoggedIn()) {
                    // Without agreement the agreement dialog is shown first, and its confirm
                    // starts the same payment flow.
                    if (!agreedToTerms) {
                        ShowVipXieyiDialog ShowVipXieyiDialog=new ShowVipXieyiDialog(this);
                        ShowVipXieyiDialog.setOnSureListener(new CompletionListener() {
                            @Override
                            public void onSure() {
                                startPayment();
                            }
                        });
                        ShowVipXieyiDialog.show();
                    }else {
                        startPayment();

                    }
                } else {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(ChargeActivity.this);
                            }
                        }
                    });
                }
                break;
            case R.id.membership_agreement_tv:
                // Opens the membership agreement page in the help screen with its title.
                HelpActivity.start(this, "会员协议", Utils.getAgreementUrl());
                break;
            case R.id.tv_vip_rights: {
                Dialog dialog = new EquityDialog(ChargeActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            }
        }
    }


    /**
     * Receives "refresh" events on the main thread, so showCoupon can touch views directly.
     */
    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent event) {
        String type = event.type;
        // A coupon just granted through the dialog is displayed by rerunning showCoupon.
        if (type.equals("coupon_get")) {
            showCoupon();
        } else if (type.equals("pay_vip_success")) {
            // After a successful VIP payment the app channel is filled in if it is still empty.
            if (StringUtil.isEmpty(AppConstants.APP_CHANNEL)) {
                AppConstants.APP_CHANNEL = Utils.getAppChannel();
            }
        }
    }

}
