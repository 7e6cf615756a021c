/*
 * Opens WebSiteActivity as the "more" tab does. openFromMore stores the activity and its
 * browser_content WebView in fields that every test then uses. The tests drive the screen through
 * Robolectric's WebView shadow: the page client's error page and reload, the chrome client's
 * JavaScript dialogs, the toolbar's toasts and the download listener's confirm, save and list
 * flow. click returns the latest toast after idling, so a caller that expects the same text twice
 * resets toasts first.
 */
package net.selnedex.ZensaBex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import com.valrovia.framework.util.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The website screen (WebSiteActivity over WebController, PageClient, ChromeClient and the download actions). */
public class WebSiteTest extends AppTestBase {
    private WebSiteActivity web;
    private WebView view;

    /** Opens the website from the "more" page button as a user does; returns the address it loaded. */
    private String openFromMore(int button) throws Exception {
        // Tab 3 is the "more" page that holds the website buttons.
        MainActivity main = mainTab(3);
        main.findViewById(button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        web = Robolectric.buildActivity(WebSiteActivity.class, started).setup().get();
        view = (WebView) web.findViewById(R$id.browser_content);
        // The screen loads its address on creation, so the last loaded URL is the starting
        // address.
        return shadowOf(view).getLastLoadedUrl();
    }

    private String click(int id) throws Exception {
        web.findViewById(id).performClick();
        idleUntil(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void websiteLoadsAndItsButtonsAnswer() throws Exception {
        assertEquals("http://portal.example", openFromMore(R$id.more_web));
        assertNotNull(shadowOf(view).getJavascriptInterface("jsbridge"));
        // A freshly loaded page has no history in either direction, so both buttons only toast.
        assertEquals("已经不能后退！", click(R$id.browser_back));
        assertEquals("已经不能前进！", click(R$id.browser_forward));
        click(R$id.browser_download);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(list.isShowing());
        assertEquals("已下载的文件", shadowOf(list).getTitle().toString());
    }

    @Test
    public void lastAddressLoadsAndReloadRetriesTheFailedPage() throws Exception {
        assertEquals("http://www.skins.example", openFromMore(R$id.more_ishare));
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The client swaps in the bundled error page but
        // keeps the failed address, which reload then retries.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", "http://www.skins.example/a");
        assertEquals("file:///android_asset/error/index.html", shadowOf(view).getLastLoadedUrl());
        click(R$id.browser_reload);
        assertEquals("http://www.skins.example/a", shadowOf(view).getLastLoadedUrl());
        // With no active network, each button toasts instead of navigating. Toasts are reset so
        // that each check sees a new one, and the last URL stays unchanged.
        shadowOf((ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int id : new int[] {R$id.browser_back, R$id.browser_forward, R$id.browser_reload}) {
            ShadowToast.reset();
            assertEquals("网络不可用！", click(id));
        }
        assertEquals("http://www.skins.example/a", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void javascriptDialogsAnswerThePage() throws Exception {
        openFromMore(R$id.more_web);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // Only confirmed results reach this receiver: cancellations show up through the shadow's
        // wasCancelled. So the list ends holding just the alert and the prompt.
        final List<JsResult> answered = new ArrayList<JsResult>();
        JsResult.ResultReceiver receiver = new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answered.add(result);
            }
        };
        JsResult alert = new JsResult(receiver);
        // Returning true means the screen shows its own dialog instead of the WebView's.
        assertTrue(chrome.onJsAlert(view, "u", "你好", alert));
        assertEquals("你好", message());
        press(BUTTON_POSITIVE);
        JsResult closed = new JsResult(receiver);
        chrome.onJsAlert(view, "u", "再见", closed);
        // Cancelling the alert dialog, as the back key does, cancels the page's result instead of
        // confirming it.
        ShadowAlertDialog.getLatestAlertDialog().cancel(); // the back key
        idleUntil(() -> true);
        assertTrue(shadowOf(closed).wasCancelled());
        JsResult confirm = new JsResult(receiver);
        chrome.onJsConfirm(view, "u", "确定？", confirm);
        press(BUTTON_NEGATIVE);
        assertTrue(shadowOf(confirm).wasCancelled());
        JsPromptResult prompt = new JsPromptResult(receiver);
        chrome.onJsPrompt(view, "u", "名字？", "", prompt);
        typeAndOk("小蓝");
        assertEquals(Arrays.asList(alert, prompt), answered);
        assertEquals("小蓝", prompt.getStringResult());
        assertFalse(shadowOf(prompt).wasCancelled());
    }

    @Test
    public void pageDownloadAsksThenSavesInsideTheAppFolder() throws Exception {
        openFromMore(R$id.more_web);
        shadowOf(view).getDownloadListener().onDownloadStart("http://files.example/package/1.zip", "UA", "", "application/zip", 2048);
        // The content length of 2048 is shown as "2.00K", as on the theme detail screen.
        assertEquals("该文件约2.00K确定要下载吗？", message());
        press(BUTTON_POSITIVE);
        // The file is saved under the last segment of the URL, inside the app's download folder.
        File saved = new File(StorageUtils.getDownloadDir(web), "1.zip");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文件已保存到：" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        click(R$id.browser_download);
        ListView files = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The newly saved file is the last row of the downloaded files list.
        int row = files.getCount() - 1;
        assertEquals(saved, files.getAdapter().getItem(row));
        files.performItemClick(null, row, row);
        // Tapping the row starts a screen whose data points at the saved file.
        assertEquals(saved.getPath(), shadowOf(web).getNextStartedActivity().getData().getPath());

        ShadowToast.reset();
        // A URL ending in ".." gives that as the file name, which is refused with an error toast
        // after confirming.
        shadowOf(view).getDownloadListener().onDownloadStart("http://files.example/package/..", "UA", "", "", 10);
        press(BUTTON_POSITIVE);
        assertEquals("下载出错了：无效的文件名：..", ShadowToast.getTextOfLatestToast());
    }
}
