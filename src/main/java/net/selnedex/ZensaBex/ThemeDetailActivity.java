/*
 * Shows one theme's name, size, author, date and preview, then starts three server requests: one
 * for the collect state, one for the download count and one for the comment list. Each request is
 * built here and handed to the shared HttpClient instance together with a callback object
 * constructed with this activity. Clicks on download, collect and comment go through one onClick
 * switch. Requests identify the device by the "uid" preference value. themePackage, assigned in
 * onCreate, must be set before any request method runs.
 */
package net.selnedex.ZensaBex;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.valrovia.framework.base.BackableActivity;
import com.valrovia.framework.bitmap.loader.ImageLoader;
import com.valrovia.framework.ui.DialogUtils;
import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.util.ConvertUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.NetworkUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.RandomUtils;
import com.valrovia.framework.util.UrlOpener;
import com.valrovia.framework.web.DeviceInfo;
import net.selnedex.model.ThemeInfo;

/**
 * Detail screen for one ThemeInfo, which it receives as the UrlOpener extra. onCreate dereferences
 * that extra at once, so if it is null the first getDisplayName call throws NullPointerException.
 */
public class ThemeDetailActivity extends BackableActivity implements View.OnClickListener {
    /**
     * Assigned once in onCreate. Each request method reads getThemeId() from it, so calling one
     * before onCreate throws NullPointerException.
     */
    ThemeInfo themePackage;
    /**
     * Starts false, and toggleCollect sends it as "true" or "false" through String.valueOf. This
     * class never changes it after the initializer, but the field is package-private, so other
     * code in the package can.
     */
    boolean collected = false;

    /**
     * The nick is the device model plus a number from randomInt(100, 999), for example
     * "Pixel(482)". It is regenerated on every call, so one device can post under different nicks.
     * packageId is String.valueOf(getThemeId()).
     */
    final void postComment(String content) {
        HttpClient httpHelper = HttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("packageId", String.valueOf(this.themePackage.getThemeId()));
        // The "uid" preference string; toggleCollect and loadCollectState read the same key, so
        // all three requests identify the device the same way.
        params.put("deviceId", PrefsUtil.getString(this.activity, "uid"));
        params.put("nick", DeviceInfo.getModel() + "(" + RandomUtils.randomInt(100, 999) + ")");
        params.put("info", DeviceInfo.getInstance(this.activity).toString());
        params.put("content", content);
        httpHelper.post("http://skinhub.example/api/mobileqq/comment.php?act=add", params, new CommentPostCallback(this));
    }

    /**
     * Posts the same packageId, deviceId, nick and info fields as postComment, with isCollected in
     * place of content. The method does not flip collected itself, so the value sent is the
     * current one, false until something else sets it.
     */
    private void toggleCollect() {
        HttpClient httpHelper = HttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("packageId", String.valueOf(this.themePackage.getThemeId()));
        params.put("deviceId", PrefsUtil.getString(this.activity, "uid"));
        params.put("nick", DeviceInfo.getModel() + "(" + RandomUtils.randomInt(100, 999) + ")");
        params.put("info", DeviceInfo.getInstance(this.activity).toString());
        params.put("isCollected", String.valueOf(this.collected));
        httpHelper.post("http://skinhub.example/api/mobileqq/collect.php?act=do", params, new FavoriteCallback(this));
    }

    /**
     * The collect button is disabled before the state request goes out, so it cannot be toggled
     * while the state is unknown; this method never re-enables it.
     */
    final void loadCollectState() {
        this.contextHelper.selectView(R$id.qqtheme_detail_collect).setEnabled(false);
        HttpClient httpHelper = HttpClient.getInstance();
        RequestParams params = new RequestParams();
        params.put("packageId", String.valueOf(this.themePackage.getThemeId()));
        params.put("deviceId", PrefsUtil.getString(this.activity, "uid"));
        httpHelper.post("http://skinhub.example/api/mobileqq/collect.php?act=state", params, new CollectStateCallback(this));
    }

