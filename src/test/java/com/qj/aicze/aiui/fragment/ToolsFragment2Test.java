package com.qj.aicze.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.main.VocalSplitActivity;
import com.qj.aicze.aiui.adapter.rv.MenuAdapter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tools tab: a tool of its video grid opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolsFragment2Test {
    @Test
    public void theVocalSplitToolOpensItsScreen() {
        ToolsFragment2 fragment = new ToolsFragment2();
        AppCompatActivity host = TestDevice.show(fragment);
        RecyclerView video = fragment.requireView().findViewById(R.id.video_tool_menu_rv);
        MenuAdapter2 adapter = (MenuAdapter2) video.getAdapter();
        int position = 0;
        while (adapter.getItem(position).id != 42) {
            position++;
        }
        TestDevice.tapRow(video, position);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(VocalSplitActivity.class.getName(), open.getComponent().getClassName());
    }
}
