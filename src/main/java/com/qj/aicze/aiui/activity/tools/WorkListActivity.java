/*
 * Shows the user's list of works by placing one of two work-list fragments in the content
 * container. The integer "key" extra of the launching intent chooses which: 0 selects the
 * subtitle-removal works and any other value selects the second-creation works. The chosen
 * fragment is looked up by tag before a new one is made. It is then handed to a transaction under
 * that same tag.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.extract.AudioBaseActivity;
import com.qj.aicze.aiui.fragment.WorkVideoRemoveSubtitlesFragmentV2;
import com.qj.aicze.aiui.fragment.WorkVideoSecondCreationFragment;

public class WorkListActivity extends AudioBaseActivity {

    @BindView(R.id.titleBar)
    LinearLayout mRootLl;

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;


    /**
     * Tag under which the hosted fragment is registered; initContent reassigns it to match
     * whichever fragment it picks.
     */
    private String fragmentTag = "WorkVideoRemoveSubtitlesFragment";

    private Fragment currentFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_watermark_from_link;
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("我的作品");

        Intent intent = getIntent();
        // Stays 0 when there is no intent or no "key" extra, so the subtitle-removal list is the
        // default.
        int type = 0;
        if (intent != null) {
            type = intent.getIntExtra("key", 0);
        }

        initBackButton();
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (type == 0) {
            fragmentTag = "WorkVideoRemoveSubtitlesFragment";
            // An activity recreation can leave a fragment already held by the FragmentManager
            // under this tag; reusing it avoids adding a second instance.
            currentFragment = fragmentManager.findFragmentByTag(fragmentTag);
            if (currentFragment == null) {
                currentFragment = new WorkVideoRemoveSubtitlesFragmentV2();
            }
        } else {
            fragmentTag = "WorkVideoSecondCreationFragment";
            currentFragment = fragmentManager.findFragmentByTag(fragmentTag);
            if (currentFragment == null) {
                currentFragment = new WorkVideoSecondCreationFragment();
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_fl, currentFragment, fragmentTag);
        transaction.commit();
    }
}
