/*
 * Writes a one-page PDF with PDFBox, picks it in the conversion screen through a faked file-picker
 * result, starts the conversion and waits for the result screen. The Word file named in that
 * screen's intent is then downloaded and read with Apache POI. The check therefore covers the
 * whole round trip of the text through the server.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/** Format conversion: a picked PDF is uploaded and comes back as a Word file with its text. */
@RunWith(RobolectricTestRunner.class)
public class FormatConversionActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aPdfBecomesAWordFile() throws Exception {
        File pdf = folder.newFile("report.pdf");
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            // Helvetica is one of the standard 14 fonts, so nothing is embedded; the text starts
            // 72 points (an inch) from the left and 700 up.
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.newLineAtOffset(72, 700);
                content.showText("Quarterly sales grew");
                content.endText();
            }
            document.save(pdf);
        }
        // Signed in and VIP, set by the test alone.
        TestAccount.signInAsVip();

        Intent start = new Intent().putExtra(FormatConversionActivity.EXTRA_FORMAT_TYPE, FormatConversionActivity.FORMAT_PDF_TO_WORD);
        FormatConversionActivity activity = Robolectric.buildActivity(FormatConversionActivity.class, start).setup().get();
        activity.getBinding().fileSelectButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // The displayed name comes from the picked file Uri.
        assertEquals("report.pdf", activity.getBinding().fileNameText.getText().toString());

        activity.getBinding().advancedModeButton.performClick();
        // A one-slot array lets the lambda store the intent it found.
        Intent[] result = new Intent[1];
        ServerRule.await(() -> {
            // Each poll consumes one started intent and keeps the first with an explicit
            // component, skipping any implicit ones started on the way.
            Intent next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                result[0] = next;
            }
            return result[0] != null;
        });
        assertEquals(FormatConversionResultActivity.class.getName(), result[0].getComponent().getClassName());
        // The result keeps the base name and swaps .pdf for .docx.
        assertEquals("report.docx", result[0].getStringExtra("key"));
        // key2 holds the converted file's URL, which is opened as a stream and parsed as a .docx.
        try (InputStream in = new URL(result[0].getStringExtra("key2")).openStream();
             XWPFWordExtractor word = new XWPFWordExtractor(new XWPFDocument(in))) {
            // The extracted text doubles as the failure message.
            assertTrue(word.getText(), word.getText().contains("Quarterly sales grew"));
        }
    }
}
