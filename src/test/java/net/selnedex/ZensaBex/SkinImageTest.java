/*
 * Tests the skin editor on main tab 1 after sdcard() is set up. choose taps a DIY button and picks
 * a source: 0 is the gallery, 1 the camera, 2 the file chooser and 3 the materials list. Every
 * image source has to end in the crop dialog, which assertCropShown detects as a new alert whose
 * view is a CropView. After the crop is accepted, the background goes into the workspace and its
 * header is sent to the server to be compiled. The splash and side drawer targets write into QQ's
 * own folders, and their failure dialogs are also checked.
 */
package net.selnedex.ZensaBex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.valrovia.framework.util.ShellUtils;
import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.UrlOpener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The QQ skin editor's background, splash and side drawer images, run from the main screen's DIY tab. */
public class SkinImageTest extends AppTestBase {
    /**
     * Every image the background step must write, non-empty, into workspace/drawable-xhdpi.
     */
    private static final String[] THEME_IMAGES = {"qq_setting_me_bg.png", "skin_header_bar_bg.9.png",
            "skin_chat_background.png", "conversation_bg_gezi.png", "skin_background.png",
            "skin_bottom_bar_background.png"};
    private MainActivity activity;

    @Before
    public void openDiyTab() throws Exception {
        sdcard();
        activity = mainTab(1);
    }

    @Test
    public void backgroundFromGalleryIsCroppedSavedAndItsHeaderCompiled() throws Exception {
        choose(R$id.diy_qq_background, 0);
        pickFromGalleryAndCrop();
        Bitmap preview = ((BitmapDrawable) activity.findViewById(R$id.diy_qq_preview_background).getBackground()).getBitmap();
        // The crop of the 800 by 1000 picture gives a 600 by 1000 preview.
        assertEquals(600, preview.getWidth());
        assertEquals(1000, preview.getHeight());
        idleUntil(() -> "去红叉成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("去红叉成功！", ShadowToast.getTextOfLatestToast());
        // The same folder is checked for every image, including the header that came back
        // compiled.
        String workspace = StorageUtils.getAppDir(activity, "workspace/drawable-xhdpi/");
        for (String name : THEME_IMAGES) {
            assertTrue(name, new File(workspace + name).length() > 0);
        }
        assertCompiledHeader(new File(workspace + "skin_header_bar_bg.9.png"));
    }

    @Test
    public void cameraAndFileChooserReachTheCropAndMaterialsOpenTheBackgroundList() throws Exception {
        choose(R$id.diy_qq_background, 1);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The first result arrives before any file exists at the camera path, so no crop dialog
        // opens. The same result after writing that file does open one.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        png(new File(StorageUtils.getCameraPicturePath(activity)), 800, 1000);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertCropShown(before);

        before = ShadowAlertDialog.getLatestAlertDialog();
        File picture = new File(StorageUtils.getPublicPath(activity, Environment.DIRECTORY_DCIM), "a.jpg");
        png(picture, 800, 1000);
        choose(R$id.diy_qq_background, 2);
        pickFile(picture);
        assertCropShown(before);

        choose(R$id.diy_qq_background, 3);
        Intent materials = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MaterialActivity.class.getName(), materials.getComponent().getClassName());
        // Materials are opened in the tag-0 Bundle mode, which returns a downloaded file's path.
        assertEquals("0", ((Bundle) materials.getBundleExtra(UrlOpener.EXTRA_KEY)).getString("tag"));
    }

    @Test
    public void failedHeaderUploadOffersTheRetry() throws Exception {
        // With the server stopped, the header upload fails after the crop, and the failure dialog
        // offers a retry.
        server.stop();
        choose(R$id.diy_qq_background, 0);
        pickFromGalleryAndCrop();
        idleUntil(() -> message().startsWith("给顶部横条去红叉失败："));
        assertTrue(message().startsWith("给顶部横条去红叉失败："));
        // The field is reassigned so later use of server reaches the restarted one before the
        // retry is pressed.
        server = StandInServer.startAsProxy();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重试", retry.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> "去红叉成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertCompiledHeader(new File(StorageUtils.getAppDir(activity, "workspace/drawable-xhdpi/") + "skin_header_bar_bg.9.png"));
    }

