/*
 * Hosts ExtractCopyLinkFragment in the content frame under a screen title and closes itself once a
 * VideoTagData event aimed at "ExtractLinkResultActivity" arrives. initContent registers with
 * EventBus and RxBus, sets up the title bar and puts in the fragment. onDestroy ends the EventBus
 * registration. The two view fields are filled by RemoveWatermarkFromLinkActivity_ViewBinding.
 */
package com.qj.aicze.aiui.activity.tools;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.extract.ExtractCopyLinkFragment;
import com.qj.aicze.network.bean.VideoTagData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoveWatermarkFromLinkActivity extends com.qj.aicze.aiui.extract.AudioBaseActivity {

    @BindView(R.id.titleBar)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    private ExtractCopyLinkFragment linkFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_watermark_from_link;
    }

    @Override
    protected void initContent() {
        EventBus.getDefault().register(this);
        RxBus.get().register(this);
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("视频链接去水印");
        initBackButton();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // An existing fragment is looked up by tag and reused when the activity is recreated, so
        // only one copy exists; otherwise a new one is made with the "去水印-链接" source label.
        linkFragment = (ExtractCopyLinkFragment) fragmentManager.findFragmentByTag("ExtractCopyLinkFragment");
        if (null == linkFragment) {
            linkFragment = ExtractCopyLinkFragment.newInstance("去水印-链接");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_fl, linkFragment, "ExtractCopyLinkFragment");
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(VideoTagData event) {
        // Events aimed at other targets are ignored; a matching one closes this screen.
        if (TextUtils.equals(event.getTarget(), "ExtractLinkResultActivity")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops EventBus from delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
