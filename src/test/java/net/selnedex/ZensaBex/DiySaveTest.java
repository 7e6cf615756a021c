/*
 * Exercises the DIY tab of a freshly set up main screen over an emptied external storage. The QQ
 * skin tests go through pickBubble, which answers the material picker with a one-entry zip and
 * waits for it to unzip into the workspace, then save either to QQ or with saveAsPackage. The IME
 * tests pick a colour and a gallery picture and save a .bdt file. Save is only offered once
 * something is picked, and it is refused unless the com.baidu.input package is installed and set
 * as the default input method.
 */
package net.selnedex.ZensaBex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.UrlOpener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving a QQ skin to QQ or as a package, and the Baidu IME skin, run from the main screen's DIY tab. */
public class DiySaveTest extends AppTestBase {
    /**
     * The bubble's entry path serves both as the material zip's entry and as the file expected in
     * QQ's folder and in the saved package.
     */
    private static final String BUBBLE = "drawable-xhdpi/skin_aio_user_bubble_nor.9.png";
    private MainActivity activity;
    private File sdcard;

    @Before
    public void openDiyTab() throws Exception {
        // Storage is reset before the screen is built, so the screen sees the emptied card.
        sdcard = sdcard();
        activity = mainTab(1);
    }

    @Test
    public void qqSkinIsSavedToQqThenAsAPackageToApply() throws Exception {
        File used = qqThemeFolder("1103");
        // An old file in the used folder shows that saving to QQ replaces the folder's contents.
        assertTrue(new File(used, "old.png").createNewFile());
        pickBubble();
        activity.findViewById(R$id.diy_qq_save_to_qq).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Waits for the success text, then asserts it, so a timeout fails with the actual message.
        idleUntil(() -> message().equals(activity.getString(R$string.qq_theme_using_ok)));
        assertEquals(activity.getString(R$string.qq_theme_using_ok), message());
        assertTrue(new File(used, BUBBLE).exists());
        assertFalse(new File(used, "old.png").exists());

        // The same workspace is then zipped to custom/mine.qqtheme, and the done message names
        // that file.
        saveAsPackage("mine");
        idleUntil(() -> message().contains("mine.qqtheme"));
        assertTrue(message().contains("mine.qqtheme"));
        try (ZipFile zip = new ZipFile(new File(StorageUtils.getAppDir(activity, "custom"), "mine.qqtheme"))) {
            assertNotNull(zip.getEntry(BUBBLE));
        }
    }

    @Test
    public void aBlankPackageNameGetsTheTimeStamp() throws Exception {
        pickBubble();
        // A name of spaces only counts as none: the package is named by a 14-digit time stamp plus
        // .qqtheme, and on failure the assert shows the name found.
        saveAsPackage("  ");
        File custom = new File(StorageUtils.getAppDir(activity, "custom"));
        idleUntil(() -> custom.list().length > 0);
        assertTrue(custom.list()[0], custom.list()[0].matches("\\d{14}\\.qqtheme"));
    }

