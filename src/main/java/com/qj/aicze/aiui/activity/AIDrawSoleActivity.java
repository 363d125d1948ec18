/*
 * Hosts one AI drawing fragment chosen by the "key" extra: 0 text-to-image, 1 image-to-image, 2
 * and 3 the V2 text-to-image fragment with their own titles, and any other value the year-end
 * fragment on a year-end title background. All setup runs in initTitleBar. It first configures the
 * status bar through ImmersionBar, then reads the extras and hands the chosen fragment with its
 * tag to a single fragment transaction on content_fl.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.binding.ActivityAiDrawSoleBinding;
import com.qj.aicze.R;
import com.qj.aicze.xzui.fragment.AiDrawImageToImageFragment;
import com.qj.aicze.aiui.fragment.AiDrawTextToImageFragment;
import com.qj.aicze.aiui.fragment.AiDrawTextToImageFragmentV2;
import com.qj.aicze.aiui.fragment.AiDrawTextToImageYearEndFragment;
import com.qj.aicze.network.bean.AiDrawInfo2;

import java.util.ArrayList;

public class AIDrawSoleActivity extends BaseVBActivity<ActivityAiDrawSoleBinding> {

    /**
     * The fragment shown in content_fl; it is taken from the fragment manager by tag when one
     * already exists there, and created fresh otherwise.
     */
    private Fragment currentFragment;
    /**
     * Read from the "fromYearEnd" extra and passed only to the V2 fragment, for positions 2 and 3.
     */
    private boolean fromYearEnd;

    @Override
    protected void initTitleBar() {
        ImmersionBar.with(this)
                .titleBar(getBinding().includeTitle.statusBarView)
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true)
                .navigationBarDarkIcon(true)
                .keyboardMode(16).init();
        // Missing extras fall back to position 0 and fromYearEnd false; the prompt, the title and
        // the parcelable lists may be null and are passed on as they are.
        Intent intent = getIntent();
        String prompt = intent.getStringExtra("prompt");
        String itemTitle = intent.getStringExtra("key_title");
        int itemPosition = intent.getIntExtra("key", 0);
        fromYearEnd = intent.getBooleanExtra("fromYearEnd", false);
        AiDrawInfo2 halftoneInfo = intent.getParcelableExtra("key2");
        ArrayList modelInfoList = intent.getParcelableArrayListExtra("key3");
        ArrayList yearEndTabList = intent.getParcelableArrayListExtra("key4");
        this.bindBackButton();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Looking up by tag first reuses a fragment the manager already holds, for example after
        // the activity is recreated, instead of creating a second one.
        if (itemPosition == 0) {
            this.setTitleText("文生图");
            currentFragment = fragmentManager.findFragmentByTag("AiDrawTextToImageFragment");
            if (currentFragment == null) {
                currentFragment = AiDrawTextToImageFragment.newInstance(halftoneInfo, prompt);
            }
            beginTransaction.replace(R.id.content_fl, currentFragment, "AiDrawTextToImageFragment");
        } else if (itemPosition == 1) {
            this.setTitleText("图生图");
            currentFragment = fragmentManager.findFragmentByTag("AiDrawImageToImageFragment");
            if (currentFragment == null) {
                currentFragment = new AiDrawImageToImageFragment();
            }
            beginTransaction.replace(R.id.content_fl, currentFragment, "AiDrawImageToImageFragment");
        } else if (itemPosition == 2) {
            this.setTitleText("LOGO设计");
            // Positions 2 and 3 share one tag, so a V2 fragment that already exists is reused with
            // whatever position it was created for.
            currentFragment = fragmentManager.findFragmentByTag("AiDrawTextToImageFragmentV2");
            if (currentFragment == null) {
                currentFragment = AiDrawTextToImageFragmentV2.newInstance(itemPosition, fromYearEnd, prompt);
            }
            beginTransaction.replace(R.id.content_fl, currentFragment, "AiDrawTextToImageFragmentV2");
        } else if (itemPosition == 3) {
            this.setTitleText("AI海报");
            currentFragment = fragmentManager.findFragmentByTag("AiDrawTextToImageFragmentV2");
            if (currentFragment == null) {
                currentFragment = AiDrawTextToImageFragmentV2.newInstance(itemPosition, fromYearEnd, prompt);
            }
            beginTransaction.replace(R.id.content_fl, currentFragment, "AiDrawTextToImageFragmentV2");
        } else {
            // Any other position uses the title from the "key_title" extra and the year-end
            // fragment, which receives the two parcelable lists instead of the prompt.
            this.setTitleText(itemTitle);
            getBinding().titleBarAi.setBackgroundResource(R.mipmap.bg_title_year_end);
            currentFragment = fragmentManager.findFragmentByTag("AiDrawTextToImageYearEndFragment");
            if (currentFragment == null) {
                currentFragment = AiDrawTextToImageYearEndFragment.newInstance(modelInfoList, yearEndTabList);
            }
            beginTransaction.replace(R.id.content_fl, currentFragment, "AiDrawTextToImageYearEndFragment");
        }
        beginTransaction.commit();
    }
}
