/*
 * The word check screen (智能校字): hosts SensitiveWordFragment, which sends the text to the
 * server's sensitive-word check and shows the answer. Text handed in under "input" (the live-selling
 * writer's draft) is put into the fragment's input box.
 */
package com.qj.aicze.aiui.activity.main;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qj.aicze.R;
import com.qj.aicze.aiui.fragment.SensitiveWordFragment;

public class CheckWordsActivity extends AppCompatActivity {
    private SensitiveWordFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = new SensitiveWordFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        } else {
            fragment = (SensitiveWordFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
            getIntent().removeExtra("input");
        }
    }

    /** The fragment's views exist from the first start on; the handed-in text goes in once. */
    @Override
    protected void onStart() {
        super.onStart();
        String input = getIntent().getStringExtra("input");
        if (input != null && fragment.getView() != null) {
            ((EditText) fragment.getView().findViewById(R.id.et1)).setText(input);
            getIntent().removeExtra("input");
        }
    }
}
