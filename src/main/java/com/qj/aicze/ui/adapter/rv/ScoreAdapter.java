/*
 * Shows each ScoreBean as a name, a score text and a progress bar whose maximum is the full score
 * and whose fill is the score.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.requests.bean.ScoreBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import logging.core.util.Logger;

public class ScoreAdapter extends com.qj.aicze.ui.adapter.rv.ListAdapter<ScoreBean> {

    private int layoutId = R.layout.item_score;

    public ScoreAdapter(@NonNull Context context) {
        super(context);
    }


    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView nameText = findViewById(R.id.name_tv);
        private final TextView scoreText = findViewById(R.id.score_tv);
        private final ProgressBar progressBar = findViewById(R.id.progress_bar);


        private ItemHolder() {
            super(layoutId);
        }

        @Override
        public void bind(int position) {
            ScoreBean bean = getItem(position);
            Logger.log(GsonUtils.beanToJson(bean));
            nameText.setText(bean.getName());
            scoreText.setText(bean.getScoreAndFullScore());
            // Max is set before progress because ProgressBar clamps progress to its current max.
            // With a full score of 150 and a score of 120, setting 120 first against a max of 100
            // would leave the bar at 100. Both values come from Utils.string2Int on the bean's
            // strings.
            progressBar.setMax(Utils.string2Int(bean.getFullScore()));
            progressBar.setProgress(Utils.string2Int(bean.getScore()));

            if(StringUtil.isEmpty(bean.getId())){
                String positionText = "" + position;
            }
            // The progress drawable is applied again on every bind, after the values are set.
            progressBar.setProgressDrawable(getDrawable(R.drawable.custom_progress));
        }
    }
}
