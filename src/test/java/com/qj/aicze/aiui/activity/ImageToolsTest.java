/*
 * Runs each image tool end to end against the test server, signed in as a VIP account, and feeds
 * each one a generated 64 by 48 PNG. The helpers carry the usual order of steps. agree() taps the
 * positive button of the latest alert dialog. answerPicker() or picked() returns the file as the
 * media picker's result. ServerRule.await then polls until the server's answer appears as a
 * started screen, a toast or a gallery insert. Colours are read back through ImageIO and compared
 * channel by channel within a tolerance, because the server's output need not keep exact values.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.api.ApiClient;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.web.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Image tools: a picture the test makes (a blue figure on a red backdrop) goes through each tool and the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class ImageToolsTest {
    /**
     * The rule is given signInAsVip, so each test runs signed in with that account.
     */
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    /** All-files access, as the user grants it in the settings. */
    @Before
    public void grantAllFiles() {
        // Set before each test, because every tool here reads the picked file from storage.
        TestDevice.grantAllFiles();
    }

    @Test
    public void cutoutOpensTheWorks() throws Exception {
        ToolAiCutoutActivity activity = Robolectric.buildActivity(ToolAiCutoutActivity.class).setup().get();
        activity.findViewById(R.id.btnCutout).performClick();
        agree();
        answerPicker(activity, picture());
        // peekNextStartedActivity checks without removing the intent, so the wait leaves it for
        // the line below.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllWorkActivity.class.getName(), open.getComponent().getClassName());

        // The works open on the pictures, the cutout first among them: made, its backdrop gone.
        AllWorkActivity works = Robolectric.buildActivity(AllWorkActivity.class, open).setup().get();
        ViewPager pages = works.getBinding().viewPager;
        // The works screen must open on page 0, the pictures page.
        assertEquals(0, pages.getCurrentItem());
        // The first page's fragment view is itself the RecyclerView of works.
        RecyclerView rows = (RecyclerView) ((PagerAdapter) pages.getAdapter()).getItem(0).getView();
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > 0);
        WorkTaskBean3 work = (WorkTaskBean3) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0);
        assertTrue(work.getTaskName().startsWith("抠图作品"));
        // Laid out as the screen shows it: below the title and the tabs, the row has room.
        TestDevice.layOut(works.getWindow().getDecorView());
        // Before the decor view is laid out the row has no height, so the check needs layOut
        // first.
        assertTrue(rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0);
        assertEquals("已完成", ((TextView) rows.getChildAt(0).findViewById(R.id.state_tv)).getText().toString());
        // The result is an address on the test server, read back directly.
        BufferedImage cut = ImageIO.read(new URL(work.getResult()));
        // Pixel (1,1) lies in the red backdrop, since the square covers x 20 to 43 and y 12 to 35.
        // Alpha 0 there means the backdrop was removed.
        assertEquals(0, cut.getRGB(1, 1) >>> 24);
        // For a 64 by 48 picture the centre is (32,24), inside the blue square, so the figure must
        // survive the cutout.
        assertColor(0x0000FF, cut.getRGB(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    @Test
    public void eraseAndExpansionOpenTheirPagesWithTheUpload() throws Exception {
        ToolAiEraseActivity erase = Robolectric.buildActivity(ToolAiEraseActivity.class).setup().get();
        erase.findViewById(R.id.upload_button).performClick();
        assertPageOpened(erase, "/erase?imageUrl=");

        ToolAiExpansionActivity expansion = Robolectric.buildActivity(ToolAiExpansionActivity.class).setup().get();
        expansion.findViewById(R.id.btnChoose).performClick();
        assertPageOpened(expansion, "/expansion?imageUrl=");
    }

    @Test
    public void clearerSavesTheEnlargedPicture() throws Exception {
        PictureBecomesClearerActivity activity = Robolectric.buildActivity(PictureBecomesClearerActivity.class).setup().get();
        activity.findViewById(R.id.btnUpload).performClick();
        // Uploading before a picture is picked is refused with a toast.
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnSelect).performClick();
        agree();
        answerPicker(activity, picture());
        // The count is taken before the upload, so inserts made earlier cannot satisfy the check.
        int saved = shadowOf(activity.getContentResolver()).getInsertStatements().size();
        activity.findViewById(R.id.btnUpload).performClick();
        // The server's enlarged picture goes to the gallery; the test ends once the save has
        // reported (its toast), so no callback of this screen runs in a later test.
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("相册"));
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().size() > saved);
    }

    @Test
    public void aPictureWorkIsPreviewedSavedAndDeleted() throws Exception {
        // A cutout made as its tool asks for it; 我的 → 我的作品 → 图片 lists it.
        boolean[] made = {false};
        // The work is made directly through the API with command 13081 and the uploaded address,
        // not through the cutout screen. A one-element array serves as the flag, because the
        // callback lambda can capture only effectively final locals.
        ApiClient.request(RuntimeEnvironment.getApplication(), ApiUrl.TUI_WEN_TTS.getUrl(), "13081",
                Collections.singletonMap("inputurl", upload(picture())), result -> made[0] = true);
        ServerRule.await(() -> made[0]);
        AllWorkActivity works = Robolectric.buildActivity(AllWorkActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) ((PagerAdapter) works.getBinding().viewPager.getAdapter()).getItem(0).getView();
        BaseQuickAdapter<?, ?> listed = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        ServerRule.await(() -> !listed.getData().isEmpty());
        // The work is held so that its id and result can be matched after the list changes.
        WorkTaskBean3 work = (WorkTaskBean3) listed.getItem(0);

        // Its row opens the picture's preview, whose 下载 saves it and 删除 takes the work off the page.
        TestDevice.tapRow(rows, 0);
        Intent open = shadowOf(works).getNextStartedActivity();
        // The preview must receive the work's result address as its image.
        assertEquals(work.getResult(), open.getStringExtra("extra_image_url"));
        ToolBgPreviewActivity preview = Robolectric.buildActivity(ToolBgPreviewActivity.class, open).setup().get();
        preview.findViewById(R.id.btnDownload).performClick();
        ServerRule.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf(preview.getContentResolver()).getInsertStatements().size());
        preview.findViewById(R.id.btnDelete).performClick();
        // Confirms the delete dialog.
        agree();
        // Matches by id, because the list may hold other works.
        ServerRule.await(() -> listed.getData().stream().noneMatch(row -> work.getId().equals(((WorkTaskBean3) row).getId())));
        // The preview closes itself once the delete is done.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void idPhotoTakesTheChosenBackdropAndOutfit() throws Exception {
        // The title extra is set the way a tool launch sets it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IDCardPicBaseColorActivity.class)
                .putExtra(IDCardPicBaseColorActivity.TITLE, "证件照换底色");
        IDCardPicBaseColorActivity activity = Robolectric.buildActivity(IDCardPicBaseColorActivity.class, start).setup().get();
        activity.findViewById(R.id.btnUpload).performClick();
        agree();
        // Calls onActivityResult directly with request code 900 instead of answering a picker
        // launch.
        activity.onActivityResult(900, Activity.RESULT_OK, picked(picture()));
        // The server cut the figure out: the outfit change opens.
        ServerRule.await(() -> activity.findViewById(R.id.btnOutfitChange).getVisibility() == View.VISIBLE);

        RecyclerView colors = activity.findViewById(R.id.rvColor);
        // Row 2 of the colour list is the blue that the check below expects.
        TestDevice.tapRow(colors, 2);
        activity.findViewById(R.id.btnOutfitChange).performClick();
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent outfit = shadowOf(activity).getNextStartedActivity();
        String photo = outfit.getStringExtra(IDCardsReplacementActivity.PIC_URL_KEY);
        BufferedImage image = ImageIO.read(new URL(photo));
        // The backdrop is the chosen blue (34,135,244), the figure stays.
        assertColor(0x2287F4, image.getRGB(1, 1));
        // The centre pixel must still be the figure's blue.
        assertColor(0x0000FF, image.getRGB(image.getWidth() / 2, image.getHeight() / 2));

        IDCardsReplacementActivity replacement = Robolectric.buildActivity(IDCardsReplacementActivity.class, outfit).setup().get();
        RecyclerView outfits = replacement.findViewById(R.id.recyclerView);
        // Waits until the outfit list holds two entries before acting.
        ServerRule.await(() -> outfits.getAdapter().getItemCount() == 2);
        replacement.findViewById(R.id.actionButton).performClick();
        ServerRule.await(() -> shadowOf(replacement).peekNextStartedActivity() != null);
        // Applying an outfit leads to the works screen.
        assertEquals(AllWorkActivity.class.getName(), shadowOf(replacement).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idPhotoSizeNeedsAPhotoThenSaves() throws Exception {
        IDCardPicSizeActivity activity = Robolectric.buildActivity(IDCardPicSizeActivity.class).setup().get();
        activity.findViewById(R.id.confirmButton).performClick();
        // Confirm with no photo uploaded is refused with a toast.
        assertEquals("请先上传照片", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.agreeButton).performClick();
        agree();
        activity.onActivityResult(900, Activity.RESULT_OK, picked(picture()));
        ServerRule.await(() -> "照片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.confirmButton).performClick();
        // With a photo but no size chosen, confirm asks for a size.
        assertEquals("请选择裁剪尺寸", ShadowToast.getTextOfLatestToast());

        RecyclerView sizes = activity.findViewById(R.id.recyclerView);
        TestDevice.tapRow(sizes, 0);
        // The insert count is taken before confirm, so only the save it triggers counts.
        int saved = shadowOf(activity.getContentResolver()).getInsertStatements().size();
        activity.findViewById(R.id.confirmButton).performClick();
        ServerRule.await(() -> shadowOf(activity.getContentResolver()).getInsertStatements().size() > saved);
    }

    @Test
    public void idPhotoSizeUploadsALargePhotoAtMost1920PixelsLong() throws Exception {
        IDCardPicSizeActivity activity = Robolectric.buildActivity(IDCardPicSizeActivity.class).setup().get();
        activity.findViewById(R.id.agreeButton).performClick();
        agree();
        File photo = new File(activity.getCacheDir(), "large.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 3000 by 2000 JPEG is larger than the upload limit on both sides; RGB_565 keeps the
            // file small.
            Bitmap.createBitmap(3000, 2000, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.onActivityResult(900, Activity.RESULT_OK, picked(photo));
        ServerRule.await(() -> "照片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The compressed copy is written to the cache dir under a compress_ prefix; exactly one
        // such file means one compressed upload.
        File[] uploaded = activity.getCacheDir().listFiles((dir, name) -> name.startsWith("compress_"));
        assertEquals(1, uploaded.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uploaded[0].getPath(), bounds);
        // The longer side is cut to 1920, a factor of 0.64, so the height becomes 2000 × 0.64 =
        // 1280 and the aspect ratio holds.
        assertEquals(1920, bounds.outWidth);
        assertEquals(1280, bounds.outHeight);
    }

    @Test
    public void cameraAlbumPickGoesToTheCrop() throws Exception {
        CameraActivity2 activity = Robolectric.buildActivity(CameraActivity2.class).setup().get();
        activity.findViewById(R.id.album_button).performClick();
        File picture = picture();
        answerPicker(activity, picture);
        // answerPicker has already taken the picker launch, so the next started activity is the
        // crop.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picture.getPath(), crop.getStringExtra("imagePath"));
        // The camera screen finishes once it hands off to the crop.
        assertTrue(activity.isFinishing());
    }

    /**
     * Confirms the dialog, answers the picker and waits for the web screen. The URL must contain
     * the page path followed by the URL-encoded server base, which shows the image address was
     * built from the upload on this server.
     */
    private void assertPageOpened(Activity activity, String page) throws Exception {
        agree();
        answerPicker(activity, picture());
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra(WebViewActivity.WEB_URL);
        // The URL is passed as the failure message, so a failed check prints the full address.
        assertTrue(url, url.contains(page + URLEncoder.encode(server.getBaseUrl(), "UTF-8")));
    }

    private static void assertColor(int expected, int argb) {
        // Checks the blue, green and red bytes (shifts 0, 8 and 16) and ignores alpha, each within
        // 11 of the expected value. For example, 0x2287F4 against 0x2589F0 differs by 3, 2 and 4,
        // so it passes.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(argb), Math.abs(((expected >> shift) & 0xff) - ((argb >> shift) & 0xff)) < 12);
        }
    }

    /**
     * Taps the positive button of the newest dialog, which must be an AlertDialog, then idles so
     * the work its click handler posted can run.
     */
    public static void agree() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent picked(File file) {
        ArrayList<Media> chosen = new ArrayList<>();
        // The Media entry carries the file's path, name, modification time, size and parent
        // folder.
        chosen.add(new Media(file.getPath(), file.getName(), file.lastModified(), 1, file.length(), 1, file.getParent()));
        return new Intent().putParcelableArrayListExtra("select_result", chosen);
    }

    private static void answerPicker(Activity activity, File file) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A launch for result is recorded both in the for-result list and in the plain list. This
        // drops it from the plain list as well, so a later getNextStartedActivity sees the next
        // launch and not the picker.
        shadowOf(activity).getNextStartedActivity();
        // receiveResult finds the request by its intent and hands back the picked file as the
        // result data, with this result code.
        shadowOf(activity).receiveResult(picker, 19901026, picked(file));
    }

    /** The picture uploaded to the server's storage, as the app uploads; its address. */
    private String upload(File file) throws Exception {
        // Stores the file's bytes under /files/test/ on the test server.
        return server.put("/files/test/" + file.getName(), java.nio.file.Files.readAllBytes(file.toPath()));
    }

    /** A blue square on a red backdrop, 64 by 48. */
    public static File picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Pixels x 20 to 43 and y 12 to 35 form a 24 by 24 blue square centred in the red frame,
        // so the corners are backdrop and the centre is figure.
        for (int x = 20; x < 44; x++) {
            for (int y = 12; y < 36; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // Every call writes the same cache file, so each picture replaces the one before it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "figure.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colours are exact going in.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