    @Test
    public void imeSkinIsMadeFromAColourAndACroppedImageAndSavedAsBdt() throws Exception {
        // The later save is accepted only with both the default input method setting and the
        // installed package.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.baidu.input/.ImeService");
        install("com.baidu.input", "5.0");
        pickImeRed();
        // Picking the fifth swatch of the colour grid sets the preview's background to opaque red.
        assertEquals(0xFFFF0000, ((ColorDrawable) activity.findViewById(R$id.diy_ime_font_color_preview).getBackground()).getColor());
        // css.ini is already written into this workspace from the raw/css.ini asset once the
        // colour is picked.
        String workspace = StorageUtils.getAppDir(activity, "workspace_baidu");
        String asset;
        try (InputStream in = activity.getAssets().open("raw/css.ini")) {
            asset = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The asset's placeholders (the code's hidden strings) take the complement, then the colour.
        assertEquals(asset.replace("", "ffff").replace("", "ffff0000"), PathUtils.readText(workspace + "css.ini"));

        // The first item of the background chooser opens the gallery.
        activity.findViewById(R$id.diy_ime_background).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        // An 800x300 picture is wider than 4:3, so the crop keeps the full height and takes a
        // 400x300 region (300*4/3 = 400), which the preview holds scaled down to 320x240.
        pickFromGallery(activity, png(new File(activity.getCacheDir(), "photo.png"), 800, 300));
        press(AlertDialog.BUTTON_POSITIVE);
        Bitmap cropped = preview();
        assertEquals(320, cropped.getWidth());
        assertEquals(240, cropped.getHeight());
        assertTrue(shadowOf(cropped).getDescription().contains("with width 400 and height 300"));
        ((SeekBar) activity.findViewById(R$id.diy_ime_alpha)).setProgress(64);
        // A new alpha gives a new bitmap rather than changing the old one, and it keeps the 240
        // height.
        assertNotSame(cropped, preview());
        assertEquals(240, preview().getHeight());

        activity.findViewById(R$id.diy_ime_save).performClick();
        // The typed name becomes DIY_abc.bdt under baidu/ime/theme on the card.
        typeAndOk("abc");
        File bdt = new File(sdcard, "baidu/ime/theme/DIY_abc.bdt");
        // The save ends by starting an activity for the .bdt file's Uri; peeking while waiting
        // leaves the intent for the assert to take.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Uri.fromFile(bdt), shadowOf(activity).getNextStartedActivity().getData());
        Set<String> entries = new HashSet<>();
        try (ZipFile zip = new ZipFile(bdt)) {
            zip.stream().forEach(e -> entries.add(e.getName()));
        }
        // Exactly these five entries are expected, and the workspace is removed after the save.
        assertEquals(Set.of("Info.txt", "Token.txt", "back.png", "demo.png", "css.ini"), entries);
        assertFalse(new File(workspace).exists());
    }

    @Test
    public void imeSkinIsRefusedWhileTheBaiduImeIsMissingOrNotTheDefault() throws Exception {
        ((RadioGroup) activity.findViewById(R$id.diy_tab_host)).getChildAt(1).performClick();
        idleUntil(() -> true);
        activity.findViewById(R$id.diy_ime_background).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        // A gallery that hands back no picture leaves nothing to save.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Save stays hidden (invisible or gone) while no background is set.
        assertNotEquals(View.VISIBLE, activity.findViewById(R$id.diy_ime_save).getVisibility());
        // A colour alone makes save available, which lets the two refusals be checked.
        pickImeRed();
        activity.findViewById(R$id.diy_ime_save).performClick();
        // With the package missing the not-installed message shows; installing it while another
        // input method is the default then gives the not-enabled message.
        assertEquals("还没有安装百度输入法!", message());
        install("com.baidu.input", "5.0");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        activity.findViewById(R$id.diy_ime_save).performClick();
        assertEquals("百度输入法还没有启用!", message());
    }

    /** Picks a bubble material (as MaterialActivity hands one back), which unzips into the workspace. */
    private void pickBubble() throws Exception {
        // The bubble button starts the material picker, and its intent is answered with the zip's
        // path in UrlOpener.EXTRA_PATH.
        activity.findViewById(R$id.diy_qq_bubble).performClick();
        File material = zip(new File(activity.getCacheDir(), "blue.qqbubble"), BUBBLE);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(UrlOpener.EXTRA_PATH, material.getPath()));
        File bubble = new File(StorageUtils.getAppDir(activity, "workspace"), BUBBLE);
        // Unzipping runs in the background, so the test waits until the entry appears in the
        // workspace.
        idleUntil(bubble::exists);
    }

    private void saveAsPackage(String name) throws Exception {
        activity.findViewById(R$id.diy_qq_save_to_file).performClick();
        typeAndOk(name);
    }

    private void pickImeRed() throws Exception {
        ((RadioGroup) activity.findViewById(R$id.diy_tab_host)).getChildAt(1).performClick();
        idleUntil(() -> true);
        activity.findViewById(R$id.diy_ime_font_color).performClick();
        // The colour dialog's view is a grid of rows, and the fifth cell of its first row is the
        // red swatch.
        ViewGroup grid = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((ViewGroup) grid.getChildAt(0)).getChildAt(4).performClick();
    }

    private Bitmap preview() {
        // Casts all the way down: the preview must hold a BitmapDrawable, or the test fails with a
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R$id.diy_ime_background_preview)).getDrawable()).getBitmap();
    }
}