    final void loadDownloadCount() {
        HttpClient httpHelper = HttpClient.getInstance();
        // getThemeId() is appended to the query string without encoding.
        httpHelper.get("http://skinhub.example/api/mobileqq/package.php?act=count&packageId=" + this.themePackage.getThemeId(), new ThemeStatsCallback(this));
    }

    /**
     * Follows the same pattern as loadDownloadCount: a GET with the raw theme id in the query and
     * a callback built with this activity.
     */
    final void loadComments() {
        HttpClient httpHelper = HttpClient.getInstance();
        httpHelper.get("http://skinhub.example/api/mobileqq/comment.php?act=list&packageId=" + this.themePackage.getThemeId(), new CommentListCallback(this));
    }

    /**
     * Has three outcomes: hidden on a 2.3 emulator, shown with a new AdView when the network is
     * available, and hidden otherwise. The network is checked only when this runs, so a banner
     * hidden while offline stays hidden until the method runs again.
     */
    private void setupAdBanner() {
        LinearLayout bannerView = (LinearLayout) this.contextHelper.selectView(R$id.qqtheme_detail_banner).getView();
        // The prefix test also matches any "2.3.x" version. GONE leaves the banner no space.
        if (DeviceInfo.getOsVersion().startsWith("2.3") && DeviceInfo.isEmulator()) {
            Logger.debug("current os is android 2.3.X virtual device");
            bannerView.setVisibility(View.GONE);
        } else if (NetworkUtils.isAvailable(this)) {
            bannerView.setVisibility(View.VISIBLE);
            // The string "qqtheme_detail_banner" passed here is separate from the R$id constant of
            // the same name.
            AdView adView = new AdView(this, AdSize.Banner, "qqtheme_detail_banner");
            // Clearing first keeps repeated calls from stacking a second ad view.
            bannerView.removeAllViews();
            bannerView.addView(adView);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView() {
        return inflateView(R$layout.qqtheme_detail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R$id.qqtheme_detail_download:
                // The size in this prompt is formatted from getPackageSize(), the same value
                // onCreate shows as the size.
                DialogUtils.confirm(this.activity, "确定要马上下载“" + this.themePackage.getDisplayName() + "”吗？大小约" + ConvertUtils.formatSize(this.themePackage.getPackageSize()), new ThemeDetailCallback(this));
                return;
            case R$id.qqtheme_detail_collect:
                toggleCollect();
                return;
            case R$id.qqtheme_detail_comment:
                DialogUtils.input(this.activity, "请输入你想说的话", true, new CommentSubmitListener(this));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.themePackage = (ThemeInfo) UrlOpener.getExtra(this);
        this.contextHelper.selectView(R$id.qqtheme_detail_name).setText(this.themePackage.getDisplayName());
        this.contextHelper.selectView(R$id.qqtheme_detail_size).setText("大小：" + ConvertUtils.formatSize(this.themePackage.getPackageSize()));
        this.contextHelper.selectView(R$id.qqtheme_detail_author).setText("作者：" + this.themePackage.getAuthorName());
        this.contextHelper.selectView(R$id.qqtheme_detail_timeline).setText("时间：" + this.themePackage.getPublishDate());
        // getPreviewUrl() supplies the image source for the preview.
        ImageLoader.getInstance(this).display(this.themePackage.getPreviewUrl(), this.contextHelper.selectView(R$id.qqtheme_detail_preview).getImageView());
        this.contextHelper.selectView(R$id.qqtheme_detail_download).setOnClick(this);
        this.contextHelper.selectView(R$id.qqtheme_detail_collect).setOnClick(this);
        this.contextHelper.selectView(R$id.qqtheme_detail_comment).setOnClick(this);
        setupAdBanner();
        // This runs after setOnClick has registered the collect button, so the button is wired but
        // disabled until something re-enables it.
        loadCollectState();
        loadDownloadCount();
        loadComments();
    }
}
