/*
 * Robolectric tests of making a PPT from a text file on external storage. Each test grants file
 * access, writes a document, sets up DocumentToPPTActivity and finds its page fragments by class.
 * A file is chosen through TextWordActivity: the host is paused and stopped, the picker is built
 * from the host's next started intent, its single listed file is chosen, and the host is restarted
 * and resumed so the page can show the name. The first test then follows 下一步 into
 * PPTOutlineStreamActivity and waits for the streamed outline. The second test checks that a
 * picker closed without a choice leaves its page blank while another page's choice still arrives.
 */
package com.qj.aicze.aiui.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.extract.TextWordActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** PPT from a document: a text file on the device is chosen, and its outline streams in. */
@RunWith(RobolectricTestRunner.class)
public class DocumentToPPTActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);

    @Test
    public void aChosenDocumentBecomesAnOutline() throws Exception {
        TestDevice.grantAllFiles();
        // The file goes under Documents in external storage, where the picker is expected to find
        // it; the list is awaited to hold exactly this one file.
        File document = new File(Environment.getExternalStorageDirectory(), "Documents/春游计划.txt");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "春游计划\n一、出发时间\n二、游玩路线\n三、注意事项".getBytes(StandardCharsets.UTF_8));

        // setup() takes the activity through create, start and resume, so its fragments and their
        // views exist before they are looked up.
        ActivityController<DocumentToPPTActivity> controller = Robolectric.buildActivity(DocumentToPPTActivity.class).setup();
        DocumentToPPTActivity screen = controller.get();
        Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == OriginalStructureFragment.class).findFirst().get();
        page.requireView().findViewById(R.id.select_file_tv).performClick();

        // The picker covers the screen; the file is chosen in it and 下一步 closes it.
        controller.pause().stop();
        TextWordActivity picker = Robolectric.buildActivity(TextWordActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView files = picker.findViewById(R.id.m_txt_lv);
        ServerRule.await(() -> files.getAdapter().getCount() == 1);
        // The view argument may be null here; position 0 picks the only listed file.
        files.performItemClick(null, 0, 0);
        picker.findViewById(R.id.m_next_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A finishing picker shows that 下一步 accepted the chosen file.
        assertTrue(picker.isFinishing());
        controller.restart().resume();
        assertEquals("春游计划.txt", ((TextView) page.requireView().findViewById(R.id.file_name_tv)).getText().toString());

        page.requireView().findViewById(R.id.next_tv).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The LongText extra must carry the document's whole text, line breaks included.
        assertEquals("春游计划\n一、出发时间\n二、游玩路线\n三、注意事项", next.getStringExtra("LongText"));
        PPTOutlineStreamActivity outline = Robolectric.buildActivity(PPTOutlineStreamActivity.class, next).setup().get();
        RecyclerView items = outline.findViewById(R.id.outline_recycler);
        // Each poll moves the main looper's clock on by 500 ms so delayed main-thread work in the
        // outline screen runs between checks.
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return items.getAdapter().getItemCount() > 0;
        });
        // The title, then the three chapters the server made of the document.
        assertEquals(4, items.getAdapter().getItemCount());
    }

    @Test
    public void aPickerLeftWithoutAFileGivesThatPageNoFileChosenLater() throws Exception {
        TestDevice.grantAllFiles();
        File document = new File(Environment.getExternalStorageDirectory(), "Documents/春游计划.txt");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), "春游计划".getBytes(StandardCharsets.UTF_8));
        ActivityController<DocumentToPPTActivity> controller = Robolectric.buildActivity(DocumentToPPTActivity.class).setup();
        DocumentToPPTActivity screen = controller.get();
        Fragment original = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == OriginalStructureFragment.class).findFirst().get();
        Fragment summary = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == SummaryGenerateFragment.class).findFirst().get();

        // The original page's picker is left by back, then the summary page's picker chooses the file.
        for (Fragment page : new Fragment[]{original, summary}) {
            page.requireView().findViewById(R.id.select_file_tv).performClick();
            controller.pause().stop();
            TextWordActivity picker = Robolectric.buildActivity(TextWordActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            if (page == summary) {
                ListView files = picker.findViewById(R.id.m_txt_lv);
                ServerRule.await(() -> files.getAdapter().getCount() == 1);
                files.performItemClick(null, 0, 0);
                picker.findViewById(R.id.m_next_tv).performClick();
            } else {
                // Finishing the picker without choosing a file stands in for leaving it by back.
                picker.finish();
            }
            shadowOf(Looper.getMainLooper()).idle();
            controller.restart().resume();
        }
        assertEquals("春游计划.txt", ((TextView) summary.requireView().findViewById(R.id.file_name_tv)).getText().toString());
        // An empty name means the original page was given no file, even though its picker was
        // opened before the summary page's.
        assertEquals("", ((TextView) original.requireView().findViewById(R.id.file_name_tv)).getText().toString());
    }
}
