/*
 * Opens the voice screen against the test server and waits for its pager to fill. hotVoices then
 * moves to the second page, waits for that page's list to hold rows and lays it out, for both
 * tests. The first test checks the two anchors in that list by name. The second makes the shadow
 * player record every data source, taps the first row's play button, and checks that only 思佳's
 * sample URL was played and that it serves bytes starting with ID3.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.anchor.AnchorManager;
import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The voice list: the anchors downloaded from the app's server, a tab for each of their types. */
@RunWith(RobolectricTestRunner.class)
public class SelectDubbingActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theVoiceListShowsTheAnchors() {
        RecyclerView list = hotVoices();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("思佳", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.anchor_name)).getText().toString());
        assertEquals("云飞", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.anchor_name)).getText().toString());
    }

    @Test
    public void listeningPlaysTheVoicesSample() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Robolectric's player asks this provider about each source it is given. Recording them
        // shows what play handed over, and each source gets a 1000 ms duration with no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        hotVoices().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.anchor_play).performClick();

        // The player got 思佳's sample, an MP3 that the server serves.
        String sample = AnchorManager.getInstance().findAnchorById("al_sijia").getAnchorDetail().getAnchor().getUrl();
        // singletonList makes the check strict: one play of the sample and no other source.
        assertEquals(Collections.singletonList(DataSource.toDataSource(sample)), played);
        // Three bytes read as ISO-8859-1 give the ID3 tag header, showing that the URL serves an
        // MP3.
        assertEquals("ID3", new String(new URL(sample).openStream().readNBytes(3), "ISO-8859-1"));
    }

    /** The screen opened on the 热门 tab (after the favourites), its list laid out. */
    private static RecyclerView hotVoices() {
        SelectDubbingActivity screen = Robolectric.buildActivity(SelectDubbingActivity.class).setup().get();
        ViewPager pages = screen.findViewById(R.id.viewpager);
        // A count above one means the type tabs have arrived, because the favourites page alone
        // does not count.
        ServerRule.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 1);
        // The favourites, then the types: 热门 first.
        assertEquals(6, pages.getAdapter().getCount());
        // Selecting page 1 makes the pager create and attach its fragment, whose view is polled
        // below.
        pages.setCurrentItem(1);
        // A one-slot array lets the lambda hand the found list out of the await.
        RecyclerView[] list = new RecyclerView[1];
        ServerRule.await(() -> {
            // The fragment's view is null until it is created, and that case just keeps the wait
            // going.
            View page = ((PagerAdapter) pages.getAdapter()).getItem(1).getView();
            list[0] = page == null ? null : page.findViewById(R.id.recycler_view);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        // Laying out binds the rows so findViewHolderForAdapterPosition can return them.
        TestDevice.layOut(list[0]);
        return list[0];
    }
}
