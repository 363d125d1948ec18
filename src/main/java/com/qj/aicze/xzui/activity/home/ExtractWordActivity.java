/*
 * Runs the keyword extraction screen: the user types text, taps extract, and the result words are
 * shown in a list that can be copied or cleared. A click on extract first checks that the user is
 * a VIP or holds at least one coin. It then shows progress and makes two chained requests,
 * fetchText to get a URL and extractWords to post the text there. The parsed result is stored in
 * the shared results field and shown by the handler, which hides the progress indicator. The copy
 * and delete actions also read and reset that same field.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ApiRequest;
import com.qj.aicze.R;
import com.qj.aicze.network.requests.bean.CompareInfos;
import com.qj.aicze.network.bean.Data;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.aicze.xzui.adapter.CompareAdapter;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class ExtractWordActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_compare_lv)
    ListViewForScrollView mCompareLv;
    @BindView(R.id.m_compare_ll)
    LinearLayout mCompareLl;
    List<CompareInfos> results = new ArrayList<>();
    String inputText;
    CompareAdapter compareAdapter;
    /**
     * Takes the outcome codes for this screen and ignores them once the activity is finishing, so
     * views are not touched after finish. Code 1000 reveals the list with the current results,
     * 2000 and 3000 hide progress (3000 also shows a tip dialog), and 4000 shows a toast.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1000:
                    dismissProgress();
                    mCompareLl.setVisibility(View.VISIBLE);
                    // The adapter is given the list reference that extractKeywords stored just
                    // before it sent code 1000.
                    compareAdapter.setCompareInfos(results);
                    compareAdapter.notifyDataSetChanged();
                    break;

                case 2000:
                    dismissProgress();
                    break;

                case 3000:
                    Utils.showTip(ExtractWordActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);
                    dismissProgress();
                    break;

                case 4000:
                    ToastUtils.showToast(ExtractWordActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            return false;
        }
    });

    /**
     * Posts inputText, which was captured when extract was tapped, so later edits in the field do
     * not change what is sent. The JSON is parsed with Gson into Data, and its results list
     * decides whether code 1000 or 2000 is sent.
     */
    private void extractKeywords(String url) {
        new ApiRequest(this).extractWords(url, inputText, new UrlCallback() {
            @Override
            public void onSuccess(String json) {
                Data data = new Gson().fromJson(json, Data.class);
                // Coins are consumed on every successful response, before the null check, so a
                // reply without results still costs a coin.
                CoinManager.getInstance().consumeCoinsWithToast(true);
                List<CompareInfos> compareInfos = data.results;
                if (compareInfos != null) {
                    // The field is replaced before the message is sent, so the handler and the
                    // copy action see the new list.
                    results = compareInfos;
                    handler.sendEmptyMessage(1000);
                } else {
                    handler.sendEmptyMessage(2000);
                }
            }
        });
    }

    /**
     * Is the first step of the chain: the URL passed to onSuccess is handed straight to
     * extractKeywords.
     */
    private void fetchTextAndExtract() {
        new ApiRequest(this).fetchText(new UrlCallback() {
            @Override
            public void onSuccess(String url) {
                extractKeywords(url);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_word;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);

        mTitleTv.setText("关键词提取");
        compareAdapter = new CompareAdapter(this);
        mCompareLv.setAdapter(compareAdapter);
        
        // Keeps the word counter in step with the editor; the length comes from
        // ChineseNumberEditText's own callback.
        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int length) {
                mSizeTv.setText("字数 " + length);
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除所有待处理的消息和回调，防止内存泄漏
        handler.removeCallbacksAndMessages(null);
    }


    @OnClick({R.id.m_back_iv, R.id.m_extract_tv, R.id.m_copy_tv,R.id.m_delete_ll})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_delete_ll:
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int which) {
                        if (which == 1) {
                            mInputEt.setText("");
                            // After this, copy sees null and shows its prompt until a new
                            // extraction succeeds.
                            results = null;
                            mCompareLl.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.m_copy_tv:
                // Covers both a cleared list (null) and a response with no words.
                if (results == null || results.size() == 0) {
                    ToastUtils.showToast(this, "请先提取关键词!");
                    return;
                }
                StringBuilder builder = new StringBuilder();
                // Joins words with commas and no trailing comma; for words "a", "b", "c" the loop
                // appends "a,", "b,", then "c", giving "a,b,c".
                for (int i = 0; i < results.size(); i++) {
                    if (i == results.size() - 1) {
                        builder.append(results.get(i).word);
                    } else {
                        builder.append(results.get(i).word + ",");
                    }
                }
                ClipboardHelper.getInstance(this).copyText(this, builder.toString());
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_extract_tv:
                inputText = mInputEt.getText().toString();
                if(StringUtil.isEmpty(inputText)){
                    ToastUtils.showToast(this,"请输入文案!");
                    return;
                }
                // If the user is neither a VIP nor holds coins, no progress dialog is shown and
                // the charge screen opens instead.
                if (ChargeManager.getInstance().isVip() || CoinManager.getInstance().getCoinCount() > 0) {
                    showProgress("加载中");
                    fetchTextAndExtract();
                } else {
                    startActivity(new Intent(this, ChargeActivity.class));
                }
                break;
        }
    }
}
