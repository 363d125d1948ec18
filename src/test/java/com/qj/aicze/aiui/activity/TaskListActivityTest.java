/*
 * Starts TaskListActivity from the intent that Utils.goWorks builds for WorkFragmentV3, taken from
 * a bare caller activity. The fragment in content_fl must be a WorkListFragment whose list fills
 * from the server. A second screen, built with FRAGMENT_NAME set to PhotoWorkFragment, must show
 * an ImageWorkFragment. So the extra's value, not a class name, picks the page.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.fragment.ImageWorkFragment;
import com.qj.aicze.aiui.fragment.WorkListFragment;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The works screen that a made video leads to (Utils.goWorks) shows the works page it names. */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void namedWorksPageIsShown() {
        // The caller is a bare Activity, and its shadow records the intent that goWorks starts.
        Activity maker = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.goWorks(maker, "WorkFragmentV3");
        Intent works = shadowOf(maker).getNextStartedActivity();
        TaskListActivity screen = Robolectric.buildActivity(TaskListActivity.class, works).setup().get();

        // The page is looked up by its container id, content_fl, which is where the screen places
        // the named fragment.
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.content_fl);
        assertEquals(WorkListFragment.class, page.getClass());
        // The fragment's root view is the RecyclerView itself, so it is cast directly.
        RecyclerView list = (RecyclerView) page.getView();
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);

        Intent photos = new Intent(maker, TaskListActivity.class).putExtra(TaskListActivity.FRAGMENT_NAME, "PhotoWorkFragment");
        TaskListActivity photoScreen = Robolectric.buildActivity(TaskListActivity.class, photos).setup().get();
        assertTrue(photoScreen.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof ImageWorkFragment);
    }
}
