/*
 * Browser screen built on BrowserActivity. Its overrides supply the layout and pick the web view,
 * progress bar and title view out of it. getUrl opens the last URL recorded by UrlOpener, or a
 * fixed default address when none is stored. onCreate wires four toolbar buttons to this class,
 * and onClick forwards each one to the base class's back, reload, downloads or forward handler.
 */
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
        return inflateView(R$layout.browser);
    }

    @Override
    protected WebView createWebView() {
        return contextHelper.selectView(R$id.browser_content).getWebView();
    }

    @Override
    protected ProgressBar createProgressBar() {
        return contextHelper.selectView(R$id.browser_progress).getProgressBar();
    }

    @Override
    protected TextView createTitleView() {
        return contextHelper.selectView(R$id.browser_title).getTextView();
    }

    @Override
    protected String getUrl() {
        final String lastUrl = UrlOpener.getLastUrl(this);
        // TextUtils.isEmpty treats both null and an empty string as missing, so either case falls
        // back to the default address.
        return TextUtils.isEmpty(lastUrl) ? "http://portal.example" : lastUrl;
    }

    @Override
    public void onClick(View view) {
        // Ids outside these four cases are ignored.
        switch (view.getId()) {
            case R$id.browser_back:
                onGoBack(view);
                break;
            case R$id.browser_reload:
                onReload(view);
                break;
            case R$id.browser_download:
                onShowDownloads(view);
                break;
            case R$id.browser_forward:
                onGoForward(view);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contextHelper.selectView(R$id.browser_back).setOnClick(this);
        contextHelper.selectView(R$id.browser_reload).setOnClick(this);
        contextHelper.selectView(R$id.browser_download).setOnClick(this);
        contextHelper.selectView(R$id.browser_forward).setOnClick(this);
    }
}
