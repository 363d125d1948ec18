/*
 * The VIP centre's second tab for members: the points refuel packs (charge entries), one row each
 * with its title and price.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qj.aicze.R;
import com.qj.aicze.manager.bean.ChargeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is passed through a field, not the arguments. A page recreated by the system starts
 * with an empty list and shows no rows.
 */
public class EquityFragment extends Fragment {
    private List<ChargeInfo> chargeInfos = new ArrayList<>();

    public static EquityFragment newInstance(List<ChargeInfo> chargeInfos) {
        EquityFragment fragment = new EquityFragment();
        // Copies the caller's list, so later changes to it do not reach this page. A null list
        // becomes an empty one.
        fragment.chargeInfos = chargeInfos != null ? new ArrayList<>(chargeInfos) : new ArrayList<>();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_product, container, false);
        LinearLayout list = view.findViewById(R.id.product_list_ll);
        // The pay area of the shared layout is hidden here; the rows are only shown.
        view.findViewById(R.id.pay_ll).setVisibility(View.GONE);
        for (ChargeInfo info : chargeInfos) {
            // Each charge entry gets one row. It is inflated against the list for its layout
            // params and then attached by addView.
            View row = inflater.inflate(R.layout.item_vip_product, list, false);
            ((TextView) row.findViewById(R.id.title_tv)).setText(info.getTitle());
            ((TextView) row.findViewById(R.id.price_tv)).setText("¥" + info.getPrice());
            ((TextView) row.findViewById(R.id.original_price_tv)).setText(info.getQuantity());
            list.addView(row);
        }
        return view;
    }
}
