/*
 * Lets the user pick one image and show it. It then offers an overlay of index labels that can be
 * toggled, and a text label whose content and color are set through an input dialog. Upload or
 * change opens the picker, and its result in onActivityResult decodes the first kept image, hides
 * the upload button and reveals the menu, switch and add-text button. showText is shared by the
 * switch click and the result handler, so a newly picked image keeps the current label visibility.
 * The view fields must be bound by TripleCoverActivity_ViewBinding before any click arrives.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.TakePhotoActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.dialog.InputDialog;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * description：三联封面
 */
@Deprecated
public class TripleCoverActivity extends BaseActivity {
    /**
     * Each view field here is filled by TripleCoverActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.ll_index)
    LinearLayout mIndexLl;
    @BindView(R.id.tv_upload)
    TextView mUploadTv;
    @BindView(R.id.m_switch_rl)
    RelativeLayout mSwitchRl;
    @BindView(R.id.m_switch_iv)
    ImageView mSwitchIv;
    @BindView(R.id.tv_add_txt)
    TextView mAddTxtTv;
    @BindView(R.id.menu_ll)
    LinearLayout mMenuLl;
    @BindView(R.id.rl_txt)
    RelativeLayout mTxtRl;
    @BindView(R.id.tv_txt)
    TextView mTxtTv;
    /**
     * Media returned by the picker. The list is cleared and refilled on every result, and only its
     * first entry is displayed.
     */
    private ArrayList<Media> selectedMedia = new ArrayList<>();
    /**
     * Whether the index labels are shown. It starts true and is flipped on each switch tap.
     */
    private boolean showText = true;

    /**
     * Launches the screen with no extras. All content comes later from the picker and the text
     * dialog.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TripleCoverActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("三联封面");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_triple_cover;
    }

    @OnClick({R.id.m_switch_iv, R.id.tv_change, R.id.tv_upload, R.id.iv_close, R.id.tv_txt, R.id.tv_add_txt, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_upload:
            case R.id.tv_change:
                openPicker();
                break;
            case R.id.m_switch_iv:
                // Visibility and icon are set from the old value before the flip. Example: with
                // showText true, mIndexLl becomes GONE, the switch_on image is set, and showText
                // becomes false.
                mIndexLl.setVisibility(showText ? View.GONE : View.VISIBLE);
                mSwitchIv.setImageResource(showText ? R.mipmap.switch_on : R.mipmap.switch_off);
                showText = !showText;
                break;
            // Add-text and close swap which of the add button and the text row is visible, so
            // exactly one of the two shows.
            case R.id.tv_add_txt:
                mAddTxtTv.setVisibility(View.GONE);
                mTxtRl.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close:
                mAddTxtTv.setVisibility(View.VISIBLE);
                mTxtRl.setVisibility(View.GONE);
                break;
            case R.id.tv_txt:
                showTextInputDialog();
                break;
        }
    }

    /**
     * Opens TakePhotoActivity with request code 200, the same code the picker uses, so its result
     * goes through the same branch of onActivityResult. Without CAMERA permission it only requests
     * it under code 100.
     */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, TakePhotoActivity.class);
            startActivityForResult(intent, 200);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 100);
        }
    }

    private void openPicker() {
        // 选择图片
        //check permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, both storage permissions must be granted. Otherwise they are
            // requested and the method returns without opening the picker.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        /* 启动 */
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        // A limit of one selection matches onActivityResult, which displays only the first entry.
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 200);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 together with result code 19901026 is handled. Any other result, a
        // cancel included, leaves the current image and menu as they are.
        if (requestCode == 200) {
            // 图片选择结果回调
            if (resultCode == PickerConfig.RESULT_CODE) {
                selectedMedia.clear();
                // data and the select_result list are used directly, so this branch relies on the
                // picker always returning both with that result code.
                ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
                selectedMedia.addAll(list);
                // Entries whose size is 0 are removed through the iterator, which allows removal
                // while looping. If every entry is removed, nothing on screen changes.
                for (Iterator<Media> iterator = selectedMedia.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().size == 0) {
                        iterator.remove();
                    }
                }
                if (selectedMedia.size() > 0) {
                    String originalPath = this.selectedMedia.get(0).path;
                    if (originalPath != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
                        mIv.setImageBitmap(bitmap);
                        //隐藏上传按钮，显示菜单
                        mUploadTv.setVisibility(View.GONE);
                        mSwitchRl.setVisibility(View.VISIBLE);
                        mMenuLl.setVisibility(View.VISIBLE);
                        mAddTxtTv.setVisibility(View.VISIBLE);
                        // The labels follow the current showText rather than being reset, so
                        // replacing the image keeps the user's switch choice.
                        mIndexLl.setVisibility(showText ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Opens an InputDialog. Confirm writes the entered text to the label, and each color pick
     * recolors the label at once. Cancel does nothing.
     */
    private void showTextInputDialog() {
        InputDialog inputDialog=new InputDialog(this);
        inputDialog.setOnConfirmClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                String text = inputDialog.getInputText();
                // Empty input falls back to the placeholder "输入文字" so the label never goes blank.
                // The prefill check below treats that same string as no text.
                mTxtTv.setText(StringUtil.isEmpty(text) ? "输入文字" : text);
            }
        });
        inputDialog.setOnCancelClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
            }
        });
        inputDialog.setOnColorClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so getSelectedColor has to return a color string such as "#RRGGBB".
                mTxtTv.setTextColor(Color.parseColor(inputDialog.getSelectedColor()));
            }
        });
        inputDialog.show();
        // The prefill happens after show(). The placeholder is skipped, so the dialog opens empty
        // rather than showing "输入文字".
        String text = mTxtTv.getText().toString();
        if (!StringUtil.isEmpty(text) && !StringUtil.equals(text,"输入文字"))
            inputDialog.setInputText(text);
    }
}
