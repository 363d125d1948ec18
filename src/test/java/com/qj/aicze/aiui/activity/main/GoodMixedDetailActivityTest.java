/*
 * Opens GoodMixedDetailActivity for sample 7, built from JSON, and waits for its lens pager and
 * each lens's clip list from the test server. It then checks both ways of reaching
 * GoodsMixedCreateActivity. With auto-match, the server's picks come back as resource ids. With
 * the create button, the click is refused until every lens has a chosen clip. Both checks compare
 * the resource_ids extra against one id per lens in lens order.
 */
package com.qj.aicze.aiui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.tools.GoodsMixedCreateActivity;
import com.qj.aicze.aiui.fragment.FootageResourceFragment;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.network.bean.GoodMixeds;
import com.qj.aicze.utils.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Good-mixed detail: a sample's lenses each get a clip, matched by the server or chosen, and the creation opens with them. */
@RunWith(RobolectricTestRunner.class)
public class GoodMixedDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void lensesGetClipsForTheCreation() {
        // Only sampleid and name are set; the screen loads everything else itself.
        GoodMixeds sample = GsonUtils.buildGson().fromJson("{\"sampleid\":7,\"name\":\"好物样例\"}", GoodMixeds.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodMixedDetailActivity.class)
                .putExtra(GoodMixedDetailActivity.GOOD_MIXEDS, sample);
        GoodMixedDetailActivity screen = Robolectric.buildActivity(GoodMixedDetailActivity.class, intent).setup().get();
        assertEquals("好物样例", screen.getBinding().nameView.getText().toString());
        // Sample 7 has three lenses; each page lists the four clips offered for its lens.
        ServerRule.await(() -> screen.getBinding().viewPager.getAdapter() != null);
        // One pager page per lens, three for this sample.
        assertEquals(3, screen.getBinding().viewPager.getAdapter().getCount());
        // The lists are taken in the fragment manager's order, which the loop below pairs with
        // pager index i.
        List<RecyclerView> lists = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FootageResourceFragment)
                .map(f -> (RecyclerView) f.requireView().findViewById(R.id.rv_resource)).collect(Collectors.toList());
        // Every list must hold its four clips before rows can be tapped.
        ServerRule.await(() -> lists.stream().allMatch(list -> list.getAdapter().getItemCount() == 4));

        // Auto-matching: the server picks one clip of each lens.
        screen.getBinding().autoMatchBtn.performClick();
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The auto-match intent is consumed here, so the hand-chosen intent later is the next one
        // in line.
        Intent matched = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsMixedCreateActivity.class.getName(), matched.getComponent().getClassName());
        assertEquals(Arrays.asList(714, 721, 732), matched.getIntegerArrayListExtra("resource_ids"));

        // Choosing by hand: every lens must have its clip first.
        screen.getBinding().createBtn.performClick();
        // No clip has been chosen yet, so the click only shows the toast.
        assertEquals("还有未选择的视频~", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < lists.size(); i++) {
            // The page is switched without smooth scrolling before the tap, so the current lens is
            // the one whose list is tapped.
            screen.getBinding().viewPager.setCurrentItem(i, false);
            RecyclerView list = lists.get(i);
            // Row 1 of each list is picked. The expected ids 712, 722 and 732 are each lens's
            // second clip.
            TestDevice.tapRow(list, 1);
            // The page's event reaches the screen on the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The button counts chosen lenses, here 3 of 3.
        assertEquals("自选分镜创作(3/3)", screen.getBinding().createBtn.getText().toString());
        screen.getBinding().createBtn.performClick();
        // No await here: unlike auto-match, the hand-chosen route starts the creation screen
        // within the click.
        Intent chosen = shadowOf(screen).getNextStartedActivity();
        assertEquals(Arrays.asList(712, 722, 732), chosen.getIntegerArrayListExtra("resource_ids"));
    }
}
