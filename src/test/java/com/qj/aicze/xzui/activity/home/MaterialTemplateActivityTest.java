package com.qj.aicze.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.OfficeCache;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.aicze.xzui.fragment.MaterialFragment;
import com.qj.aicze.xzui.fragment.MaterialTemplateFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Material templates: the server's categories become tabs, a template opens its details, an unpaid download is sent to charge and a paid one saves the file; pages left before their templates arrive drop them. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTemplateActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void templateOpensAndItsDownloadAsksToChargeThenSaves() {
        // The server's own five PPT and three document categories.
        MaterialTemplateActivity templates = Robolectric.buildActivity(MaterialTemplateActivity.class).setup().get();
        ViewPager pages = templates.findViewById(R.id.viewpager);
        ServerRule.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 8);
        TestDevice.layOut(pages);
        GridView grid = templates.findViewById(R.id.m_tools_gv);
        ServerRule.await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent opened = shadowOf(templates).getNextStartedActivity();
        assertEquals(MaterialTemplateInfoActivity.class.getName(), opened.getComponent().getClassName());

        MaterialTemplateInfoActivity info = Robolectric.buildActivity(MaterialTemplateInfoActivity.class, opened).setup().get();
        assertEquals("创业计划书", ((TextView) info.findViewById(R.id.m_title_tv)).getText().toString());
        // All-files access, as the user grants it in the settings.
        TestDevice.grantAllFiles();
        info.findViewById(R.id.submit_gv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChargeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // Paid (set by the test alone), the template's file is saved among the works.
        CommonSetting.instance().setVipStatus("1");
        info.findViewById(R.id.submit_gv).performClick();
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件下载成功"));
        assertTrue(new File(CommonConfig.getWorksPath(), "创业计划书.pptx").length() > 0);
    }

    @Test
    public void pagesLeftBeforeTheirTemplatesArriveDropThem() throws Exception {
        java.lang.reflect.Field held = OfficeCache.class.getDeclaredField("instance");
        held.setAccessible(true);
        for (Fragment page : new Fragment[]{MaterialTemplateFragment.newInstance("1"), new MaterialFragment()}) {
            // No templates held yet, so the page asks the server for them.
            held.set(null, null);
            SPUtils.put("office_data", "OfficeDataValue", "");
            AppCompatActivity host = TestDevice.show(page);
            GridView grid = page.getView().findViewById(R.id.m_tools_gv);
            host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            // The templates arrive: the cache keeps them once the page's callback has run.
            ServerRule.await(() -> !SPUtils.get("office_data", "OfficeDataValue", "").isEmpty());

            assertNull(grid.getAdapter());
        }
    }
}
