package net.selnedex.ZensaBex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.UrlOpener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 (save a QQ skin to QQ or as a package) and J15 (Baidu IME skin), run from the main screen's DIY tab. */
public class DiySaveTest extends AppTestBase {
    private static final String BUBBLE = "drawable-xhdpi/skin_aio_user_bubble_nor.9.png";
    private MainActivity activity;
    private File sdcard;

    @Before
    public void openDiyTab() throws Exception {
        licensed();
        // QQ's theme folders are matched by number anywhere in their path: the card's own path must hold none.
        do {
            sdcard = Files.createTempDirectory("sd").toFile();
        } while (sdcard.getPath().matches(".*(1103|1051|1052).*"));
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(R$id.main_tab_host, 1);
    }

    @After
    public void dropCard() {
        PathUtils.delete(sdcard.getPath());
    }

    @Test
    public void qqSkinIsSavedToQqThenAsAPackageToApply() throws Exception {
        File used = qqThemeFolder("1103");
        assertTrue(new File(used, "old.png").createNewFile());
        pickBubble();
        activity.findViewById(R$id.diy_qq_save_to_qq).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> message().equals(activity.getString(R$string.qq_theme_using_ok)));
        assertEquals(activity.getString(R$string.qq_theme_using_ok), message());
        assertTrue(new File(used, BUBBLE).exists());
        assertFalse(new File(used, "old.png").exists());

        saveAsPackage("mine");
        idleUntil(() -> message().contains("mine.qqtheme"));
        assertTrue(message().contains("mine.qqtheme"));
        try (ZipFile zip = new ZipFile(new File(StorageUtils.getAppDir(activity, "custom"), "mine.qqtheme"))) {
            assertNotNull(zip.getEntry(BUBBLE));
        }
    }

    @Test
    public void withoutAMatchingQqThemeFolderQqIsOfferedInstead() throws Exception {
        File other = qqThemeFolder("2000");
        pickBubble();
        activity.findViewById(R$id.diy_qq_save_to_qq).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> message().equals(activity.getString(R$string.qq_theme_using_unused)));
        assertEquals(activity.getString(R$string.qq_theme_using_unused), message());
        assertFalse(new File(other, BUBBLE).exists());
    }

    @Test
    public void aBlankPackageNameGetsTheTimeStamp() throws Exception {
        pickBubble();
        saveAsPackage("  ");
        File custom = new File(StorageUtils.getAppDir(activity, "custom"));
        idleUntil(() -> custom.list().length > 0);
        assertTrue(custom.list()[0], custom.list()[0].matches("\\d{14}\\.qqtheme"));
    }

    @Test
    public void imeSkinIsMadeFromAColourAndACroppedImageAndSavedAsBdt() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.baidu.input/.ImeService");
        install("com.baidu.input", "5.0");
        pickImeRed();
        assertEquals(0xFFFF0000, ((ColorDrawable) activity.findViewById(R$id.diy_ime_font_color_preview).getBackground()).getColor());
        String workspace = StorageUtils.getAppDir(activity, "workspace_baidu");
        String asset;
        try (InputStream in = activity.getAssets().open("raw/css.ini")) {
            asset = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The asset's placeholders (the code's hidden strings) take the complement, then the colour.
        assertEquals(asset.replace("", "ffff").replace("", "ffff0000"), PathUtils.readText(workspace + "css.ini"));

        activity.findViewById(R$id.diy_ime_background).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        File png = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        press(AlertDialog.BUTTON_POSITIVE);
        Bitmap cropped = preview();
        assertEquals(320, cropped.getWidth());
        assertEquals(240, cropped.getHeight());
        assertTrue(shadowOf(cropped).getDescription().contains("with width 400 and height 300"));
        ((SeekBar) activity.findViewById(R$id.diy_ime_alpha)).setProgress(64);
        assertNotSame(cropped, preview());
        assertEquals(240, preview().getHeight());

        activity.findViewById(R$id.diy_ime_save).performClick();
        name("abc");
        File bdt = new File(sdcard, "baidu/ime/theme/DIY_abc.bdt");
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Uri.fromFile(bdt), shadowOf(activity).getNextStartedActivity().getData());
        Set<String> entries = new HashSet<>();
        try (ZipFile zip = new ZipFile(bdt)) {
            zip.stream().forEach(e -> entries.add(e.getName()));
        }
        assertEquals(Set.of("Info.txt", "Token.txt", "back.png", "demo.png", "css.ini"), entries);
        assertFalse(new File(workspace).exists());
    }

    @Test
    public void imeSkinIsRefusedWhileTheBaiduImeIsMissingOrNotTheDefault() throws Exception {
        pickImeRed();
        activity.findViewById(R$id.diy_ime_save).performClick();
        assertEquals("还没有安装百度输入法!", message());
        install("com.baidu.input", "5.0");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        activity.findViewById(R$id.diy_ime_save).performClick();
        assertEquals("百度输入法还没有启用!", message());
    }

    private void tab(int group, int index) throws Exception {
        ((RadioGroup) activity.findViewById(group)).getChildAt(index).performClick();
        idleUntil(() -> true);
    }

    private File qqThemeFolder(String name) {
        install("com.tencent.mobileqq", "5.0.0");
        File folder = new File(sdcard, "tencent/MobileQQ/theme_pkg/using_theme_res/" + name);
        assertTrue(folder.mkdirs());
        return folder;
    }

    private static void install(String packageName, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /** Picks a bubble material (as MaterialActivity hands one back), which unzips into the workspace. */
    private void pickBubble() throws Exception {
        activity.findViewById(R$id.diy_qq_bubble).performClick();
        File material = new File(activity.getCacheDir(), "blue.qqbubble");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(material))) {
            zip.putNextEntry(new ZipEntry(BUBBLE));
            zip.write(new byte[] {1, 2, 3});
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(UrlOpener.EXTRA_PATH, material.getPath()));
        File bubble = new File(StorageUtils.getAppDir(activity, "workspace"), BUBBLE);
        idleUntil(bubble::exists);
    }

    private void saveAsPackage(String name) {
        activity.findViewById(R$id.diy_qq_save_to_file).performClick();
        name(name);
    }

    private void pickImeRed() throws Exception {
        tab(R$id.diy_tab_host, 1);
        activity.findViewById(R$id.diy_ime_font_color).performClick();
        ViewGroup grid = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ViewGroup) grid.getChildAt(0)).getChildAt(4).performClick();
    }

    private void name(String name) {
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Presses a button of the latest dialog; its listener runs from the main looper. */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private Bitmap preview() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R$id.diy_ime_background_preview)).getDrawable()).getBitmap();
    }
}
