/*
 * Lets the user type or paste text to rewrite, with a live count out of 5000, three sample texts,
 * a confirmed clear, and shortcuts into ExtractCopyActivity. Submitting rejects blank input and
 * warns about text under 50 characters, offering a choice between rewriting anyway and opening
 * CreaterActivity for a creation sort. A rewrite then needs login and a passed usage-limit check
 * before FlowResultActivity starts with fixed rewrite parameters. The activity registers with
 * RxBus in initView and unregisters in onDestroy.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.SortDataManager;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.aicze.xzui.BaseAILoadActivity;
import com.qj.aicze.xzui.activity.FlowResultActivity;
import com.qj.aicze.xzui.activity.creater.CreaterActivity;
import com.qj.baseutils.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OriginalActivity extends BaseAILoadActivity {

   public static final String EXTRA_READER = "reader";
   public static final String EXTRA_STYLE = "styLe";
   public static final String EXTRA_ARTICLE_TYPE = "articleType";
   /**
    * Inputs shorter than this get a warning: 30 characters shows the tip, while 50 or more goes
    * straight to the limit check.
    */
   private static final int MIN_TEXT_LENGTH = 50;
   @BindView(R.id.m_root_ll)
   LinearLayout mRootLl;
   @BindView(R.id.m_title_tv)
   TextView mTitleTv;
   @BindView(R.id.m_input_et)
   ChineseNumberEditText mInputEt;
   @BindView(R.id.m_size_tv)
   TextView mSizeTv;
   @BindView(R.id.tv_demo1)
   TextView tvDemo1;
   @BindView(R.id.tv_demo2)
   TextView tvDemo2;
   @BindView(R.id.tv_demo3)
   TextView tvDemo3;
   @BindView(R.id.m_right_iv)
   ImageView rightIv;
   List<ExampleBean> exampleList = new ArrayList<>();
   /**
    * Saved in submitText and read later by startRewriteFlow, after the tip dialog and the limit
    * check have returned.
    */
   String inputText;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_original;
   }

   @Override
   protected void initView() {
      applyImmersionBarDark(mRootLl);
      // Paired with the unregister call in onDestroy.
      RxBus.get().register(this);
      mTitleTv.setText("智能二创");
      SpannableString spannableString = new SpannableString("青花瓷");
      UnderlineSpan underlineSpan = new UnderlineSpan();
      // The underline covers all three characters of the label text.
      spannableString.setSpan(underlineSpan, 0, 3, 0);
      tvDemo1.setText(spannableString);
      // The three samples are stored in order, so indexes 0, 1 and 2 match the tv_demo1 to
      // tv_demo3 taps.
      addDemoExamples();

      // The input reports its character count through this listener, and the count label is
      // refreshed on each edit.
      mInputEt.setOnEditListener(count -> updateSizeText(count));

      mInputEt.setOnTouchListener((view, event) -> handleInputTouch(view, event));
   }

   /**
    * While the input can scroll vertically, the parent is told not to intercept the touch stream,
    * so drags scroll the text instead of the page; the block is lifted on ACTION_UP. Returning
    * false leaves the event to the EditText's own handling.
    */
   private boolean handleInputTouch(View v, MotionEvent event) {
      if (v.getId() == R.id.m_input_et) {
         if (Utils.canVerticalScroll(mInputEt)) {
            /*禁止父布局拦截事件*/
            v.getParent().requestDisallowInterceptTouchEvent(true);
            /*当手指抬起的时候，允许父布局拦截事件*/
            if (event.getAction() == MotionEvent.ACTION_UP) {
               v.getParent().requestDisallowInterceptTouchEvent(false);
            }
         }
      }
      return false;
   }

   private void updateSizeText(int count) {
      // A count of 120 shows as "120/5000".
      mSizeTv.setText(count + "/5000");
   }

   private void addDemoExamples() {
      ExampleBean demo1 = new ExampleBean();
      demo1.content = getString(R.string.origin_example_demo1);
      ExampleBean demo2 = new ExampleBean();
      demo2.content = getString(R.string.origin_example_demo2);
      ExampleBean demo3 = new ExampleBean();
      demo3.content = getString(R.string.origin_example_demo3);
      exampleList.add(demo1);
      exampleList.add(demo2);
      exampleList.add(demo3);
   }

   private void submitText() {
      inputText = mInputEt.getText().toString();
      // Input that is empty after trimming counts as blank and only triggers a toast.
      if (StringUtil.isEmptyTrim(inputText)) {
         ToastUtils.show(this, "请输入文案!");
      } else {
         if (inputText.length() < MIN_TEXT_LENGTH) {
            Utils.showTip(this, "文案过少,改写效果可能不佳,请确认是改写还是创作文案!", "改写文案", "创作文案", new ItemClickListener() {
               @Override
               public void onItemsClick(int pos) {
                  // pos 1 opens the creation screen for sort "11069"; any other position continues
                  // with the rewrite.
                  if (pos == 1) {
                     openCreater("11069");
                  } else {
                     checkLimitAndRewrite();
                  }
               }
            });
         } else {
            checkLimitAndRewrite();
         }
      }
   }

   private void checkLimitAndRewrite() {
      if (!UserInfoManager.getInstance().isLoggedIn()) {
         Utils.goLogin(this);
         return;
      }

      // Passes the stored limit and usage count from CommonSetting. A failure with status 5 or 3
      // shows its own toast and opens the charge screen; any other failure status does nothing.
      Utils.writeRequestHelp(CommonSetting.instance().getSeniorLimit(), CommonSetting.instance().getSeniorNum(), new ActionListener() {
         @Override
         public void onFailed(int status) {
            if (status == 5) {
               showToastResId(R.string.trial_procedure);
               Utils.goCharge(OriginalActivity.this);
            } else if (status == 3)
            {
               showToastResId(R.string.today_trial_procedure);
               Utils.goCharge(OriginalActivity.this);
            }
         }

         @Override
         public void onSuccess(int type) {
            startRewriteFlow();
         }
      });
   }

   private void startRewriteFlow() {
      // The rewrite always uses the same prompt id, change type and intensity; only the content
      // changes.
      ParamsInfos paramsInfos = new ParamsInfos();
      paramsInfos.content = inputText;
      paramsInfos.promptId = "215";
      paramsInfos.changeType = "2";
      paramsInfos.isSecProduce = false;
      paramsInfos.intensity = 3;
      FlowResultActivity.launch(this, "1020", paramsInfos, inputText);
   }

   private void openCreater(String promptId) {
      Intent intent = new Intent();
      // If no sort matches the prompt id, the tap does nothing.
      SortInfo czeSort = SortDataManager.getInstance().findCzeSort(promptId);
      if (null == czeSort) {
         return;
      }
      intent.setClass(OriginalActivity.this, CreaterActivity.class);
      intent.putExtra("title", czeSort.title);
      intent.putExtra("promptId", czeSort.promptId);
      intent.putExtra("creaters", (Serializable) czeSort.creaters);
      // The "examples" extra is added only when the sort has examples, so CreaterActivity may
      // receive no such extra.
      if (czeSort.example != null) {
         intent.putExtra("examples", (Serializable) czeSort.example);
      }
      OriginalActivity.this.startActivity(intent);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      RxBus.get().unregister(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   /**
    * Fills the input from the stored "crop_txt" value when it is non-empty, then puts the cursor
    * at the end of whatever text the field now holds.
    */
   private void restoreCroppedText() {
      if (null == mInputEt) {
         return;
      }
      String defTxt = SPUtils.get("crop_txt", "");
      if (StringUtil.isNotEmpty(defTxt)) {
         mInputEt.setText(defTxt);
      }
      defTxt = mInputEt.getText().toString();
      int len = defTxt.length();
      if (len < 0) {
         len = 0;
      }
      mInputEt.setSelection(len);
   }

   @OnClick({R.id.tv_demo1, R.id.tv_demo2, R.id.tv_demo3, R.id.tv_create, R.id.ll_paste,
             R.id.tv_get_url, R.id.tv_get_video, R.id.m_back_iv, R.id.ll_clear, 2131296990})
   public void onViewClicked(View view) {
      // The demo cases index exampleList, which initView fills with three entries.
      switch (view.getId()) {
         case R.id.tv_demo1:
            mInputEt.setText(exampleList.get(0).content);
            break;
         case R.id.tv_demo2:
            mInputEt.setText(exampleList.get(1).content);
            break;
         case R.id.tv_demo3:
            mInputEt.setText(exampleList.get(2).content);
            break;
         case R.id.tv_create:
            submitText();
            break;
         case R.id.ll_clear:
            // The text is cleared only when the confirm button at position 1 is chosen.
            Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
               @Override
               public void onItemsClick(int pos) {
                  if (pos == 1) {
                     mInputEt.setText("");
                  }
               }
            });
            break;
         case R.id.ll_paste:
            // readClipboard refreshes the helper's stored text before getClipText reads it; an
            // empty clipboard leaves the input unchanged.
            ClipboardHelper.getInstance(this).readClipboard(this);
            if (!StringUtil.isEmpty(ClipboardHelper.getInstance(this).getClipText())) {
               mInputEt.setText(ClipboardHelper.getInstance(this).getClipText());
            }
            break;
         case R.id.tv_get_url:
            // Both shortcuts open ExtractCopyActivity, tv_get_url with 0 and tv_get_video with 1.
            ExtractCopyActivity.start(0, this);
            break;
         case R.id.tv_get_video:
            ExtractCopyActivity.start(1, this);
            break;
         case R.id.m_back_iv:
            finish();
            break;
         default:
            break;
      }
   }
}
