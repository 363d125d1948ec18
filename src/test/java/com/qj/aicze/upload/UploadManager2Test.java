/*
 * Uploads a small file through UploadManager2 to the local test server and captures the progress
 * and finish callbacks in arrays. It then checks the reported success, the key built from the
 * folder, name and extension, a final progress of 1, and that the returned URL on the server
 * returns the same bytes.
 */
package com.qj.aicze.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UploadManager2Test {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadedFileIsServedBackAtItsUrl() throws Exception {
        byte[] content = "a recorded clip".getBytes(StandardCharsets.UTF_8);
        File file = folder.newFile("clip.mp3");
        Files.write(file.toPath(), content);
        // Slot 0 holds "success message" and slot 1 holds the URL. Arrays are used because the
        // anonymous callback can only capture effectively final locals.
        String[] finish = new String[2];
        float[] progress = {0};
        UploadManager2.getInstance().upload(file.getPath(), "generate_video", "clip1", "mp3", null, new UploadCallback() {
            @Override
            public void onProgress(float fraction) {
                progress[0] = fraction;
            }

            @Override
            public void onUploadFinish(boolean success, String message, String url) {
                finish[0] = success + " " + message;
                finish[1] = url;
            }
        });
        // Waits until onUploadFinish has run; progress updates alone do not end the wait.
        ServerRule.await(() -> finish[0] != null);

        // The message is "generate_video/clip1.mp3", built from the folder, name and extension
        // arguments.
        assertEquals("true generate_video/clip1.mp3", finish[0]);
        // The last reported fraction must be exactly 1, with zero tolerance.
        assertEquals(1f, progress[0], 0f);
        assertTrue(finish[1].startsWith(server.getBaseUrl()));
        // Reading the URL back and comparing bytes shows that the server stored exactly what was
        // uploaded.
        try (InputStream in = new URL(finish[1]).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }
    }
}