    @Test
    public void splashWithoutRootShowsTheFailure() throws Exception {
        assertFalse(ShellUtils.isRooted()); // the host's own su is no su of the device
        choose(R$id.diy_qq_splash, 0);
        pickFromGalleryAndCrop();
        String failure = activity.getString(R$string.qq_splash_using_error);
        idleUntil(() -> failure.equals(message()));
        assertEquals(failure, message());
        // The failure leaves no splash file in QQ's data folder.
        assertFalse(new File("/data/data/com.tencent.mobileqq/files/flashlogo.png").exists());
    }

    @Test
    public void sideDrawerIsCopiedIntoTheQqThemeAndOffersTheRestart() throws Exception {
        // A QQ theme folder under id 1103 receives the cropped drawer image in its drawable-xhdpi
        // folder.
        File theme = qqThemeFolder("1103");
        choose(R$id.diy_qq_left, 0);
        pickFromGalleryAndCrop();
        idleUntil(() -> activity.getString(R$string.qq_left_slide_using_ok).equals(message()));
        assertTrue(new File(theme, "drawable-xhdpi/qq_setting_me_bg.png").length() > 0);
        press(AlertDialog.BUTTON_POSITIVE);
        // Accepting the restart offer shows a toast and starts the com.tencent.mobileqq package.
        assertEquals(activity.getString(R$string.qq_restart), ShadowToast.getTextOfLatestToast());
        assertEquals("com.tencent.mobileqq", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void sideDrawerWithoutAThemeFolderOfQqShowsTheFailure() throws Exception {
        // Here the theme folder has id 2000, not 1103, and with that folder the copy ends in the
        // failure message.
        qqThemeFolder("2000");
        File picture = png(new File(StorageUtils.getPublicPath(activity, Environment.DIRECTORY_DCIM), "b.png"), 800, 1000);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        choose(R$id.diy_qq_left, 2);
        assertEquals("选择侧边栏背景", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        pickFile(picture);
        assertCropShown(before);
        press(AlertDialog.BUTTON_POSITIVE);
        String failure = activity.getString(R$string.qq_left_slide_using_error);
        idleUntil(() -> failure.equals(message()));
        assertEquals(failure, message());
    }

    /** Taps a button of the DIY page, then an item of the source list it shows. */
    private void choose(int button, int item) throws Exception {
        activity.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // The condition holds at once, so this idles only for the work the click queued.
        idleUntil(() -> true);
    }

    /** The gallery hands back an 800x1000 picture; the crop dialog is accepted. */
    private void pickFromGalleryAndCrop() throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The picture is saved in the external files dir at 800 by 1000 before the gallery result
        // is delivered.
        pickFromGallery(activity, png(new File(activity.getExternalFilesDir(null), "picked.png"), 800, 1000));
        assertCropShown(before);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private static void assertCropShown(AlertDialog before) throws Exception {
        idleUntil(() -> true);
        AlertDialog crop = ShadowAlertDialog.getLatestAlertDialog();
        // A new latest dialog is required, so a crop that was already showing does not count.
        assertNotSame(before, crop);
        assertEquals("CropView", shadowOf(crop).getView().getClass().getSimpleName());
    }

    /** What the server's aapt made of the uploaded header: a compiled nine-patch (npTc chunk, border gone). */
    private static void assertCompiledHeader(File header) throws Exception {
        // ISO-8859-1 maps every byte to one char, so this finds the binary npTc chunk name in the
        // PNG bytes.
        assertTrue(new String(Files.readAllBytes(header.toPath()), StandardCharsets.ISO_8859_1).contains("npTc"));
        assertEquals(478, ImageIO.read(header).getWidth());
    }
}
