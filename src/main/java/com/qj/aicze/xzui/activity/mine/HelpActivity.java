/*
 * start and open both launch the screen with the title and URL as extras. onCreate sets the title,
 * makes back finish, and loads the URL in a WebView. A plain WebViewClient keeps link navigation
 * inside the view instead of handing it to a browser. With no url extra the page stays blank.
 */
package com.qj.aicze.xzui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qj.aicze.R;

/** Shows a web page (agreements, privacy policy, help) under the title that the caller gives. */
public class HelpActivity extends AppCompatActivity {

    /**
     * The extra keys "title" and "url" must match the ones onCreate reads.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void open(Activity activity, String title, String url) {
        start(activity, title, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((TextView) findViewById(R.id.m_title_tv)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
