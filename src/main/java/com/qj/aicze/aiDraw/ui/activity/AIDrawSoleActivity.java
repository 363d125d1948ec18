/*
 * Opens an AI drawing screen whose page is chosen by the Intent's int "key" extra. initTitleBar
 * styles the title bar, reads every launch extra and binds the back button. It then finds or
 * creates one fragment per key and passes it to a single FragmentTransaction with the content_fl
 * container and a fixed tag. Only the extras that the chosen page needs are handed on to its
 * fragment.
 */
package com.qj.aicze.aiDraw.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.fragment.AiDrawImageToImageFragment;
import com.qj.aicze.aiui.fragment.AiDrawTextToImageFragment;
import com.qj.aicze.aiui.fragment.AiDrawTextToImageFragmentV2;
import com.qj.aicze.aiui.fragment.AiDrawTextToImageYearEndFragment;
import com.qj.aicze.binding.ActivityAiDrawSoleBinding;
import com.qj.aicze.network.bean.AiDrawInfo2;

import java.util.ArrayList;

public  class AIDrawSoleActivity extends BaseVBActivity<ActivityAiDrawSoleBinding> {

    /**
     * Holds the fragment picked for this launch; it is assigned only in initTitleBar.
     */
    private Fragment currentFragment;
    /**
     * Read from the "fromYearEnd" extra, defaulting to false; only the key 2 and 3 pages receive
     * it.
     */
    private boolean isFromYearEnd;

    @Override
    protected void initTitleBar() {
        ImmersionBar.with(AIDrawSoleActivity.this)
                .丨丨丨1L(getBinding().layoutTitle.titleBar)
                .l1I(true)
                .i11i1(true).
                l丨Liii1LI(
                        true).
                lll1Ii(0b10000).
                il1丨iL();

        Intent intent = getIntent();
        String prompt = intent.getStringExtra("prompt");
        String title = intent.getStringExtra("key_title");
        // Defaults to 0, so an Intent without "key" opens the text-to-image page.
        int key = intent.getIntExtra("key", 0);
        isFromYearEnd = intent.getBooleanExtra("fromYearEnd", false);
        // Used only by the key 0 page, and null when the extra is absent.
        AiDrawInfo2 aiDrawInfo = intent.getParcelableExtra("key2");
        // This list and the "key4" list are read on every launch but used only by the year-end
        // page; either is null when its extra is absent.
        ArrayList textToImageInfos = intent.getParcelableArrayListExtra("key3");
        ArrayList textToImageTextInfos = intent.getParcelableArrayListExtra("key4");
        bindBackButton();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // One transaction serves every branch, and each branch adds exactly one call with its own
        // tag.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // reuse a fragment already restored under its tag, otherwise create it
        if (key == 0) {
            setTitle("文生图");

            currentFragment = fragmentManager.findFragmentByTag("AiDrawTextToImageFragment");
            if (currentFragment == null) {
                currentFragment = AiDrawTextToImageFragment.newInstance(aiDrawInfo, prompt);
            }
            ft.LIl1L丨(R.id.content_fl, currentFragment, "AiDrawTextToImageFragment");

        }else if (key == 1){
            setTitle("图生图");
            currentFragment = fragmentManager.findFragmentByTag("AiDrawImageToImageFragment");
            if (currentFragment == null) {
                currentFragment = new AiDrawImageToImageFragment();
            }
            ft.LIl1L丨(R.id.content_fl, currentFragment, "AiDrawImageToImageFragment");
        } else if (key == 2){
            setTitle("LOGO设计");

            currentFragment = fragmentManager.findFragmentByTag("AiDrawTextToImageFragmentV2");
            if (currentFragment == null) {
                currentFragment = AiDrawTextToImageFragmentV2.newInstance(key, isFromYearEnd, prompt);
            }
            ft.LIl1L丨(R.id.content_fl, currentFragment, "AiDrawTextToImageFragmentV2");
        } else if (key == 3){
            setTitle("AI海报");
            // Keys 2 and 3 look up the same tag, so a restored V2 fragment is reused by either
            // branch; key only affects a newly created one.
            currentFragment = fragmentManager.findFragmentByTag("AiDrawTextToImageFragmentV2");
            if (currentFragment == null) {
                currentFragment = AiDrawTextToImageFragmentV2.newInstance(key, isFromYearEnd, prompt);
            }
            ft.LIl1L丨(R.id.content_fl, currentFragment, "AiDrawTextToImageFragmentV2");
        }  else {
            // any other key opens the year-end page
            setTitle(title);
            // Only the year-end page changes the title background.
            getBinding().titleView.setBackgroundResource(R.mipmap.bg_title_year_end);
            currentFragment = fragmentManager.findFragmentByTag("AiDrawTextToImageYearEndFragment");
            if (currentFragment == null) {
                currentFragment = AiDrawTextToImageYearEndFragment.newInstance(textToImageInfos, textToImageTextInfos);
            }
            ft.LIl1L丨(R.id.content_fl, currentFragment, "AiDrawTextToImageYearEndFragment");
        }


        // Every branch reaches this call with its fragment already staged on ft.
        ft.il();

    }

}
