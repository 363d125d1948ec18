/*
 * Shows an essay-scoring screen: the launching intent supplies image paths and the recognised
 * essay text, up to three images are previewed in a bottom sheet, and the text is posted with a
 * chosen grade to a scoring request. The response fills a two-column grid of score items, a mark
 * image and an evaluation text. The grade comes from a marker label kept in SPUtils under
 * "SCORE_MARKER". Changing it in a bottom dialog saves it and requests the score again. Other
 * clicks start a polishing request that opens FullTextPolishingActivity, or open a poster dialog
 * that draws a view into a bitmap to save or share. The field totalScoreType, set by the score
 * response, is read by both the result view and the poster.
 */
package com.qj.aicze.xzui.activity.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.requests.bean.ScoreBean;
import com.qj.aicze.network.requests.bean.ScoreResult;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.QRCodeUtil;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.xzui.BaseAILoadActivity;
import com.qj.aicze.ui.adapter.rv.ScoreAdapter;
import com.qj.aicze.ui.adapter.rv.TextAdapter;
import com.qj.aicze.xzui.dialog.AppDialog;
import com.qj.baseutils.image.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import logging.core.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：作文批改
 */
public class CompositionCorrectionActivity extends BaseAILoadActivity {

    @BindView(R.id.bottom_sheet)
    LinearLayout mBottomSheet;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.mark_iv)
    ImageView mMarkIv;
    @BindView(R.id.score_marker_tv)
    TextView mScoreMarkerTv;
    @BindView(R.id.result_tv)
    TextView mResultTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.full_text_polishing_ll)
    LinearLayout mFullTextPolishingLl;

    @BindView(R.id.share_tv)
    TextView mShareTv;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;


    @BindView(R.id.number_words_tv)
    TextView mNumberWordsTv;


    //评分的
    ScoreAdapter adapter;

    //当前的评分项数据
    List<ScoreBean> scoreBeans = new ArrayList<>();


    /**
     * Image file paths from the intent extra "key". Index 0 is read without a size check both in
     * initView and in showScorePoster, so at least one path is expected.
     */
    private ArrayList<String> imagePaths;
    /**
     * Essay text from the intent extra "key_index". It is used for the word count, as the scoring
     * payload and as the polishing payload.
     */
    private String content;

    /**
     * Values 1 to 4 select a mark drawable, red on this screen and blue on the poster. It stays 1
     * until a successful response replaces it, and any other value leaves the mark background as
     * it was.
     */
    private int totalScoreType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_composition_correction;
    }

    @Override
    protected void initView() {
        showTitle("作文批改");
        applyImmersionBarDark(findViewById(R.id.m_root_ll));
        imagePaths = getIntent().getStringArrayListExtra("key");
        content = getIntent().getStringExtra("key_index");
        Logger.log(content);

        // length() counts UTF-16 units, so each Chinese character counts as one word here. content
        // must be non-null at this point.
        mNumberWordsTv.setText(String.format(getString(R.string.number_words), content.length()));

        // The sheet and image setup runs 600 ms later so that mCoordinatorLayout has been
        // measured. Before measurement getMeasuredHeight() is 0 and the sheet height would come
        // out negative.
        postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                // The sheet fills the coordinator minus 214dp. For example, a 1800px coordinator
                // at density 3 gives 1800 - 642 = 1158px.
                int height = mCoordinatorLayout.getMeasuredHeight() - Utils.dip2px(CompositionCorrectionActivity.this, 214);
                Logger.log("height = " + height);
                ViewGroup.LayoutParams params = mBottomSheet.getLayoutParams();
                params.height = height;
                mBottomSheet.setLayoutParams(params);

                BottomSheetBehavior.from(mBottomSheet).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        Log.e("slideOffset", "===" + slideOffset);
                    }
                });

                // The adapter is built only inside the delayed runnable, while requestScore starts
                // at once. A response that arrives first finds adapter null and skips the notify,
                // but the adapter shares scoreBeans, so it shows the filled list when it is
                // created.
                adapter = new ScoreAdapter(CompositionCorrectionActivity.this);
                adapter.setData(scoreBeans);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setLayoutManager(new GridLayoutManager(CompositionCorrectionActivity.this, 2));
                //设置图片加载的可选择项
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.mipmap.bg_loading)
                        .error(R.mipmap.bg_load_err)
                        .fitCenter();

                // Images 2 and 3 start hidden and are shown only when imagePaths holds a second or
                // third entry.
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);

                Glide.with(CompositionCorrectionActivity.this).load(new File(imagePaths.get(0)))
                        .apply(options).into(image1);

                if (imagePaths.size() > 1) {
                    image2.setVisibility(View.VISIBLE);
                    Glide.with(CompositionCorrectionActivity.this).load(new File(imagePaths.get(1)))
                            .apply(options).into(image2);
                }

                if (imagePaths.size() > 2) {
                    image3.setVisibility(View.VISIBLE);
                    Glide.with(CompositionCorrectionActivity.this).load(new File(imagePaths.get(2)))
                            .apply(options).into(image3);
                }

            }
        }, 600);


        // A label saved from an earlier pick replaces the layout's default marker text.
        // requestScore reads the grade from this TextView.
        String scoreMarker = SPUtils.get("SCORE_MARKER", "");
        if (!StringUtil.isEmpty(scoreMarker)) {
            mScoreMarkerTv.setText(scoreMarker);
        }

        // Called immediately in initView, so the first request uses whichever marker text was set
        // above.
        requestScore();


    }


    //请求作文评分
    private void requestScore() {
        showProgress("");

        ParamsInfos params = new ParamsInfos();
        String markerText = mScoreMarkerTv.getText().toString();
        // The grade is the part after the full-width colon. For example, "评分标志：五年级" splits into
        // ["评分标志", "五年级"] and sends "五年级". This relies on the label keeping that form, as
        // onScoreMarkerPicked writes it.
        String grade = markerText.split("：")[1];
        params.gradeType = grade;
        params.content = content;
        Logger.log(GsonUtils.beanToJson(params));
        // Posts command "1028" with the grade and text as JSON. The progress shown above is
        // dismissed on both failure and success.
        ChatRequests.postCommandFive(CompositionCorrectionActivity.this, "1028", GsonUtils.beanToJson(params), 0, new UrlCallback() {
            @Override
            public void onFailed(String err) {
                Logger.log(err);
                dismissProgress();
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String str) {
                try {
                    ScoreResult requestResult = GsonUtils.jsonToBean(str, ScoreResult.class);
                    if (requestResult.getCode() == 200) {
                        // The stored correction count goes up on every code-200 reply, even when
                        // data turns out to be null.
                        int compositionCorrectionNum = (int) SPUtils.get("COMPOSITION_CORRECTION_NUM", 0);
                        SPUtils.put("COMPOSITION_CORRECTION_NUM", compositionCorrectionNum + 1);
                        Logger.log("dddd " + compositionCorrectionNum);
                        if (requestResult.getData() != null) {
                            Logger.log("ddddeeee " + requestResult.getData().getTotalScoreType());
                            // The list is cleared before refilling so that a repeat request after
                            // a grade change does not append to old items.
                            scoreBeans.clear();
                            List<ScoreBean> temp = requestResult.getData().getScoreInfo();
                            // An empty score list from the server is replaced by the six default
                            // items.
                            if (temp.isEmpty()) {
                                createDefaultScores();
                            } else {
                                scoreBeans.addAll(temp);
                            }

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            // The response's score type is kept in the field so that
                            // showScorePoster can pick the matching blue mark later.
                            totalScoreType = requestResult.getData().getTotalScoreType();
                            switch (totalScoreType) {
                                case 1:
                                    mMarkIv.setBackground(ContextCompat.getDrawable(CompositionCorrectionActivity.this, R.mipmap.ic_mark_red_1));
                                    break;
                                case 2:
                                    mMarkIv.setBackground(ContextCompat.getDrawable(CompositionCorrectionActivity.this, R.mipmap.ic_mark_red_2));
                                    break;
                                case 3:
                                    mMarkIv.setBackground(ContextCompat.getDrawable(CompositionCorrectionActivity.this, R.mipmap.ic_mark_red_3));
                                    break;
                                case 4:
                                    mMarkIv.setBackground(ContextCompat.getDrawable(CompositionCorrectionActivity.this, R.mipmap.ic_mark_red_4));
                                    break;
                                default:
                            }
                            mMarkIv.setVisibility(View.VISIBLE);
                            // evaluate is preferred and suggest is the fallback. If both are
                            // empty, the previous text stays.
                            if (!StringUtil.isEmpty(requestResult.getData().getEvaluate())) {
                                mResultTv.setText(requestResult.getData().getEvaluate());
                            } else {
                                if (!StringUtil.isEmpty(requestResult.getData().getSuggest())) {
                                    mResultTv.setText(requestResult.getData().getSuggest());
                                }
                            }
                        }
                    } else {
                        // On any non-200 code the grid shows the defaults and the result text
                        // shows the server message, or "评分失败" when that message is empty.
                        createDefaultScores();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mResultTv.setText(requestResult.getMessage());
                        if (StringUtil.isEmpty(requestResult.getMessage())) {
                            mResultTv.setText("评分失败");
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and null fields inside the handler are caught here, so
                    // dismissProgress below still runs.
                    e.printStackTrace();
                }

                Logger.log(str);

                dismissProgress();

            }
        });

    }


    /**
     * Opens a bottom sheet listing the grades in a three-column grid. The close and cancel buttons
     * only dismiss it, and picking a grade is handled by onScoreMarkerPicked.
     */
    public void showScoreMarkerDialog() {
        AppDialog.Builder builder = new AppDialog.Builder<>(this);
        builder.setContentView(R.layout.dialog_score_marker)
                .setGravity(Gravity.BOTTOM)                 //Dialog内容在底部显示
                .setAnimStyle(R.style.BottomAnimStyle)    //dialog弹出动画
                .setTransparentBackground(true)
                .setFullScreen(true)
                .setOnClickListener(R.id.close_iv, (dialog, view) -> {
                    if (dialog != null) dialog.dismiss();

                }).setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
            if (dialog != null) dialog.dismiss();

        }).setOnClickListener(R.id.ok_tv, (dialog, view) -> {

        });


        RecyclerView recyclerView = (RecyclerView) builder.findViewById(R.id.recycler_view);

        TextAdapter adapter = new TextAdapter(this, R.layout.item_text3);
        adapter.setData(getGradeList());
        // The dialog builder and adapter are passed along so that the pick handler can dismiss the
        // dialog and read the chosen label.
        adapter.setOnItemClickListener((parent, view, pos) -> onScoreMarkerPicked(builder, adapter, parent, view, pos));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        builder.show();
    }

    /**
     * Writes the label in the "评分标志：grade" form that requestScore splits, saves it for the next
     * launch and scores again with the new grade.
     */
    private void onScoreMarkerPicked(AppDialog.Builder builder, TextAdapter adapter, RecyclerView parent, View view, int pos) {
        builder.dismiss();
        mScoreMarkerTv.setText("评分标志：" + adapter.getItem(pos));
        SPUtils.put("SCORE_MARKER", mScoreMarkerTv.getText().toString());
        requestScore();
    }

    /**
     * Clears scoreBeans and fills six fixed criteria whose last values add up to 20+10+10+20+30+10
     * = 100. Callers notify the adapter themselves.
     */
    private List<ScoreBean> createDefaultScores() {
        scoreBeans.clear();
        scoreBeans.add(new ScoreBean("0", "1", "切合题意", "20"));
        scoreBeans.add(new ScoreBean("1", "1", "选材恰当", "10"));
        scoreBeans.add(new ScoreBean("2", "1", "感情真挚", "10"));
        scoreBeans.add(new ScoreBean("3", "1", "语言精妙", "20"));
        scoreBeans.add(new ScoreBean("4", "1", "结构严谨", "30"));
        scoreBeans.add(new ScoreBean("5", "1", "书写规范", "10"));

        return scoreBeans;
    }


    @OnClick({2131297276, 2131297318, 2131297274, 2131296633})
    public void onViewClicked(View view) {
        // Dispatches on the view id. Ids that match no case fall through to the empty default.
        switch (view.getId()) {
            case R.id.full_text_polishing_ll:
                requestFullTextPolishing();
                break;
            case R.id.share_tv:
                showScorePoster(this);
                break;
            case R.id.score_marker_tv:
                showScoreMarkerDialog();
                break;
            default:
        }
    }

    //全文润色
    private void requestFullTextPolishing() {
        // Sends only the essay text under command "1008" and opens the result screen on code 200.
        // Every branch dismisses the progress.
        showProgress("润色中...");
        ParamsInfos params = new ParamsInfos();
        params.content = content;
        Gson gson = new Gson();
        ChatRequests.postCommandFive(CompositionCorrectionActivity.this, "1008", gson.toJson(params), 0, new UrlCallback() {
            @Override
            public void onFailed(String err) {
                dismissProgress();
            }

            @Override
            public void onSuccess(String str) {
                ChatInfo info = gson.fromJson(str, ChatInfo.class);

                if (info.code == 200) {
                    StringBuilder builder = new StringBuilder();
                    // Joins the result chunks in order, removing "\n\n" only from the first one.
                    // For example, ["\n\nA", "B\n\n"] becomes "AB\n\n".
                    for (int i = 0; i < info.data.results.size(); i++) {
                        if (i == 0) {
                            builder.append(info.data.results.get(i).replace("\n\n", ""));
                        } else {
                            builder.append(info.data.results.get(i));
                        }
                    }
                    Intent intent = new Intent(CompositionCorrectionActivity.this, FullTextPolishingActivity.class);
                    intent.putExtra("key", builder.toString());
                    startActivity(intent);
                    dismissProgress();
                } else if (info.code == 400) {
                    if (StringUtil.isEmpty(info.message)) {
                        info.message = "服务器错误，请修改后重试!";
                    }
                    if (info.message.equals("请求内容不合法，请修改后重试!")) {
                        Utils.showTip(CompositionCorrectionActivity.this, "检测到敏感词，请重新输入!", "取消", "知道了", null);

                    } else if (info.message.contains("timeout")) {
                        showTextToast("服务器连接超时，请重试!");
                    } else {
                        Utils.showTip(CompositionCorrectionActivity.this, info.message, "取消", "知道了", null);
                    }
                    dismissProgress();
                } else {
                    // Any other code shows the server message as a toast.
                    showTextToast(info.message);
                    dismissProgress();
                }


            }
        });
    }


    /**
     * Six grade labels shown in the marker dialog. The picked label is what requestScore sends as
     * gradeType.
     */
    private List<String> getGradeList() {
        List<String> list = new ArrayList<>();
        list.add("三年级");
        list.add("四年级");
        list.add("五年级");
        list.add("六年级");
        list.add("初中");
        list.add("高中");

        return list;
    }

    /**
     * Passed to every share action, and each of its four callbacks is empty, so share outcomes
     * produce no feedback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Closes the poster dialog, then saves the poster view as an image (type 2).
     */
    private void onSharePosterClick(ConstraintLayout content, Activity activity, AppDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        savaOrSharePoster(content, activity, 2);
    }

    /**
     * Closes the poster dialog, then shares the poster view to the WEIXIN platform (type 1).
     */
    private void onWxShareClick(ConstraintLayout content, Activity activity, AppDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        savaOrSharePoster(content, activity, 1);

    }

    /**
     * type 1微信 2 海报
     *
     */
    private void savaOrSharePoster(View contentView, Activity activity, int type) {
        // Draws contentView into an ARGB_8888 bitmap of its current size. A width or height of 0
        // makes Bitmap.createBitmap throw, and that exception is caught below.
        try {
            Logger.log("savaInvitePic 111111111111");
            //获取控件的宽
            int width = contentView.getWidth();
            //获取控件的高
            int height = contentView.getHeight();
            //生成与控件等大的位图
            Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //生成画布
            Canvas canvas = new Canvas(mBitmap);
            //把控件绘制到位图上
            contentView.draw(canvas);
            Logger.log("savaInvitePic 2222222222");
            // Type 2 saves the bitmap and shows a confirmation tip in the save callback. Every
            // other type shares it.
            if (2 == type) {
                Utils.onSaveBitmap(mBitmap, activity, new ItemClickListener() {
                    @Override
                    public void onItemsClick(int pos) {
                        Logger.log("savaInvitePic 33333333");
                        Utils.showTip2(activity, "温馨提示",
                                "保存图片成功,请到相册查看", "我知道了", 0, R.color.theme_color, new ItemClickListener() {
                                    @Override
                                    public void onItemsClick(int pos) {
                                    }
                                });
                    }
                });
            } else {

                UMImage image = new UMImage(activity, mBitmap);

                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示评分分享的弹窗
    public void showScorePoster(Activity activity) {
        // Users who are not logged in are sent to login and no poster is built.
        if (!UserInfoManager.getInstance().isLoggedIn()) {
            Utils.goLogin(activity);
            return;
        }
        AppDialog.Builder builder = new AppDialog.Builder<>(activity);
        builder.setContentView(R.layout.dialog_score_poster)
                .setGravity(Gravity.BOTTOM)                 //Dialog内容在底部显示
                .setAnimStyle(R.style.BottomAnimStyle)    //dialog弹出动画
                .setTransparentBackground(true)
                .setFullScreen(true);

        // content_cl is the view that later becomes the bitmap, so the poster is exactly what this
        // layout shows.
        ConstraintLayout content = (ConstraintLayout) builder.findViewById(R.id.content_cl);
        ImageView qrCodeIv = (ImageView) builder.findViewById(R.id.qr_code_iv);
        ImageView scoreIv = (ImageView) builder.findViewById(R.id.score_iv);
        ImageView resultIv = (ImageView) builder.findViewById(R.id.result_iv);
        TextView resultTv = (TextView) builder.findViewById(R.id.result_tv);
        // Uses the type stored by the last score response. Before any response it is still 1.
        switch (totalScoreType) {
            case 1:
                scoreIv.setBackground(ContextCompat.getDrawable(activity, R.mipmap.ic_mark_blue_1));
                break;
            case 2:
                scoreIv.setBackground(ContextCompat.getDrawable(activity, R.mipmap.ic_mark_blue_2));
                break;
            case 3:
                scoreIv.setBackground(ContextCompat.getDrawable(activity, R.mipmap.ic_mark_blue_3));
                break;
            case 4:
                scoreIv.setBackground(ContextCompat.getDrawable(activity, R.mipmap.ic_mark_blue_4));
                break;
            default:
        }
        // Copies the evaluation text currently shown on the screen, which is either the server
        // text or the failure text.
        resultTv.setText(mResultTv.getText());
        ImageLoader.with(activity).request().load(imagePaths.get(0)).into(resultIv);
        String qrCodePath = CommonConfig.getQRPath();
        // A 65dp-square QR code is written to the path from CommonConfig. When creation succeeds,
        // the file is decoded straight into qrCodeIv.
        if (QRCodeUtil.createQRImage(this, "black", ConfigManager.getInstance().getQrCodeContent(), Utils.dip2px(this, 65), Utils.dip2px(this, 65), null, qrCodePath)) {
            qrCodeIv.setImageBitmap(BitmapFactory.decodeFile(qrCodePath));
        }

        // Loads the same QR path through ImageLoader as well, whether or not the creation above
        // succeeded.
        ImageLoader.with(this).request().load(qrCodePath).into(qrCodeIv);
        // Both share buttons capture content and activity, so the bitmap is drawn from the
        // dialog's live layout at the moment of the click.
        builder.setOnClickListener(R.id.share_wx_tv, (dialog, view) -> onWxShareClick(content, activity, dialog, view))
                .setOnClickListener(R.id.share_poster_tv, (dialog, view) -> onSharePosterClick(content, activity, dialog, view));

        builder.show();
    }

}
