/*
 * Shows a stored topic and three entry points to other screens. onCreateView binds the views,
 * registers with RxBus and fills the topic text. The text is set only there, so a changed stored
 * topic appears the next time the view is created.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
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
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.xzui.activity.home.EditActivity;
import com.qj.aicze.xzui.activity.home.PhotoWriteActivity;
import com.qj.aicze.xzui.activity.home.ReWriteActivity;

public class TopicFragment extends Fragment {


    @BindView(R.id.m_topic_tv)
    TextView mTopicTv;

    private void setTopicText() {
        // The second argument is the fallback value given to SPUtils.get for the "topic" key.
        String topicContent = SPUtils.get("topic", "我的梦想");
        mTopicTv.setText(topicContent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        setTopicText();
        return view;
    }

    @OnClick({R.id.m_rewrite_ll, R.id.m_edit_ll, R.id.m_retry_tv})
    public void onViewClicked(View view) {
        // Each handled id starts a different activity with no extras; any other id falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.m_retry_tv:
                Intent intent = new Intent(getActivity(), PhotoWriteActivity.class);
                startActivity(intent);
                break;
            case R.id.m_rewrite_ll:
                Intent intent1 = new Intent(getActivity(), ReWriteActivity.class);
                startActivity(intent1);
                break;
            case R.id.m_edit_ll:
                Intent intent2 = new Intent(getActivity(), EditActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

}
