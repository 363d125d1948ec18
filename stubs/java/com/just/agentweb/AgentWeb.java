// Stand-in for the library AgentWeb (com.just.agentweb): a WebView put into the given parent with a progress
// line on top, the given settings and clients, a JavaScript interface holder and life-cycle calls.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Builds a frame that holds the WebView and a thin progress bar, puts it into the builder's
 * parent, and wires in its own client classes so page events move the bar and show an error view.
 */
public final class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;
    private final FrameLayout frame;
    private final ProgressBar indicator;
    private final int errorLayout;
    private final int reloadId;
    private View errorView;
    final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    final boolean interceptUnknownUrl;

    private AgentWeb(CommonBuilder b) {
        webView = new WebView(b.activity);
        frame = new FrameLayout(b.activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        indicator = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
        indicator.setIndeterminate(true);
        if (b.indicatorColor != 0) indicator.setIndeterminateTintList(ColorStateList.valueOf(b.indicatorColor));
        // A color of -1 hides the bar for good; that is both the builder's default and the int of
        // opaque white, which the library would draw as a white bar.
        indicator.setVisibility(b.indicatorColor == -1 ? View.GONE : View.INVISIBLE);
        frame.addView(indicator, new FrameLayout.LayoutParams(-1, (int) (3 * b.activity.getResources().getDisplayMetrics().density)));
        b.parent.addView(frame, b.layoutParams);
        errorLayout = b.errorLayout;
        reloadId = b.reloadId;
        openOtherPageWays = b.openOtherPageWays;
        interceptUnknownUrl = b.interceptUnknownUrl;
        IAgentWebSettings<?> settings = b.settings != null ? b.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        if (settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) settings).bindAgentWeb(this);
        settings.toSetting(webView);
        WebViewClient client = b.webViewClient != null ? b.webViewClient : new WebViewClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        if (b.webChromeClient instanceof WebChromeClient) ((WebChromeClient) b.webChromeClient).agentWeb = this;
        webView.setWebChromeClient(b.webChromeClient != null ? b.webChromeClient : new WebChromeClient());
    }

    public static CommonBuilder with(Activity activity) {
        return new CommonBuilder(activity);
    }

    void onPageStarted() {
        if (indicator.getVisibility() != View.GONE) indicator.setVisibility(View.VISIBLE);
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    void onProgress(int progress) {
        if (indicator.getVisibility() == View.GONE) return;
        indicator.setIndeterminate(false);
        indicator.setProgress(progress);
        indicator.setVisibility(progress < 100 ? View.VISIBLE : View.INVISIBLE);
    }

    void onPageFinished() {
        if (indicator.getVisibility() != View.GONE) indicator.setVisibility(View.INVISIBLE);
    }

    void showErrorPage() {
        if (errorLayout == 0) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(frame.getContext()).inflate(errorLayout, frame, false);
            View reload = reloadId == -1 ? errorView : errorView.findViewById(reloadId);
            if (reload != null) reload.setOnClickListener(v -> webView.reload());
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public AgentWeb go(String url) {
        if (url != null) webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                // Objects go straight to the WebView here; the library first checks that the
                // object has a method marked @JavascriptInterface and throws if it finds none.
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                // Timers keep running here; the library's pause also calls pauseTimers, which
                // stops the JavaScript timers of every WebView in the process.
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                if (frame.getParent() instanceof ViewGroup) ((ViewGroup) frame.getParent()).removeView(frame);
                webView.stopLoading();
                webView.destroy();
            }
        };
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object object);
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    public static final class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private IAgentWebSettings<?> settings;
        private android.webkit.WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private int errorLayout;
        private int reloadId = -1;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownUrl;
        private AgentWeb agentWeb;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public CommonBuilder useDefaultIndicator(int color) {
            indicatorColor = color;
            return this;
        }

        public CommonBuilder useDefaultIndicator() {
            indicatorColor = 0;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings<?> settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            reloadId = clickViewId;
            return this;
        }

        /** Kept for the caller's intent; JavaScript interfaces are only added through the holder. */
        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder createAgentWeb() {
            agentWeb = new AgentWeb(this);
            return this;
        }

        public CommonBuilder ready() {
            if (agentWeb == null) createAgentWeb();
            return this;
        }

        public AgentWeb go(String url) {
            return ready().agentWeb.go(url);
        }
    }
}
