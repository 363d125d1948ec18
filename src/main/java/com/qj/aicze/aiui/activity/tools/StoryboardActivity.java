/*
 * The shots of a script or story (from request "1034"): each shot's words are listed with its
 * picture when it has one, and "生成视频" sends them, with the chosen painting style, the voice,
 * the background music and the subtitle settings, as one video task (request "13018"); the task
 * then shows among the works.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.network.bean.StoryboardBean;
import com.qj.aicze.tts.Anchor;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps its own copy of the shots it was started with. The list adapter and the video request both
 * read this one list, so the rows on screen are exactly what is sent as contentList.
 */
public class StoryboardActivity extends BaseActivity {
    private final List<StoryboardBean> shots = new ArrayList<>();
    private PaintingStyleBean style;

    /**
     * Packs the arguments into the intent under "key", "key2", "key3" and "from". A null shot list
     * becomes an empty one. The list is always copied into an ArrayList because
     * putParcelableArrayListExtra accepts only that type.
     */
    public static void start(Context context, String text, List<StoryboardBean> shots, PaintingStyleBean style, String from) {
        Intent intent = new Intent(context, StoryboardActivity.class);
        intent.putExtra("key", text);
        intent.putParcelableArrayListExtra("key2", shots == null ? new ArrayList<>() : new ArrayList<>(shots));
        intent.putExtra("key3", (Serializable) style);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Same as start, under another name for the callers that use it.
     */
    public static void start7(Context context, String text, List<StoryboardBean> shots, PaintingStyleBean style, String from) {
        start(context, text, shots, style, from);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storyboard;
    }

    @Override
    protected void initContent() {
        // A missing list leaves shots empty, which the generate button later refuses with a toast.
        List<StoryboardBean> given = getIntent().getParcelableArrayListExtra("key2");
        if (given != null) {
            shots.addAll(given);
        }
        // The style is null when none was passed, and it is put into the request map as it is.
        style = (PaintingStyleBean) getIntent().getSerializableExtra("key3");
        RecyclerView list = findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BaseQuickAdapter<StoryboardBean, BaseViewHolder>(R.layout.item_storyboard_shot, shots) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, StoryboardBean shot) {
                // Rows are numbered from one, so the row at layout position 0 reads "1. " followed
                // by its words.
                holder.setText(R.id.tv, (holder.getLayoutPosition() + 1) + ". " + shot.getScreenWords());
                // Hides the picture view when a shot has no picture URL, and the load below runs
                // only when there is one. A recycled row therefore hides the view instead of
                // showing the previous shot's image.
                holder.setGone(R.id.iv, StringUtil.isEmpty(shot.getPicUrl()));
                if (StringUtil.isNotEmpty(shot.getPicUrl())) {
                    Glide.with(getContext()).load(shot.getPicUrl()).into((android.widget.ImageView) holder.getView(R.id.iv));
                }
            }
        });
        findViewById(R.id.tv_video).setOnClickListener(this::onGenerateClick);
    }

    private void onGenerateClick(View view) {
        // With no shots there is nothing to send, so no request is made.
        if (shots.isEmpty()) {
            showToast("没有可生成的分镜");
            return;
        }
        // Joins every shot's words one per line to form the spoken text; the trim below drops the
        // final newline. For example, shots "A" and "B" give "A\nB".
        StringBuilder words = new StringBuilder();
        for (StoryboardBean shot : shots) {
            words.append(shot.getScreenWords()).append('\n');
        }
        // Uses the current TTS anchor's id only when its detail and inner anchor are both present;
        // otherwise it uses the configured default anchor id.
        Anchor anchor = TtsManager.getInstance().getCurrentAnchor();
        String anchorId = anchor != null && anchor.getDetail() != null && anchor.getDetail().getAnchor() != null
                ? anchor.getDetail().getAnchor().getId() : ConfigManager.getInstance().getDefaultAnchorId();
        CommonSetting setting = CommonSetting.instance();
        Map<String, Object> synth = new HashMap<>();
        // The background music path is added only when that setting is on; otherwise the "bgMusic"
        // key is absent from the request.
        if (setting.getIsBackgroundMusic()) {
            synth.put("bgMusic", setting.getBackgroundMusicPath2());
        }
        synth.put("anchor", anchorId);
        // Speed and volume are turned into strings by concatenating them with an empty string.
        synth.put("speed", TtsManager.getInstance().getSpeed() + "");
        synth.put("anchorVolume", TtsManager.getInstance().getAnchorVolume() + "");
        // isSrt is always "1" here, while enableSrt further down carries the user's own subtitle
        // setting.
        synth.put("isSrt", "1");
        synth.put("text", words.toString().trim());
        Map<String, Object> advance = new HashMap<>();
        advance.put("musicVolumeRatio", setting.getBackgroundMusicVolumeBackstage());
        advance.put("textVolumeRatio", "1");
        synth.put("advance", advance);
        Map<String, Object> font = new HashMap<>();
        font.put("subtitleType", setting.getSubTitlesAnim());
        font.put("fontSize", setting.getSrtSize());
        font.put("fontColor", setting.getSrtColor());
        font.put("fontName", FontManager.getInstance().getFontName());
        font.put("fontCode", FontManager.getInstance().getFontCode());
        Map<String, Object> map = new HashMap<>();
        map.put("synthRequest", synth);
        map.put("fontParam", font);
        map.put("type", 3);
        map.put("style", style);
        // Looks up the ratio id by the saved position in the data manager's list of video ratios.
        map.put("ratio", DataManager.getInstance().getVideoRatios().get(setting.getVideoRadioPosition()).id);
        map.put("contentList", shots);
        map.put("enableSrt", setting.getIsSrt());
        showLoading("请稍后...");
        // On success the loading dialog closes, the works screen opens and this screen finishes.
        // On failure only the server message is shown, and the screen stays open for another try.
        ApiClient2.sendSynthRequest(this, "13018", map, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                Utils.goWorks(StoryboardActivity.this, "WorkFragmentV3");
                showToast("任务创建完成");
                finish();
            }

            @Override
            public void onFailed(String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }
}
