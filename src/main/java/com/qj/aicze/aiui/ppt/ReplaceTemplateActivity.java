/*
 * Picks another template for a PPT being previewed: shows all templates for the outline, and the
 * one picked goes back to the preview (RESULT_OK) with the preview's own extras and the new
 * template's id, name and cover, and no PPT address, so the preview makes the PPT anew in it.
 */
package com.qj.aicze.aiui.ppt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.bean.ListPptTemplateItemBean;

public class ReplaceTemplateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.content_fl);
        setContentView(container);
        setTitle("更换模板");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_fl, PptTemplateListFragment.newInstance(
                            getIntent().getStringExtra("OutlineId"), null, null, 0, "0"))
                    .commit();
        }
        RxBus.get().register(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        if (!"refresh_template".equals(event.action)) {
            return;
        }
        ListPptTemplateItemBean template = event.getTemplate();
        Intent result = new Intent(getIntent());
        result.putExtra("key", template);
        result.putExtra("TemplateId", template.getId());
        result.putExtra("TemplateName", template.getFileName());
        result.putExtra("TemplateCover", template.getCover());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
