/*
 * Creates the adapter, then asks BillsRequest for the bills; both callbacks switch to the UI
 * thread and go through showBills, which shows either the list or the empty layout. A failed fetch
 * toasts the error and then shows the empty layout. The view fields must already be set when
 * initView runs, since it uses them at once.
 */
package com.qj.aicze.xzui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.api.requests.BillsRequest;
import com.qj.aicze.network.bean.Bills;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.adapter.BillAdapter;
import com.qj.baseutils.widget.ListViewForScrollView;

/** The user's bills (消费记录): fetched from the server and listed, or an empty notice. */
public class BillsActivity extends BaseActivity {
    LinearLayout mRootLl;
    TextView mTitleTv;
    ListViewForScrollView mBillLv;
    LinearLayout mEmptyLl;

    private BillAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initView() {
        applyImmersionBarDark(mRootLl);
        mTitleTv.setText("消费记录");
        adapter = new BillAdapter(this);
        mBillLv.setAdapter(adapter);
        // Each callback wraps its work in runOnUiThread, so the views are touched on the main
        // thread whichever thread the request answers on.
        new BillsRequest(this).fetchBills(new BillsRequest.BillsCallback() {
            @Override
            public void onSuccess4(Bills bills) {
                runOnUiThread(() -> showBills(bills));
            }

            @Override
            public void onFailed(String error) {
                runOnUiThread(() -> {
                    showTextToast(error);
                    showBills(null);
                });
            }
        });
    }

    private void showBills(Bills bills) {
        // A null result, a null history or an empty history all count as empty.
        boolean empty = bills == null || bills.getHistory() == null || bills.getHistory().isEmpty();
        mEmptyLl.setVisibility(empty ? View.VISIBLE : View.GONE);
        mBillLv.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            // The adapter is only updated when rows exist, so an empty result leaves its old rows
            // hidden rather than cleared.
            adapter.setBills(bills.getHistory());
        }
    }

    /** A bill row has no page of its own. */
    public void OnItemClick(int position) {
    }

    /**
     * Only the back button is handled; other ids do nothing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}
