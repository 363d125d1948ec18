/*
 * The background music of the tweet videos: a switch turns it on or off, the seek bar sets its
 * volume, and "DIY" music is an audio file the user picks, copied into the music folder and
 * uploaded, so that the server that makes the videos can fetch it. Each choice is stored at once
 * in CommonSetting, where the video screens read it back: the name, the path as
 * "<uploaded url>;<local file>" (the url goes to the server, the file to ffmpeg), the volume and
 * whether music is on.
 */
package com.qj.aicze.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.qj.aicze.R;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class SelectBgmActivity extends BaseActivity {
    View mRootLl;
    TextView mTitleTv;
    SeekBar mSpeedSb;
    TextView mSpeedTv;
    Button btnDiyMusic;
    TextView tvBgmCloseTip;
    ImageView mBgmIv;
    View rlView;

    /**
     * Registered while the activity is being constructed, as the result API requires before the
     * screen starts; the picked Uri, or null on cancel, goes to onMusicPicked.
     */
    private final ActivityResultLauncher<String> musicPicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onMusicPicked);

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, SelectBgmActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bgm;
    }

    @Override
    protected void initContent() {
        CommonSetting setting = CommonSetting.instance();
        showSwitch(setting.getIsBackgroundMusic());
        mBgmIv.setOnClickListener(v -> {
            setting.setIsBackgroundMusic(!setting.getIsBackgroundMusic());
            showSwitch(setting.getIsBackgroundMusic());
        });
        // The stored volume is a fraction and the bar shows percent: 0.35 becomes 35 after
        // rounding.
        int volume = Math.round(setting.getBackgroundMusicVolume() * 100);
        // Set before the listener is attached, so this first value is not written back to the
        // setting, which is why the text is set by hand.
        mSpeedSb.setProgress(volume);
        mSpeedTv.setText(String.valueOf(volume));
        mSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSpeedTv.setText(String.valueOf(progress));
                // Writes on every move, not only on release: progress 80 is saved as 0.8.
                setting.setBackgroundMusicVolume(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        String name = setting.getBackgroundMusicName();
        // Only a DIY choice stores a path with the url;file separator, so only then does the
        // button show the saved name instead of its own text.
        if (setting.getBackgroundMusicPath().contains(";")) {
            btnDiyMusic.setText(name);
        }
    }

    private void showSwitch(boolean on) {
        mBgmIv.setSelected(on);
        // The volume controls show only while music is on; when it is off, the tip takes their
        // place.
        rlView.setVisibility(on ? View.VISIBLE : View.GONE);
        tvBgmCloseTip.setVisibility(on ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnDiyMusic) {
            musicPicker.launch("audio/*");
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /** Copies the picked audio into the music folder, uploads it and makes it the background music. */
    private void onMusicPicked(Uri uri) {
        // GetContent delivers null when the user leaves the picker without choosing a file.
        if (uri == null) {
            return;
        }
        String fileName = displayName(uri);
        // A file of the same name in the music folder is overwritten, because FileOutputStream
        // truncates it.
        String localPath = CommonConfig.getMusicPath() + fileName;
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(localPath)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure to open or copy, including a null input stream, ends here without an
            // upload.
            showToast("音乐读取失败");
            return;
        }
        showLoading("上传中");
        // Uploaded under the bgm key, with a random UUID as the name and the file's own extension;
        // the result is moved to the UI thread before any view or dialog is touched.
        UploadManager2.getInstance().upload(localPath, "bgm", UUID.randomUUID().toString(),
                FileUtil.getExtensionName(localPath), null, new UploadCallback() {
                    @Override
                    public void onUploadFinish(boolean success, String message, String url) {
                        runOnUiThread(() -> onMusicUploaded(success, fileName, localPath, url));
                    }
                });
    }

    private void onMusicUploaded(boolean success, String fileName, String localPath, String url) {
        dismissLoading();
        if (!success) {
            showToast("音乐上传失败");
            return;
        }
        CommonSetting setting = CommonSetting.instance();
        // The name is kept without its extension, so song.mp3 is saved as song; the path joins url
        // and local file with the ';' that initContent looks for.
        setting.setBackgroundMusicName(FileUtil.getFileNameNoEx(fileName));
        setting.setBackgroundMusicUrl(url);
        setting.setBackgroundMusicPath(url + ";" + localPath);
        // Picking a file turns music on even if the switch was off.
        setting.setIsBackgroundMusic(true);
        setResult(RESULT_OK);
        finish();
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName keeps only the last path part of the display name, so a/b.mp3 gives
                // b.mp3.
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException ignored) {
        }
        // Fallback when the query fails or gives no name: the Uri's last segment, or the text null
        // if it has none.
        return new File(String.valueOf(uri.getLastPathSegment())).getName();
    }
}
