package com.qj.aicze.creativeVideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.creativeVideo.utils.SelectedTemplateHolder;
import com.qj.aicze.network.bean.SzrMyListData;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.ui.adapter.SzrMyListAdapter;
import com.qj.aicze.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;

/** Digital human: a template and a voice give a video; a drawn picture becomes the user's own digital human. */
@RunWith(RobolectricTestRunner.class)
public class SzrHomeActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The chosen template is static: clear it for the next test. */
    @After
    public void clearTemplate() {
        SelectedTemplateHolder.getInstance().setSelected(null);
    }

    @Test
    public void aTemplateAndAVoiceGiveAVideo() throws Exception {
        // Signed in and VIP, set by the test alone (billing stays unpaid).
        TestAccount.signInAsVip();

        SzrActivity intro = Robolectric.buildActivity(SzrActivity.class).setup().get();
        intro.findViewById(R.id.continueButton).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(SzrHomeActivity.class.getName(), next.getComponent().getClassName());
        SzrHomeActivity activity = Robolectric.buildActivity(SzrHomeActivity.class, next).setup().get();
        // The first of the server's templates is chosen once they have loaded.
        ServerRule.await(() -> SelectedTemplateHolder.getInstance().getSelected() != null);
        assertEquals("szr101", SelectedTemplateHolder.getInstance().getSelected().getId());

        // Without a voice nothing is sent.
        activity.findViewById(R.id.tvGenerate).performClick();
        assertEquals("请选择音频", ShadowToast.getTextOfLatestToast());

        // The voice is made by the text dubbing screen, from the text typed there.
        activity.findViewById(R.id.llTextDubbing).performClick();
        Intent dubbing = shadowOf(activity).getNextStartedActivity();
        assertEquals(SzrPyWenbenActivity.class.getName(), dubbing.getComponent().getClassName());
        SzrPyWenbenActivity voice = Robolectric.buildActivity(SzrPyWenbenActivity.class, dubbing).setup().get();
        ((EditText) voice.findViewById(R.id.inputText)).setText("大家好，我是新来的数字人主播。欢迎来看春天的花园。");
        voice.findViewById(R.id.confirmButton).performClick();
        ServerRule.await(voice::isFinishing);
        shadowOf(activity).receiveResult(dubbing, Activity.RESULT_OK, shadowOf(voice).getResultIntent());

        activity.findViewById(R.id.ivAgreement).performClick();
        activity.findViewById(R.id.tvGenerate).performClick();
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("创建成功"));
        // The works open half a second after the task is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllWorkActivity.class.getName(), works.getComponent().getClassName());

        // The video page of the works (type 20) lists the video, newest first, made and playable.
        ViewPager pages = Robolectric.buildActivity(AllWorkActivity.class, works).setup().get().getBinding().viewPager;
        RecyclerView rows = (RecyclerView) ((PagerAdapter) pages.getAdapter()).getItem(1).getView();
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > 0);
        WorkTaskBean3 work = (WorkTaskBean3) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0);
        assertEquals("大家好，我是新来的数字人主播", work.getTaskName());
        assertTrue(new URL(work.getResult()).openStream().readAllBytes().length > 0);
    }

    /** The intro's looping video plays on when the screen comes back from the background. */
    @Test
    public void theIntroVideoPlaysOnWhenTheScreenComesBack() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<SzrActivity> intro = Robolectric.buildActivity(SzrActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SampleCoverVideo video = intro.get().getBinding().videoView;
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, video.getCurrentState());
        intro.pause().resume();
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, video.getCurrentState());
    }

    @Test
    public void aDrawnPictureBecomesMyDigitalHuman() {
        TestAccount.signIn();

        SzrAiCreateActivity create = Robolectric.buildActivity(SzrAiCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.promptInput)).setText("戴眼镜的主播");
        create.findViewById(R.id.generateButton).performClick();
        ServerRule.await(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent drawn = shadowOf(create).getNextStartedActivity();
        assertEquals(SzrAiCreateSuccessActivity.class.getName(), drawn.getComponent().getClassName());

        SzrAiCreateSuccessActivity success = Robolectric.buildActivity(SzrAiCreateSuccessActivity.class, drawn).setup().get();
        ((EditText) success.findViewById(R.id.nameInput)).setText("小鹅");
        success.findViewById(R.id.saveButton).performClick();
        ServerRule.await(() -> shadowOf(success).peekNextStartedActivity() != null);
        Intent more = shadowOf(success).getNextStartedActivity();
        assertEquals(SzrMoreActivity.class.getName(), more.getComponent().getClassName());

        // The more screen lists the new one among the user's own, after the "create" entry.
        SzrMoreActivity list = Robolectric.buildActivity(SzrMoreActivity.class, more).setup().get();
        RecyclerView mine = list.findViewById(R.id.rvMySzr);
        ServerRule.await(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 2);
        SzrMyListData made = ((SzrMyListAdapter) mine.getAdapter()).getData().get(1);
        assertEquals("小鹅", made.getTitle());
        assertEquals(drawn.getStringExtra("imgUrl"), made.getCoverUrl());

        // Renaming it: a sensitive name is refused with its word, a clean one is saved by the server.
        moreButtonOfSecond(mine).performClick();
        rename("赌博小鹅");
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("赌博"));
        assertEquals("小鹅", ((SzrMyListAdapter) mine.getAdapter()).getData().get(1).getTitle());
        moreButtonOfSecond(mine).performClick();
        rename("大鹅");
        ServerRule.await(() -> "重命名成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("大鹅", ((SzrMyListAdapter) mine.getAdapter()).getData().get(1).getTitle());
    }

    /** The more button of the list's second entry, once the list is laid out. */
    private static View moreButtonOfSecond(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        TestDevice.layOut(list);
        return list.getChildAt(1).findViewById(R.id.iv_szr_more);
    }

    /** The item menu's rename entry, then the name typed into the rename dialog and submitted. */
    private static void rename(String name) {
        ShadowDialog.getLatestDialog().findViewById(R.id.rename_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_et)).setText(name);
        dialog.findViewById(R.id.submit_tv).performClick();
    }
}
