/*
 * Wires seven views from an inflated layout into ToolsFragment2: a title view plus one
 * RecyclerView each for the text, image, video, audio, tweet and other tool menus. The constructor
 * must run before the fragment touches those fields. unbind nulls all seven so the fragment no
 * longer holds the view tree, and it may run only once.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class ToolsFragment2_ViewBinding implements Unbinder {
  private ToolsFragment2 target;

  @UiThread
  public ToolsFragment2_ViewBinding(ToolsFragment2 target, View source) {
    this.target = target;

    // The title view is looked up without a type, so the field stays a plain View rather than
    // being cast.
    target.mTitleView = Utils.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTextToolMenuRv = Utils.findRequiredViewAsType(source, R.id.text_tool_menu_rv, "field 'mTextToolMenuRv'", RecyclerView.class);
    target.mImageToolMenuRv = Utils.findRequiredViewAsType(source, R.id.image_tool_menu_rv, "field 'mImageToolMenuRv'", RecyclerView.class);
    target.mVideoToolMenuRv = Utils.findRequiredViewAsType(source, R.id.video_tool_menu_rv, "field 'mVideoToolMenuRv'", RecyclerView.class);
    target.mAudioToolMenuRv = Utils.findRequiredViewAsType(source, R.id.audio_tool_menu_rv, "field 'mAudioToolMenuRv'", RecyclerView.class);
    target.mTweetToolMenuRv = Utils.findRequiredViewAsType(source, R.id.tweet_tool_menu_rv, "field 'mTweetToolMenuRv'", RecyclerView.class);
    target.mOtherToolMenuRv = Utils.findRequiredViewAsType(source, R.id.other_tool_menu_rv, "field 'mOtherToolMenuRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsFragment2 target = this.target;
    // A second unbind finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTextToolMenuRv = null;
    target.mImageToolMenuRv = null;
    target.mVideoToolMenuRv = null;
    target.mAudioToolMenuRv = null;
    target.mTweetToolMenuRv = null;
    target.mOtherToolMenuRv = null;
  }
}
