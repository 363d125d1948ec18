/*
 * The start command (README: mvn -B test -Dtest=StartProgram; the normal test run leaves it out).
 * It starts the local stand-in server, boots the app as Android does (the manifest's Application,
 * then its launcher activity), agrees to the consent sheet and follows each screen the app opens,
 * signs in with the quick-login screen's WeChat button, then visits the home's four tabs. Every screen it passes is printed with its visible texts and
 * drawn to target/screens/<n>-<name>.png.
 */
package com.qj.aicze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics makes draw() put real pixels into the bitmap; the qualifiers give a 360 by 780
 * dp screen at xxhdpi, which is three pixels per dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartProgram {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * A fresh folder for each run serves as the device's shared storage, and JUnit deletes it
     * after the test.
     */
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    /**
     * Counts the pictures drawn; it is incremented before use, so the first file is 1-<name>.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APPLICATION " + app.getClass().getName() + ", server " + server.getBaseUrl());
        // The launcher activity is found as the system finds it, with a MAIN/LAUNCHER intent
        // limited to the app's package; its class is then set on the intent so the first step has
        // a component.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        // A device with its shared storage, as the home's storage check reads it.
        ShadowEnvironment.addExternalDir(sdcard.getRoot().getPath());
        Activity current = null;
        Activity home = null;
        // At most four screens are followed, which ends a chain of screens that keep starting one
        // another; the loop also stops when a screen starts nothing and intent is null.
        for (int step = 0; intent != null && step < 4; step++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> screen;
            try {
                // asSubclass throws if the named class is not an Activity; only a class that is
                // missing entirely is reported and ends the walk.
                screen = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("NEXT SCREEN " + name + " is not in the build yet");
                break;
            }
            current = Robolectric.buildActivity(screen, intent).setup().get();
            // The home is recognised by its m_home_ll tab rather than by its class, and it is kept
            // so its tabs can still be visited after later screens replace current.
            if (current.findViewById(R.id.m_home_ll) != null) {
                home = current;
            }
            // Half a second of main-looper time lets posted work, such as a dialog, appear before
            // the screen is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show(current.getWindow().getDecorView(), screen.getSimpleName());
            // getLatestDialog is the newest dialog of the whole run and may belong to an earlier
            // screen, so it is used only while it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(dialog.getWindow().getDecorView(), screen.getSimpleName() + "-dialog");
                View agree = dialog.findViewById(R.id.tv_ok);
                if (agree != null) {
                    System.out.println("AGREE on the consent sheet");
                    agree.performClick();
                }
            }
            // Two seconds let the click and any delayed start run before the next started activity
            // is read; null ends the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(current).getNextStartedActivity();
        }
        // The home asks a signed-out user to sign in over it: the quick-login screen's WeChat
        // button, and its consent sheet. The tabs are then visited on the home.
        View weixin = current == null ? null : current.findViewById(R.id.sign_weixin_btn);
        // current is the last screen the loop built, and only a screen with sign_weixin_btn is
        // signed in from.
        if (weixin != null) {
            System.out.println("SIGN IN with the WeChat button");
            weixin.performClick();
            // idle() runs only the tasks already due, which is enough for a dialog posted by the
            // click to show.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_ok) != null) {
                show(dialog.getWindow().getDecorView(), current.getClass().getSimpleName() + "-dialog");
                dialog.findViewById(R.id.tv_ok).performClick();
            }
            // Sign-in is taken as done once the screen that holds the button is finishing.
            ServerRule.await(current::isFinishing);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        if (home != null) {
            current = home;
            // The tab ids are listed in order, so index i names the pictures -tab0 to -tab3; a
            // missing tab ends the visits rather than being skipped.
            int[] tabs = {R.id.m_home_ll, R.id.m_play_ll, R.id.m_chat_ll, R.id.m_mine_ll};
            for (int i = 0; i < tabs.length; i++) {
                View tab = current.findViewById(tabs[i]);
                if (tab == null) {
                    break;
                }
                tab.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                show(current.getWindow().getDecorView(), current.getClass().getSimpleName() + "-tab" + i);
            }
        }
    }

    /** Prints the screen's visible texts and draws it to target/screens. */
    private void show(View root, String name) throws Exception {
        // 1080 by 2340 is the configured 360 by 780 dp at three pixels per dp, so the picture
        // matches the test's screen.
        int width = 1080;
        int height = 2340;
        // EXACTLY specs force the root to this size whatever it asks for, and layout places it at
        // the origin before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + name + ": " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A white background keeps transparent areas from coming out as transparent pixels in the
        // PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs does nothing when the folder already exists; the path is relative to the working
        // directory.
        dir.mkdirs();
        // 100 is the quality argument, which PNG, being lossless, ignores.
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shots) + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so only texts that
        // could be on screen are listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and entered text are listed as
        // well.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped so the printed line has no blank entries between the
            // separators.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The recursion is depth first in child order, so the texts print in view-tree order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
