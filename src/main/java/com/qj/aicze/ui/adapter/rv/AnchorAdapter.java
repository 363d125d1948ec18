/*
 * Shows a list of anchor items in a ListView, one row each with avatar, name, character text,
 * collection state and a play/pause control. The caller supplies the list through setData, and
 * getView binds each row and wires three taps: play/pause, row click and collect. The play taps
 * share playingPosition, so at most one row shows the pause icon, and every change to it calls
 * notifyDataSetChanged so all visible rows redraw. The play and row handlers call playListener and
 * the collect handler calls callback with no null check, so setPlayListener and setCallback must
 * be called before users can tap.
 */
package com.qj.aicze.ui.adapter.rv;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.anchor.AnchorItem;
import com.qj.aicze.callback.CompletionListener;
import com.qj.aicze.callback.RecordListener;
import com.qj.aicze.audio.player.AudioPlayer;
import com.qj.aicze.model.AnchorCollectionBean;
import com.qj.aicze.model.AnchorDetail;
import com.qj.aicze.network.db.AnchorCollectionDao;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.PlayerService;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.widget.CircleImageView;
import com.qj.baseutils.widget.GradientView;

import com.qj.aicze.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnchorAdapter extends BaseAdapter {
	Context context;
	private List<AnchorItem> anchors;
	private View footerView;
	RecordListener playListener;
	CompletionListener callback;
	private AudioPlayer player;

	/**
	 * -1 means no row is playing; getView shows the pause icon only on the row whose position
	 * equals this value.
	 */
	private int playingPosition = -1;
	/**
	 * getView compares this with "9" and "99" to decide whether a row offers playback at all.
	 */
	String category;
	int pageIndex = 0;
	private boolean multiSelect = false;
	int selectedIndex = -1;
	int lastIndex = -1;
	HashMap<Integer, Integer> positionMap = new HashMap<>();

	/**
	 * The context is cast to Activity for image loading and is also used to stop PlayerService and
	 * check permissions, so it must be an Activity.
	 */
	public AnchorAdapter(Context context) {
		this.context = context;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public List<AnchorItem> getAnchors() {
		return anchors;
	}

	public void setCallback(CompletionListener callback) {
		this.callback = callback;
	}

	public void setPlayListener(RecordListener playListener) {
		this.playListener = playListener;
	}

	public void setPlayingPosition(int position) {
		playingPosition = position;
	}

	@Override
	public int getCount() {
		// Reports 0 until setData has supplied a non-null list, so getView is never asked for rows
		// before then.
		return anchors == null ? 0 : anchors.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AnchorItem; callers that need the data read it
		// through getAnchors.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AnchorViewHolder holder;
		// Inflate only when no recycled view is given and cache its children in a holder stored as
		// the view's tag; every field below is set on each bind so a reused row never shows an
		// earlier row's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(BaseApplication.getInstance()).inflate(
					R.layout.anchor_sample_item, null);
			holder = new AnchorViewHolder();

			holder.headIv = convertView.findViewById(R.id.m_head_iv);
			holder.nameTv = convertView.findViewById(R.id.name);
			holder.lableTv = convertView.findViewById(R.id.m_lable_tv);
			holder.anchorTv = convertView.findViewById(R.id.m_anchor_tv);
			holder.descTv = convertView.findViewById(R.id.desc);
			holder.playLayout = convertView.findViewById(R.id.play_layout);
			holder.playBtn = convertView.findViewById(R.id.play_btn);
			holder.playTv = convertView.findViewById(R.id.m_play_tv);
			holder.collectLl = convertView.findViewById(R.id.m_collect_ll);
			holder.collectIv = convertView.findViewById(R.id.m_collect_iv);
			holder.collectTv = convertView.findViewById(R.id.m_collect_tv);
			holder.rootLl = convertView.findViewById(R.id.m_root_ll);
			holder.emotionTv = convertView.findViewById(R.id.m_emotion_tv);
			convertView.setTag(holder);
		} else {
			holder = (AnchorViewHolder) convertView.getTag();
		}

		// An empty name or character is written as "" rather than skipped, so a recycled row does
		// not keep the previous row's text.
		final AnchorDetail anchor = anchors.get(position).getAnchor();
		if (StringUtil.isNotEmpty(anchor.getAnchor().getName())) {
			holder.nameTv.setText(anchor.getAnchor().getName());
		} else {
			holder.nameTv.setText("");
		}

		if (StringUtil.isNotEmpty(anchor.getAnchor().getCharacter())) {
			holder.descTv.setText(anchor.getAnchor().getCharacter());
		} else {
			holder.descTv.setText("");
		}

		// 头像
		if (anchors.get(position) != null) {
			// With no icon URL the item's local icon resource is shown; otherwise the trimmed URL
			// is loaded with woman_1 as placeholder.
			if (StringUtil.isEmpty(anchors.get(position).getAnchor().getAnchor().getIcon())) {
                holder.headIv.setImageResource(anchors.get(position).getIconRes());
            } else {
				ImageLoader.with((Activity) context)
						.placeholder(R.mipmap.woman_1)
	        			.load(anchors.get(position).getAnchor().getAnchor().getIcon().trim())
	        			.into(holder.headIv);
            }
		}

		// Collection state is read from the DAO by id and name on every bind, so a toggle shows up
		// on the next refresh of the list.
		if (AnchorCollectionDao.getInstance().existsByAnchorAndName(anchor.getAnchor().getId(),
				anchor.getAnchor().getName())) {
			holder.collectIv.setImageResource(R.mipmap.icon_collect);
			holder.collectTv.setText("已收藏");
		} else {
			holder.collectIv.setImageResource(R.mipmap.icon_uncollect);
			holder.collectTv.setText("收藏");
		}

		// Playback is off when category is exactly "9", or when category is "99" and the type
		// string contains ",9" or "9,"; e.g. type "3,9" under "99" matches ",9" and gets no
		// handler, while a bare type "9" matches neither and stays playable.
		if ("9".equals(category)
				|| ("99".equals(category) && (anchor.getAnchor().getType().contains(",9") || anchor
						.getAnchor().getType().contains("9,")))) {
			// 该类型不设置试听播放
			anchor.getSample();
			holder.playBtn.setImageResource(R.mipmap.icon_play_gray);
			holder.playTv.setText("播放");
			// The listener is removed and clickability turned off because a recycled view may
			// still carry the handler of a playable row.
			holder.playLayout.setOnClickListener(null);
			holder.playLayout.setClickable(false);
		} else {
			if (playingPosition == position) {
                holder.playBtn.setImageResource(R.mipmap.icon_pause_gray);
                holder.playTv.setText("暂停");
            } else {
                holder.playBtn.setImageResource(R.mipmap.icon_play_gray);
                holder.playTv.setText("播放");
            }
			holder.playLayout.setClickable(true);
			holder.playLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any current playback is stopped first: a "stop_play" RefreshEvent goes out
					// on the "refresh" tag and PlayerService is stopped.
					RxBus.get().post("refresh", new RefreshEvent("stop_play"));
					Intent intent = new Intent(context, PlayerService.class);
					context.stopService(intent);
					String data = anchors.get(position).getAnchor().getAnchor().getUrl();
					// Tapping the playing row resets to -1 and reports its URL with false; tapping
					// another row makes it current and reports true, e.g. row 2 playing and row 5
					// tapped gives playingPosition 5 and onRecordResult(url of 5, true).
					if (playingPosition == position) {
                        playingPosition = -1;
                        playListener.onRecordResult(data, false);
                    } else {
                        playingPosition = position;
                        playListener.onRecordResult(data, true);
                    }
					// Rebinding every visible row is what turns the previously playing row back to
					// the play icon.
					notifyDataSetChanged();
				}
			});
		}

		holder.rootLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the voice emotion flag, value and degree before opening the row; the temp
				// folder is emptied only when an emotion value was stored.
				CommonSetting.instance().setIsVoiceEmotion(false);
				if(!StringUtil.isEmpty(CommonSetting.instance().getVoiceEmotion())){
					FileUtil.delAllFile(CommonConfig.getTmpPath());
				}
				CommonSetting.instance().setVoiceEmotion("");
				CommonSetting.instance().setVoiceDegree("");
				playListener.onItemClick(position);
			}
		});

		holder.collectLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Without MANAGE_EXTERNAL_STORAGE the tap only opens the permission request with
				// its explanation text, and the collection is left unchanged.
				if(!PermissionUtils.checkPermission(context,Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
					ArrayList<String> list = new ArrayList<String>();
					list.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
					ArrayList<String> permissionType = new ArrayList<String>();
					permissionType.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
					Utils.goPermission(context, list, permissionType);
				}else{
					// A bean with the anchor's id, name and type is toggled in the DAO, the
					// callback is told, and the refresh makes getView reread the collect icon and
					// text.
					AnchorCollectionBean collection = new AnchorCollectionBean();
					collection.setAnchorId(anchor.getAnchor().getId());
					collection.setName(anchor.getAnchor().getName());
					collection.setType(anchor.getAnchor().getType());
					AnchorCollectionDao.getInstance().toggleCollection(collection);
					callback.onDone();
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	/**
	 * Only swaps the list reference and stores pageIndex; it does not notify, so the caller must
	 * refresh the list itself.
	 */
	public void setData(List<AnchorItem> anchors, int pageIndex) {
		this.anchors = anchors;
		this.pageIndex = pageIndex;
	}

	private static class AnchorViewHolder {
		CircleImageView headIv;
		TextView nameTv;
		TextView descTv;
		GradientView lableTv;
		GradientView anchorTv;
		GradientView emotionTv;

		LinearLayout playLayout;
		ImageView playBtn;
		TextView playTv;

		LinearLayout collectLl;
		ImageView collectIv;
		TextView collectTv;

		RelativeLayout rootLl;

	}

	public String getCategory() {
		return category;
	}

}
