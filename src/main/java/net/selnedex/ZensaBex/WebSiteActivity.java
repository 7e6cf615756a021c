package net.selnedex.ZensaBex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrovia.framework.base.BrowserActivity;
import com.valrovia.framework.util.UrlOpener;

public class WebSiteActivity extends BrowserActivity implements View.OnClickListener {

    @Override
    protected View createContentView() {
        return inflateView(R.layout.activity_browser);
    }

    @Override
    protected WebView createWebView() {
        return contextHelper.find(R.id.browser_webview).getWebView();
    }

    @Override
    protected ProgressBar createProgressBar() {
        return contextHelper.find(R.id.browser_progress).getProgressBar();
    }

    @Override
    protected TextView createTitleView() {
        return contextHelper.find(R.id.text_title).getTextView();
    }

    @Override
    protected String getUrl() {
        final String lastUrl = UrlOpener.getLastUrl(this);
        return TextUtils.isEmpty(lastUrl) ? "http://portal.example" : lastUrl;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onGoBack(view);
                break;
            case R.id.button_reload:
                onReload(view);
                break;
            case R.id.button_down:
                onDownloaded(view);
                break;
            case R.id.button_forward:
                onGoForward(view);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contextHelper.find(R.id.button_back).setOnClickListener(this);
        contextHelper.find(R.id.button_reload).setOnClickListener(this);
        contextHelper.find(R.id.button_down).setOnClickListener(this);
        contextHelper.find(R.id.button_forward).setOnClickListener(this);
    }
}
