/*
 * The VIP centre's plan tab: one row per plan (title, price, original price), a tap selects it,
 * and the WeChat or Alipay button pays the selected plan (less the coupon when one is set) once
 * the membership agreement is accepted. The amount goes to VipCenterActivity.setPayAmount and the
 * pay result to the activity's pay listener.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.dialog.ShowVipXieyiDialog;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.pay.ExternalPayManager;
import com.qj.aicze.manager.pay.NativePayManager;
import com.qj.aicze.network.bean.CouponInfos;
import com.qj.aicze.network.bean.VipProducts;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the plan list, selected row, agreement flag and coupon in fields that outlive the view, so
 * setAgreed and setCoupon can run before onCreateView, and onCreateView rebuilds the rows,
 * checkbox and coupon label from these fields.
 */
public class ProductFragment extends Fragment {
    /**
     * Never null: newInstance stores either a copy of the caller's list or an empty list, so the
     * size checks and isEmpty in pay need no null test.
     */
    private List<VipProducts> products = new ArrayList<>();
    private CouponInfos coupon;
    private boolean agreed;
    /**
     * Index into products of the highlighted plan; it starts at 0, so the first plan is selected
     * until a row is tapped.
     */
    private int selected;
    /**
     * Index of the plan the coupon belongs to. pay subtracts the coupon only when the selected row
     * equals it: with the coupon on plan 2 and plan 0 selected, the full price is charged and
     * coupon id "0" is sent.
     */
    private int couponIndex;
    private LinearLayout productListLl;
    private CheckBox agreeCb;
    private TextView couponTv;

    public static ProductFragment newInstance(List<VipProducts> products) {
        ProductFragment fragment = new ProductFragment();
        // Copying the list means later changes to the caller's list do not alter the rows or the
        // indices used by pay.
        fragment.products = products != null ? new ArrayList<>(products) : new ArrayList<>();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_product, container, false);
        productListLl = view.findViewById(R.id.product_list_ll);
        agreeCb = view.findViewById(R.id.agree_cb);
        couponTv = view.findViewById(R.id.coupon_tv);
        // Restores the checkbox from the field, which setAgreed or the agreement dialog may have
        // set while no view existed.
        agreeCb.setChecked(agreed);
        // pay reads the field, not the checkbox, so this listener keeps the two in step.
        agreeCb.setOnCheckedChangeListener((button, checked) -> agreed = checked);
        // The pay type picks the manager in pay: 1 goes to NativePayManager and 2 goes to
        // ExternalPayManager.
        view.findViewById(R.id.pay_wx_tv).setOnClickListener(v -> pay(1));
        view.findViewById(R.id.pay_ali_tv).setOnClickListener(v -> pay(2));
        showProducts();
        showCoupon();
        return view;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
        if (agreeCb != null) {
            agreeCb.setChecked(agreed);
        }
    }

    /** The coupon for the plan with this id; a null id means the first plan. */
    public void setCoupon(CouponInfos coupon, String productId) {
        this.coupon = coupon;
        couponIndex = 0;
        // The loop does not stop at a match, so with duplicate ids the last one wins. If there is
        // no match, or the id is null, couponIndex stays 0.
        for (int i = 0; productId != null && i < products.size(); i++) {
            if (productId.equals(products.get(i).getProductid())) {
                couponIndex = i;
            }
        }
        showCoupon();
    }

    public void clearCoupon() {
        setCoupon(null, null);
    }

    private void showProducts() {
        // Each tap rebuilds every row, so exactly one row carries the selected state.
        productListLl.removeAllViews();
        for (int i = 0; i < products.size(); i++) {
            VipProducts product = products.get(i);
            View row = getLayoutInflater().inflate(R.layout.item_vip_product, productListLl, false);
            ((TextView) row.findViewById(R.id.title_tv)).setText(product.getTitle() != null ? product.getTitle() : product.getProductname());
            ((TextView) row.findViewById(R.id.price_tv)).setText("¥" + product.getRealprice());
            ((TextView) row.findViewById(R.id.original_price_tv)).setText(product.getOrginalprice() != null ? "¥" + product.getOrginalprice() : "");
            row.setSelected(i == selected);
            final int index = i;
            row.setOnClickListener(v -> {
                selected = index;
                showProducts();
            });
            productListLl.addView(row);
        }
    }

    private void showCoupon() {
        // setCoupon can run before onCreateView has found the label, and onCreateView calls this
        // again once it has.
        if (couponTv == null) {
            return;
        }
        couponTv.setVisibility(coupon != null ? View.VISIBLE : View.GONE);
        if (coupon != null) {
            couponTv.setText("优惠券 -¥" + coupon.price);
        }
    }

    private void pay(int payType) {
        if (products.isEmpty()) {
            return;
        }
        // Without agreement, the dialog's confirm sets agreed and calls pay again with the same
        // type, so the second call goes past this check.
        if (!agreed) {
            ShowVipXieyiDialog dialog = new ShowVipXieyiDialog(requireContext());
            dialog.setConfirmListener(new UserToolsCallback() {
                @Override
                public void onConfirm() {
                    setAgreed(true);
                    pay(payType);
                }
            });
            dialog.show();
            return;
        }
        VipProducts product = products.get(selected);
        double price = Double.parseDouble(product.getRealprice());
        // Example: a real price of "68" with a coupon of "10" on the selected plan gives 58.0; any
        // other plan gives 68.0.
        double amount = coupon != null && selected == couponIndex ? price - Double.parseDouble(coupon.price) : price;
        String couponId = coupon != null && selected == couponIndex ? coupon.id : "0";
        // The cast requires the host to be VipCenterActivity, which also receives the payment
        // result. The amount is handed to it before either payment starts.
        VipCenterActivity activity = (VipCenterActivity) requireActivity();
        activity.setPayAmount(String.valueOf(amount));
        if (payType == 1) {
            NativePayManager.getInstance(activity).pay(product.getProductname(), "1", amount, price, 1, couponId, product.getProductid(), activity);
        } else {
            ExternalPayManager.getInstance(activity).pay(product.getProductname(), "2", amount, 1.0, 1, couponId, product.getProductid(), activity);
        }
    }
}
