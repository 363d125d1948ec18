/*
 * Shows one platform's promotion task and reward terms, chosen by an integer tab index passed in
 * through newInstance. The index travels in the fragment's argument Bundle under the key "index".
 * onCreateView inflates the layout, binds the three TextViews, registers with RxBus and then calls
 * setupContent. setupContent reads the index and writes the platform title, task steps and reward
 * rules into those views. The views must be bound before setupContent runs, because it writes to
 * them directly.
 */
package com.qj.aicze.xzui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;

public class PlatformFragment extends Fragment {

    /**
     * Use this factory rather than the constructor so the index is kept in the arguments and
     * survives re-creation of the fragment.
     */
    public static PlatformFragment newInstance(int index) {
        PlatformFragment fragment = new PlatformFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.activity_title_tv)
    TextView activityTitleTv;
    @BindView(R.id.activity_play_tv)
    TextView activityPlayTv;
    @BindView(R.id.bonus_content)
    TextView bonusContent;

    /**
     * Stays 0 when no arguments are set, so the fragment then shows the first platform's text.
     */
    int tabIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_platform, null);
        // Binding must come before setupContent, which dereferences the bound TextViews.
        ButterKnife.bind(this, view);
        // Registers this instance with the shared RxBus so that any subscriber methods on it
        // receive posted events.
        RxBus.get().register(this);
        setupContent();
        return view;
    }

    // Fills in the task description and reward text for the platform at the given tab index.
    private void setupContent() {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("index");
        }
        // A hashtag requirement appended as step two of every platform's task text; it is also the
        // reward text that remains when the index falls outside 0 to 5.
        String otherContent = "2、携带话题任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器#写作机器人，#AI对话，#智能改写，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI";
        // Each branch below overwrites this; only an index outside 0 to 5 keeps it, and then the
        // title and task views keep their layout text.
        bonusContent.setText(otherContent);
        // Each branch sets the title, the task (step one plus otherContent) and three reward
        // rules. For example, indexes 0 and 2 grant permanent membership at 500 likes, while 1, 3,
        // 4 and 5 need only 200.
        if (tabIndex == 0) {
            activityTitleTv.setText("抖音：");
            activityPlayTv.setText("1、抖音制作一段含有AI写作鹅使用教程或AI写作鹅详细介绍的视频，视频时长30秒以上。\n" +
                    otherContent);
            bonusContent.setText("1.发视频即送 3 天无限次数会员;\n" +
                    "2.每获得1个点赞，额外增加 1天;\n" +
                    "3.累积 500 个点赞，就送永久无限次会员;");
        } else if (tabIndex == 1) {
            activityTitleTv.setText("小红书：");
            activityPlayTv.setText("1、小红书发文，配图3张以上（其中放一张AI写作鹅小程序截图）+推荐内容30字以上，推荐内容需含AI写作鹅字样。\n" +
                    otherContent);
            bonusContent.setText("1.发文即送 3 天无限次数会员;\n" +
                    "2.每获得1个点赞，额外增加 1天;\n" +
                    "3.累积 200 个点赞，就送永久无限次会员;");
        } else if (tabIndex == 2) {
            activityTitleTv.setText("哔哩哔哩：");
            activityPlayTv.setText("1、哔哩哔哩制作一段含有AI写作鹅使用教程或AI写作鹅详细介绍的视频，视频时长30秒以上。\n" +
                    otherContent);
            bonusContent.setText("1.发视频即送 3 天无限次数会员;\n" +
                    "2.每获得1个点赞，额外增加 1天;\n" +
                    "3.累积 500 个点赞，就送永久无限次会员;");
        } else if (tabIndex == 3) {
            activityTitleTv.setText("微博：");
            activityPlayTv.setText("1、微博制作一段含有AI写作鹅使用教程或AI写作鹅详细介绍的视频，视频时长30秒以上。\n" +
                    otherContent);
            bonusContent.setText("1.发视频即送 3 天无限次数会员;\n" +
                    "2.每获得1个点赞，额外增加 1天;\n" +
                    "3.累积 200 个点赞，就送永久无限次会员;");
        } else if (tabIndex == 4) {
            // Indexes 4 and 5 use identical task and reward text and differ only in the title.
            activityTitleTv.setText("头条：");
            activityPlayTv.setText("1、发布一篇有关于AI写作鹅使用教程的内容（图文教程3张以上，视频30秒以上）。\n" +
                    otherContent);
            bonusContent.setText("1.发视频即送 3 天无限次数会员;\n" +
                    "2.每获得1个点赞，额外增加 1天;\n" +
                    "3.累积 200 个点赞，就送永久无限次会员;");
        } else if (tabIndex == 5) {
            activityTitleTv.setText("快手：");
            activityPlayTv.setText("1、发布一篇有关于AI写作鹅使用教程的内容（图文教程3张以上，视频30秒以上）。\n" +
                    otherContent);
            bonusContent.setText("1.发视频即送 3 天无限次数会员;\n" +
                    "2.每获得1个点赞，额外增加 1天;\n" +
                    "3.累积 200 个点赞，就送永久无限次会员;");
        }
    }
}
