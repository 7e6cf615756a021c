/*
 * Screen for uploading a theme package together with a preview image. The package is a .zip or
 * .qqtheme file picked from the app's custom folder through a file chooser, and
 * PackageSelectListener handles the selection. The image comes from the system picker, and
 * onActivityResult records its path and shows it scaled. On submit the paths are checked, the
 * on-screen preview is re-encoded as JPEG into the upload path, and both files are posted with the
 * URL-encoded name and the stored uid; UploadCallback handles the response.
 */
package net.selnedex.ZensaBex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.valrovia.framework.base.BackableActivity;
import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.file.chooser.FileChooserDialog;
import com.valrovia.framework.file.chooser.FileListAdapter;
import com.valrovia.framework.file.chooser.ChooserMode;
import com.valrovia.framework.file.filter.ExtensionFilter;
import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.util.BitmapUtils;
import com.valrovia.framework.util.ConvertUtils;
import com.valrovia.framework.util.EncodeUtils;
import com.valrovia.framework.util.Logger;
import com.valrovia.framework.util.NetworkUtils;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.ThemeDirs;
import com.valrovia.framework.util.UrlOpener;
import com.valrovia.framework.web.DeviceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import net.selnedex.QqThemeHelper;

public class UploadActivity extends BackableActivity implements
        View.OnClickListener {

    /**
     * The 2.3.x emulator check comes first, so such a device never gets the banner even when
     * online; on other devices the banner is added only while NetworkUtils reports a connection,
     * and hidden otherwise.
     */
    private void setupAdBanner() {
        final LinearLayout adLayout = (LinearLayout) findViewById(R$id.upload_banner);
        if (DeviceInfo.getOsVersion().startsWith("2.3") && DeviceInfo.isEmulator()) {
            Logger.info("current os is android 2.3.X virtual device");
            adLayout.setVisibility(View.GONE);
        } else if (NetworkUtils.isAvailable(this)) {
            adLayout.setVisibility(View.VISIBLE);
            final AdView adView = new AdView(this, AdSize.Banner, "upload_banner");
            adLayout.addView(adView);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView() {
        return inflateView(R$layout.upload);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that carries a URI is handled; a cancelled pick leaves the
        // earlier path and preview as they were.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            final String picPath = BitmapUtils.getPathFromUri(activity, data.getData());
            contextHelper.selectView(R$id.upload_pick_preview_path).setText(picPath);
            final Bitmap bitmap = BitmapUtils.decodeFile(picPath);
            // The image is scaled to 240 by 320 for display, and submit later saves this scaled
            // bitmap rather than the original file.
            final Bitmap scaledBitmap = BitmapUtils.scale(bitmap, 240, 320);
            contextHelper.selectView(R$id.upload_preview).setImage(scaledBitmap);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R$id.upload_pick_package:
                final String customPath = ThemeDirs.getAppDir(activity, "custom");
                final ChooserMode type = ChooserMode.FILE;
                final FileListAdapter packageListAdapter = new FileListAdapter(
                        activity,
                        customPath,
                        new ExtensionFilter(new String[]{".zip", ".qqtheme"})
                );
                final FileChooserDialog picker = new FileChooserDialog(activity, type);
                picker.setAdapter(packageListAdapter);
                picker.setOnFileSelectedListener(new PackageSelectListener(UploadActivity.this));
                picker.show().setTitle("");
                break;
            case R$id.upload_pick_preview:
                // Request code 0 is passed, but onActivityResult does not check the code, so any
                // successful result with data is treated as this image pick.
                UrlOpener.pickImage(activity, 0);
                break;
            case R$id.upload_submit:
                // Both paths are read back from their text views, so validation sees whatever is
                // currently displayed.
                final String packagePath = contextHelper.selectView(R$id.upload_pick_package_path).getText();
                final String previewPath = contextHelper.selectView(R$id.upload_pick_preview_path).getText();
                // Checks run in this order: a package is chosen, a preview is chosen, the package
                // passes isThemePackage, the preview extension is allowed; the first failure shows
                // its message and stops.
                if (TextUtils.isEmpty(packagePath)) {
                    MessageDialogs.show(activity, "请先选择QQ主题包！");
                } else if (TextUtils.isEmpty(previewPath)) {
                    MessageDialogs.show(activity, "请先选择QQ主题的效果截图！");
                } else if (!QqThemeHelper.isThemePackage(packagePath)) {
                    MessageDialogs.show(activity, "选择的不是有效的QQ主题包，请重新选择！");
                } else if (!Arrays.asList(".png", ".jpg", ".jpeg").contains(PathUtils.getExtension(previewPath))) {
                    MessageDialogs.show(activity, "请先选择主题的效果截图，后缀为“.png”或“.jpg”！");
                } else {
                    String name = PathUtils.getFileNameNoExt(packagePath);
                    // If no base name is left, the current time in milliseconds becomes the upload
                    // name.
                    if (TextUtils.isEmpty(name)) {
                        name = String.valueOf(System.currentTimeMillis());
                    }
                    final HttpClient client = HttpClient.getInstance();
                    final RequestParams params = new RequestParams();
                    params.put("name", EncodeUtils.urlEncode(name));
                    params.put("deviceId", PrefsUtil.getString(activity, "uid"));
                    // Adding a file can throw FileNotFoundException; then the error is only logged
                    // and no request is sent.
                    try {
                        params.put("package", new File(packagePath));
                        final String uploadPreviewPath = ThemeDirs.getUploadPath(activity);
                        // The upload preview is taken from the ImageView's drawable, so
                        // previewPath only gates validation and is not itself uploaded.
                        final Bitmap previewBitmap = ConvertUtils.toBitmap(contextHelper.selectView(R$id.upload_preview).getImageView().getDrawable());
                        BitmapUtils.saveAsJpeg(uploadPreviewPath, previewBitmap);
                        params.put("preview", new File(uploadPreviewPath));
                        final UploadCallback callback = new UploadCallback(UploadActivity.this);
                        client.post("http://portal.example/api/mobileqq/upload.php", params, callback);
                    } catch (FileNotFoundException e) {
                        Logger.error(e.toString());
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contextHelper.selectView(R$id.upload_pick_package).setOnClick(this);
        contextHelper.selectView(R$id.upload_pick_preview).setOnClick(this);
        contextHelper.selectView(R$id.upload_submit).setOnClick(this);
        contextHelper.selectView(R$id.upload_preview).hide();

        setupAdBanner();
    }
}
