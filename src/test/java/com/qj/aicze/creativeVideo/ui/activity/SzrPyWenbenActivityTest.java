package com.qj.aicze.creativeVideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Text dubbing: a tapped example script becomes the text to dub. */
@RunWith(RobolectricTestRunner.class)
public class SzrPyWenbenActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aTappedExampleBecomesTheScript() {
        SzrPyWenbenActivity activity = Robolectric.buildActivity(SzrPyWenbenActivity.class).setup().get();
        RecyclerView examples = activity.findViewById(R.id.voiceList);
        TestDevice.layOut(examples);

        View first = examples.findViewHolderForAdapterPosition(0).itemView;
        String example = ((TextView) first.findViewById(R.id.tvTitle)).getText().toString();
        first.performClick();

        TextView script = activity.findViewById(R.id.inputText);
        assertTrue(example.length() > 0);
        assertEquals(example, script.getText().toString());
    }
}
